/*
 * Shows a five-column grid of playlists for either a Category or a Bouquet from the intent. A
 * Category's child categories are bound at once through a PlaylistAdapter. A Bouquet sets only the
 * title and starts a PlaylistLoadTask with this activity.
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

import unnamed.IntentExtras;
import unnamed.PlaylistAdapter;
import unnamed.PlaylistLoadTask;

public class YtPlaylistActivity extends AppCompatActivity {
    public final ArrayList items = new ArrayList<>();
    public Bouquet bouquet = null;
    public Category category = null;
    public RecyclerView categoryList;
    public TextView titleView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yt_menu);

        // On API 33 and above the extras come through IntentExtras; below that they are read by
        // the keys BOUQUET and CATEGORY.
        if (Build.VERSION.SDK_INT >= 33) {
            bouquet = (Bouquet) IntentExtras.getBouquet(getIntent());
            category = (Category) IntentExtras.getCategory(getIntent());
        } else {
            bouquet = (Bouquet) getIntent().getSerializableExtra("BOUQUET");
            category = (Category) getIntent().getSerializableExtra("CATEGORY");
        }

        // finish() does not return from onCreate, so the views below are still bound, and with
        // both extras null neither branch runs.
        if (bouquet == null && category == null) {
            finish();
        }

        // Get the background image.
        ImageView background = findViewById(R.id.background);
        titleView = findViewById(R.id.title);
        this.categoryList = findViewById(R.id.cat_list);
        // Five columns here, against six on the channel screen that uses the same layout.
        categoryList.setLayoutManager(new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false));

        // A Category extra takes precedence, so a Bouquet sent with it is only used when no
        // Category is present.
        if (category != null) {
            titleView.setText(category.title);
            PlaylistAdapter adapter = new PlaylistAdapter(this, category.categories);
            this.categoryList.setAdapter(adapter);
        } else if (bouquet != null) {
            titleView.setText(bouquet.title);
            // The grid has no adapter on this path until PlaylistLoadTask, which is given this
            // activity, provides one.
            new PlaylistLoadTask(this).execute();
        }
    }
}
