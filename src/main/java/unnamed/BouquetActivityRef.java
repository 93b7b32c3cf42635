package unnamed;

import com.syrerix.ZodiacTV.MenuActivity2;
import com.syrerix.ZodiacTV.R;

import java.util.ArrayList;

/**
 * Tiles of MenuActivity2's categories; a click is ItemClickListener2 kind 3.
 */
public final class BouquetActivityRef extends TileAdapter {

    public final MenuActivity2 activity;

    public BouquetActivityRef(MenuActivity2 activity, ArrayList items) {
        super(items, R.layout.menu_item, 3);
        this.activity = activity;
    }
}
