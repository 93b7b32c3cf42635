package unnamed;

import com.syrerix.ZodiacTV.R;
import com.syrerix.ZodiacTV.YtPlaylistActivity;

import java.util.ArrayList;

/**
 * Tiles of a YouTube channel's playlists; a click is ItemClickListener2 kind 7.
 */
public final class PlaylistAdapter extends TileAdapter {

    public final YtPlaylistActivity activity;

    public PlaylistAdapter(YtPlaylistActivity activity, ArrayList items) {
        super(items, R.layout.yt_item, 7);
        this.activity = activity;
    }
}
