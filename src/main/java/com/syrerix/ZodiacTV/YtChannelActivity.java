/*
 * Shows a grid of categories for either a Category or a Bouquet taken from the intent. A
 * Category's child categories go straight into a CategoryAdapter. A Bouquet only sets the title
 * and starts a BouquetChannelsTask with this activity.
 */
package com.syrerix.ZodiacTV;

import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerix.ZodiacTV.model.Bouquet;
import com.syrerix.ZodiacTV.model.Category;

import java.util.ArrayList;

import unnamed.BouquetChannelsTask;
import unnamed.CategoryAdapter;
import unnamed.IntentExtras;

public class YtChannelActivity extends AppCompatActivity {
    public final ArrayList items = new ArrayList<>();
    public Bouquet bouquet = null;
    public Category category = null;
    public RecyclerView categoryList;
    public TextView titleView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yt_menu);

        // From API 33 both extras come from IntentExtras; older versions read them by key with the
        // untyped getSerializableExtra.
        if (Build.VERSION.SDK_INT >= 33) {
            bouquet = (Bouquet) IntentExtras.getBouquet(getIntent());
            category = (Category) IntentExtras.getCategory(getIntent());
        } else {
            bouquet = (Bouquet) getIntent().getSerializableExtra("BOUQUET");
            category = (Category) getIntent().getSerializableExtra("CATEGORY");
        }

        // finish() only requests the close; onCreate keeps running, and since neither branch below
        // matches, no adapter is set.
        if (bouquet == null && category == null) {
            finish();
        }

        // Get the background image.
        ImageView background = findViewById(R.id.background);
        titleView = findViewById(R.id.title);
        this.categoryList = findViewById(R.id.cat_list);
        // Six columns that scroll vertically and are not reversed.
        categoryList.setLayoutManager(new GridLayoutManager(this, 6, RecyclerView.VERTICAL, false));

        // Category is tested first, so when both extras are sent the Category wins and the Bouquet
        // is ignored.
        if (category != null) {
            titleView.setText(category.title);
            CategoryAdapter adapter = new CategoryAdapter(this, category.categories);
            this.categoryList.setAdapter(adapter);
        } else if (bouquet != null) {
            titleView.setText(bouquet.title);
            // No adapter is set on this path; the grid stays empty unless BouquetChannelsTask,
            // which is given this activity, sets one.
            new BouquetChannelsTask(this).execute();
        }
    }
}
