package unnamed;

import com.syrerix.ZodiacTV.MenuActivity2;
import com.syrerix.ZodiacTV.R;

import java.util.ArrayList;

/**
 * Tiles of MenuActivity2's latest additions; a click is ItemClickListener2 kind 0.
 */
public final class ChannelGridAdapter extends TileAdapter {

    public final MenuActivity2 activity;

    public ChannelGridAdapter(MenuActivity2 activity, ArrayList items) {
        super(items, R.layout.menu_item, 0);
        this.activity = activity;
    }
}
