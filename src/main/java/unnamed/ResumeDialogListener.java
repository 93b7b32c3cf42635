/*
 * Handles both buttons of EpisodePlayer's resume dialog. Each one closes the dialog, loads the
 * episode's link into the player and resumes playback; kind 1 also seeks to the stored stop
 * position first.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.syrerix.ZodiacTV.EpisodePlayer;
import com.syrerix.ZodiacTV.Global;
import com.syrerix.ZodiacTV.model.Episode;

/**
 * EpisodePlayer's resume dialog: kind 0 Cancel starts the episode over, 1 OK resumes it where it
 * was left.
 */
public final class ResumeDialogListener implements View.OnClickListener {

    public final EpisodePlayer activity;
    public final Episode episode;
    public final Dialog dialog;
    public final int kind;

    public ResumeDialogListener(EpisodePlayer activity, Episode episode, Dialog dialog, int kind) {
        this.activity = activity;
        this.episode = episode;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.player.setSource(Global.getEpisodeLink(episode.id));
        // The seek comes after setSource, so it applies to the new link, and before onResume. Kind
        // 0, or any other value, plays from the start.
        if (kind == 1) activity.player.setPosition(Global.getEpisodeStopped(episode.id));
        activity.player.onResume();
    }
}
