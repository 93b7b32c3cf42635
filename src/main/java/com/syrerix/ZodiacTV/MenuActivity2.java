/*
 * Shows a menu for either a category or a bouquet taken from the launching intent: it reads both
 * extras, sets the background and title, and sets up two single-row horizontal lists. When a
 * category is present it takes priority, and its subcategories go straight into a
 * BouquetActivityRef adapter on categoryList. Otherwise the bouquet path starts a LatestListLoader
 * and a BouquetCategoryLoader, each given this activity. When neither extra is present the
 * activity finishes.
 */
package com.syrerix.ZodiacTV;

import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrerix.ZodiacTV.model.Bouquet;
import com.syrerix.ZodiacTV.model.Category;

import java.util.ArrayList;

import unnamed.BouquetActivityRef;
import unnamed.BouquetCategoryLoader;
import unnamed.IntentExtras;
import unnamed.LatestListLoader;

public class MenuActivity2  extends AppCompatActivity {

    public final ArrayList items = new ArrayList();
    public Bouquet bouquet = null;
    public Category category = null;
    public RecyclerView categoryList;
    public RecyclerView latestList;
    public TextView titleView;
    public ImageView backgroundView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_2);
        // From API 33 the extras are read through IntentExtras; older releases use the untyped
        // getSerializableExtra with the "BOUQUET" and "CATEGORY" keys.
        if(Build.VERSION.SDK_INT >= 33) {
            bouquet = (Bouquet) IntentExtras.getBouquet(getIntent());
            category = (Category) IntentExtras.getCategory(getIntent());
        } else {
            bouquet = (Bouquet) getIntent().getSerializableExtra("BOUQUET");
            category = (Category) getIntent().getSerializableExtra("CATEGORY");
        }
        // finish() only schedules the close, so the rest of onCreate still runs; with both extras
        // null, neither branch at the end does anything.
        if((bouquet == null) && (category == null)) {
            finish();
        }
        backgroundView = findViewById(R.id.background);
        if(bouquet != null && bouquet.background != null && !bouquet.background.isEmpty()) {
            Glide.with(this).load(bouquet.background).into(backgroundView);
        }
        // This load is requested after the bouquet's own image into the same view, so when both
        // are set the global background is the last one requested.
        if((Global.bg_main != null) && !Global.bg_main.isEmpty()) {
            Glide.with(this).load(Global.bg_main).into(backgroundView);
        }
        titleView = findViewById(R.id.title);
        categoryList = findViewById(R.id.cat_list);
        // One span with horizontal orientation gives a single row that scrolls sideways;
        // latestList below is set up the same way.
        GridLayoutManager categoryLayout = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        categoryList.setLayoutManager(categoryLayout);
        latestList = findViewById(R.id.latest_list);
        GridLayoutManager latestLayout = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        latestList.setLayoutManager(latestLayout);
        // On the category path latestList gets no adapter here; only categoryList is filled.
        if(category != null) {
            titleView.setText(category.title);
            BouquetActivityRef adapter = new BouquetActivityRef(this, category.categories);
            categoryList.setAdapter(adapter);
        }  else if(bouquet != null) {
            titleView.setText(bouquet.title);
            new LatestListLoader(this).execute();
            new BouquetCategoryLoader(this).execute();
        }
    }

}
