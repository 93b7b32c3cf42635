/*
 * Builds the home screen. onCreate shows the optional global background and message and gives
 * click listeners to settings, to each bouquet's view and to the three favorites buttons. It sets
 * mainList to a horizontal single-row grid, focuses the live button and starts a CountdownTimer.
 * onResume refills that row with favorite categories whenever the fav_categories table has at
 * least one row, so changes made on other screens appear on return.
 */
package com.syrerix.ZodiacTV;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrerix.ZodiacTV.model.Bouquet;

import java.util.ArrayList;

import unnamed.ChannelActivityRef;
import unnamed.CountdownTimer;
import unnamed.FavoritesClickListener;
import unnamed.ItemClickListener2;

public class MainActivity extends AppCompatActivity {

    public RecyclerView mainList;
    public ImageView backgroundView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_2);

        backgroundView = findViewById(R.id.background);

        String bg_main = Global.bg_main;
        if(bg_main != null && !bg_main.isEmpty()){
            Glide.with(this).load(Global.bg_main).into(backgroundView);
        }

        ((TextView) findViewById(R.id.main_message)).setText(Global.msg);

        View v = findViewById(R.id.btn_settings);
        v.setOnClickListener(new FavoritesClickListener(this, 0));

        // Each bouquet carries the id of its own view in this layout; findViewById must find it,
        // or setOnClickListener fails on null.
        for (Bouquet bouquet : Global.bouquets) {
            v = findViewById(bouquet.resource_id);
            v.setOnClickListener(new ItemClickListener2(this, bouquet, 1));
        }

        v = findViewById(R.id.fav_live);
        v.setOnClickListener(new FavoritesClickListener(this, 1));

        v = findViewById(R.id.fav_movies);
        v.setOnClickListener(new FavoritesClickListener(this, 2));

        v = findViewById(R.id.fav_series);
        v.setOnClickListener(new FavoritesClickListener(this, 3));

        mainList = findViewById(R.id.main_list);
        // A span count of 1 with horizontal orientation gives one scrolling row.
        mainList.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL,false));

        findViewById(R.id.btn_live).requestFocus();

        new CountdownTimer(this, 500L, 500L, 1).start();

    }

    @Override
    public final void onResume() {
        super.onResume();

        // "limit 1" only tests whether any favorite exists, without loading the list.
        Cursor cursor=Global.db.database.rawQuery("select * from fav_categories limit 1", null);
        cursor.moveToFirst();

        // With no favorites the adapter is left as it was, so the first resume sets none.
        if(cursor.getCount()>0) {
            ArrayList list = Global.db.getFavoriteCategories();
            ChannelActivityRef adapter = new ChannelActivityRef();
            adapter.items = new ArrayList<>();
            adapter.items.addAll(list);
            adapter.activity = this;
            mainList.setAdapter(adapter);
        }
        // The cursor is closed on both paths.
        cursor.close();
    }
}
