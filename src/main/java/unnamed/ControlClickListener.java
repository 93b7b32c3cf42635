/*
 * Handles clicks on EpisodePlayer's controls, reading the activity's currentIndex, player and list
 * state at the moment of the click. Next and previous episode both go through play, which moves
 * the list's selection and checked row before starting the episode, so the highlighted row matches
 * what plays.
 */
package unnamed;

import android.view.View;

import com.syrerix.ZodiacTV.EpisodePlayer;

/**
 * EpisodePlayer's controls: kind 0 next episode, 1 play/pause, 2 video click (switches between
 * the menu and full screen, as Enter does), 3 previous episode.
 */
public final class ControlClickListener implements View.OnClickListener {

    public final EpisodePlayer activity;
    public final int kind;

    public ControlClickListener(EpisodePlayer activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // -1 means no episode is playing. Example: at index 4 of 5 episodes, 5 is not
                // below 5, so the last episode has no next.
                if (activity.currentIndex != -1 && activity.currentIndex + 1 < activity.episodeList.getCount()) play(activity.currentIndex + 1);
                break;
            case 1:
                // With no player there is nothing to toggle, and the controls are not shown.
                if (activity.player == null) return;
                if (activity.player.isPlaying()) activity.player.pause();
                else activity.player.play();
                // showControls(true) is called after the toggle, so the controls show the new
                // state.
                activity.showControls(true);
                break;
            case 2:
                // With the side menu visible a click goes to showControls(true); otherwise the
                // info bar is hidden, the menu opens and the episode list takes focus.
                if (activity.leftMenu.getVisibility() == View.VISIBLE) {
                    activity.showControls(true);
                } else {
                    activity.hideInfoBar();
                    activity.leftMenu.setVisibility(View.VISIBLE);
                    activity.episodeList.requestFocus();
                }
                break;
            default:
                // Index 0 has no previous episode, and -1 also fails this test.
                if (activity.currentIndex > 0) play(activity.currentIndex - 1);
                break;
        }
    }

    /**
     * Selection and checked row are set before playEpisode, so the list already points at the new
     * episode when it starts.
     */
    public final void play(int index) {
        activity.episodeList.setSelection(index);
        activity.episodeList.setItemChecked(index, true);
        activity.playEpisode(index);
    }
}
