/*
 * Fetches the current bouquet's categories in the background. On the main thread it appends them
 * to MenuActivity1's categories, sets a new pager adapter that reads that list, and moves focus to
 * the pager.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.syrerix.ZodiacTV.Global;
import com.syrerix.ZodiacTV.MenuActivity1;
import com.syrerix.ZodiacTV.model.Category;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Loads the bouquet's categories (getBqtCategories) into MenuActivity1's pager.
 */
public final class BouquetLoadTask extends AsyncTask<Void, Void, String> {

    public final MenuActivity1 activity;

    public BouquetLoadTask(MenuActivity1 activity) {
        this.activity = activity;
    }

    @Override
    protected final String doInBackground(Void... params) {
        // Reads activity.bouquet.name off the main thread, so the bouquet must be set before
        // execute.
        return Global.getBqtCategories(activity.bouquet.name);
    }

    @Override
    protected final void onPostExecute(String result) {
        // A null answer (panel unreachable) shows nothing.
        if (result == null) {
            return;
        }
        ArrayList list = new ArrayList<>(Arrays.asList(new Gson().fromJson(result, Category[].class)));
        // Appends to the list the pager adapter reads, so a second run repeats the pages.
        activity.categories.addAll(list);
        activity.viewPager.setAdapter(new CategoryPagerAdapter(activity));
        // Focus moves to the pager only after it has an adapter with pages.
        activity.viewPager.requestFocus();
    }
}
