package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.syrerix.ZodiacTV.EpisodePlayer;
import com.syrerix.ZodiacTV.LivePlayer;

/**
 * Keys on the lists (they get Centre/Enter before the activity does). Kind 0 EpisodePlayer's
 * seasons: Right goes to the episodes. Kind 1 its episodes: Left goes to the seasons. Kinds 1 and
 * 2 (LivePlayer's channels): Centre/Enter on the row already playing switches to full screen;
 * on another row the list's click plays it.
 */
public final class ChannelKeyListener implements View.OnKeyListener {

    public final Object owner;
    public final int kind;

    public ChannelKeyListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean confirm = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
        boolean up = event.getAction() == KeyEvent.ACTION_UP;
        switch (kind) {
            case 0:
                if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) return false;
                ((EpisodePlayer) owner).episodeList.requestFocus();
                return true;
            case 1:
                EpisodePlayer episodes = (EpisodePlayer) owner;
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    episodes.seasonList.requestFocus();
                    return true;
                }
                if (!confirm || episodes.player == null || episodes.episodeList.getSelectedItemPosition() != episodes.currentIndex) return false;
                if (up) episodes.showControls(true);
                return true;
            default:
                LivePlayer live = (LivePlayer) owner;
                if (!confirm || live.channelList.getSelectedItemPosition() != live.currentChannel) return false;
                if (up) live.showFullscreenVideo();
                return true;
        }
    }
}
