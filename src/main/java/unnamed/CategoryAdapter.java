package unnamed;

import com.syrerix.ZodiacTV.R;
import com.syrerix.ZodiacTV.YtChannelActivity;

import java.util.ArrayList;

/**
 * Tiles of the YouTube channels; a click is ItemClickListener2 kind 6.
 */
public final class CategoryAdapter extends TileAdapter {

    public final YtChannelActivity activity;

    public CategoryAdapter(YtChannelActivity activity, ArrayList items) {
        super(items, R.layout.yt_item, 6);
        this.activity = activity;
    }
}
