/*
 * Shows the videos of one Category from the intent in a five-column grid, with the category title
 * as the path label. A missing category closes the screen before anything is loaded. Otherwise the
 * grid is configured and a VideosLoadTask is started with this activity.
 */
package com.syrerix.ZodiacTV;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerix.ZodiacTV.model.Category;

import unnamed.IntentExtras;
import unnamed.VideosLoadTask;

public class YtVideosActivity extends AppCompatActivity {
    public TextView pathView;
    public RecyclerView videoList;
    public Category category = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yt_video_grid);

        ImageView background = findViewById(R.id.background);
        pathView = findViewById(R.id.path);
        videoList = findViewById(R.id.recycler_view);

        if (Build.VERSION.SDK_INT >= 33) {
            category = (Category) IntentExtras.getCategory(getIntent());
        } else {
            category = (Category) getIntent().getSerializableExtra("CATEGORY");
        }
        // Unlike the channel and playlist screens, this returns right after finish(), so nothing
        // below runs.
        if (category == null) {
            finish();
            return;
        }

        pathView.setText(category.title);

        videoList.setLayoutManager(new GridLayoutManager(this,5,RecyclerView.VERTICAL,false));
        // Keeps Global.movies_grid_size * 5 off-screen item views ready for reuse; a size of 4
        // keeps 20 views without rebinding them.
        videoList.setItemViewCacheSize(Global.movies_grid_size * 5);
        videoList.setDrawingCacheEnabled(true);
        videoList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        new VideosLoadTask(this).execute();
    }
}
