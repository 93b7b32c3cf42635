/*
 * Handles both buttons of MoviePlayer's resume dialog: each closes it, loads the movie's link and
 * resumes playback, seeking first to the stored stop position when kind is 0.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.syrerix.ZodiacTV.Global;
import com.syrerix.ZodiacTV.MoviePlayer;

/**
 * MoviePlayer's resume dialog: kind 0 OK resumes the movie where it was left, 1 Cancel starts it
 * over.
 */
public final class ResumeDialogListener2 implements View.OnClickListener {

    public final MoviePlayer activity;
    public final Dialog dialog;
    public final int kind;

    public ResumeDialogListener2(MoviePlayer activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.player.setSource(Global.getMovieLink(activity.movie.id));
        // Here kind 0 is the button that resumes, the reverse of ResumeDialogListener; any other
        // kind plays from the beginning.
        if (kind == 0) activity.player.setPosition(Global.getMovieStopped(activity.movie.id));
        activity.player.onResume();
    }
}
