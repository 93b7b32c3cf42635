/*
 * Fetches the current bouquet's categories on a background thread. On the main thread it parses
 * the JSON array with Gson, appends the categories to MenuActivity2's items and sets a new tile
 * adapter over that list.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.syrerix.ZodiacTV.Global;
import com.syrerix.ZodiacTV.MenuActivity2;
import com.syrerix.ZodiacTV.model.Category;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Loads the bouquet's categories (getBqtCategories) into MenuActivity2's category strip.
 */
public final class BouquetCategoryLoader extends AsyncTask<Void, Void, String> {

    public final MenuActivity2 activity;

    public BouquetCategoryLoader(MenuActivity2 activity) {
        this.activity = activity;
    }

    @Override
    protected final String doInBackground(Void... params) {
        // Runs off the main thread and reads activity.bouquet.name, so the bouquet must be set
        // before execute.
        return Global.getBqtCategories(activity.bouquet.name);
    }

    @Override
    protected final void onPostExecute(String result) {
        // A null answer (panel unreachable) shows nothing.
        if (result == null) {
            return;
        }
        ArrayList list = new ArrayList<>(Arrays.asList(new Gson().fromJson(result, Category[].class)));
        // Appends rather than replaces, so running the task twice lists every category twice.
        activity.items.addAll(list);
        activity.categoryList.setAdapter(new BouquetActivityRef(activity, activity.items));
    }
}
