/*
 * Supplies one inflated page per entry in MenuActivity1's categories. The count is read live from
 * that list, so the list should only change together with notifyDataSetChanged.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.syrerix.ZodiacTV.MenuActivity1;
import com.syrerix.ZodiacTV.R;
import com.syrerix.ZodiacTV.model.Category;

/**
 * Pages of MenuActivity1's categories (title + image); a long press toggles the favourite.
 */
public final class CategoryPagerAdapter extends PagerAdapter {

    public final MenuActivity1 activity;

    public CategoryPagerAdapter(MenuActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.categories.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Category category = (Category) activity.categories.get(position);
        View view = LayoutInflater.from(activity).inflate(R.layout.menu_page, container, false);
        // Title and image are filled by the same helper that binds TileAdapter tiles.
        TileAdapter.bind(view, category.title, category.image);
        view.setOnLongClickListener(new CategoryLongClickListener(category));
        // A PagerAdapter has to attach the page itself; returning the view alone would leave the
        // page empty.
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem added for this position.
        container.removeView((View) object);
    }
}
