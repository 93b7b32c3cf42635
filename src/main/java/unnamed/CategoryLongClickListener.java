/*
 * Toggles a category's favourite state in Global.db on long press and reports the result with a
 * short toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.syrerix.ZodiacTV.Global;
import com.syrerix.ZodiacTV.model.Category;

/**
 * Long press on a bouquet category: adds it to the favourite categories, or removes it.
 */
public final class CategoryLongClickListener implements View.OnLongClickListener {

    public final Category category;

    public CategoryLongClickListener(Category category) {
        this.category = category;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Check then write: the toggle relies on isFavorite reflecting the last add or remove.
        if (Global.db.isFavorite(category)) {
            Global.db.removeFavorite(category);
            Toast.makeText(view.getContext(), "Removed from favorites", Toast.LENGTH_SHORT).show();
        } else {
            Global.db.addFavorite(category);
            Toast.makeText(view.getContext(), "Added to favorites", Toast.LENGTH_SHORT).show();
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
