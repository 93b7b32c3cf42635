package unnamed;

import com.syrerix.ZodiacTV.R;
import com.syrerix.ZodiacTV.YtVideosActivity;

import java.util.ArrayList;

/**
 * Tiles of YouTube videos; a click is ItemClickListener2 kind 8.
 */
public final class YtVideosAdapter extends TileAdapter {

    public final YtVideosActivity activity;

    public YtVideosAdapter(YtVideosActivity activity, ArrayList items) {
        super(items, R.layout.yt_item, 8);
        this.activity = activity;
    }
}
