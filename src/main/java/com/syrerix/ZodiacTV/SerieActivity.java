/*
 * Shows the series of one category in a D-pad driven grid, with a search box and rating and year
 * spinners. A positive category id clears category.series and starts a ContentLoader in mode 4,
 * while id 0 fills the list at once from the favourites in Global.db; a missing category or a
 * negative id ends the activity. The list goes to a SerieAdapter, and the grid uses
 * SerieLayoutManager sized by Global.series_grid_size. The search and filter listeners are built
 * with this activity and the views they work on, and the layout manager moves focus one grid row
 * at a time on up and down.
 */
package com.syrerix.ZodiacTV;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrerix.ZodiacTV.model.Category;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import unnamed.ContentLoader;
import unnamed.CountdownTimer;
import unnamed.FilterSelectionListener2;
import unnamed.IntentExtras;
import unnamed.SearchClickListener;
import unnamed.SearchKeyListener;
import unnamed.SearchTextWatcher;
import unnamed.SerieAdapter;

public class SerieActivity extends AppCompatActivity {

    public SerieAdapter adapter;
    public RecyclerView recyclerView;

    public Category category;
    public TextView pathView;
    public ImageView backgroundView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_grid);
        backgroundView = findViewById(R.id.background);
        // Applied before the category is read, so the background is requested even when the
        // activity then finishes.
        if((Global.bg_main != null) && !Global.bg_main.isEmpty()) {
            Glide.with(this).load(Global.bg_main).into(backgroundView);
        }
        pathView = findViewById(R.id.path);
        recyclerView = findViewById(R.id.recycler_view);
        if(Build.VERSION.SDK_INT >= 33) {
            category = (Category) IntentExtras.getCategory(getIntent());
        } else {
            category = (Category) getIntent().getSerializableExtra("CATEGORY");
        }

        if(category == null) {
            finish();
            return;
        }
        // The series list is cleared before the loader starts, and that same list object goes to
        // SerieAdapter, so the grid begins empty.
        if(category.id > 0) {
            pathView.setText(category.title);
            category.series.clear();
            new ContentLoader(this, 4).execute();
            adapter = new SerieAdapter(this, category.series);
        } else if(category.id == 0) {
            pathView.setText(R.string.favorites_series);
            category.series.clear();
            category.series.addAll(Global.db.getFavoriteSeries());
            adapter = new SerieAdapter(this, category.series);
        } else {
            finish();
            return;
        }
        RecyclerView.LayoutManager layoutManager = new SerieLayoutManager(this, Global.series_grid_size);
        recyclerView.setLayoutManager(layoutManager);
        // Five rows of offscreen views stay cached before recycling; a grid size of 4 caches 20.
        recyclerView.setItemViewCacheSize(5 * Global.series_grid_size);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setAdapter(adapter);

        Spinner ratingFilterSpinner = findViewById(R.id.filter_rating);
        Spinner yearFilterSpinner = findViewById(R.id.filter_year);
        ImageView searchButton = findViewById(R.id.search_button);
        EditText searchText = findViewById(R.id.search_text);
        searchText.setOnKeyListener(new SearchKeyListener(1, searchText, searchButton, this));
        searchText.addTextChangedListener(new SearchTextWatcher(this, ratingFilterSpinner, yearFilterSpinner, searchText, 1));
        searchButton.setOnClickListener(new SearchClickListener(1, searchText, searchButton));
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        // Global.year is shared static state, overwritten with the current calendar year each time
        // this screen is created.
        Global.year = calendar.get(Calendar.YEAR);
        // The array has 101 entries: a label at index 0, then the current year Y at index 1 down
        // to Y-99 at index 100.
        String[] yearFilters = new String[101];
        yearFilters[0] = "Année";
        for(int pos = 0; pos < 100; pos++) {
            yearFilters[pos + 1] = String.valueOf(Global.year - pos);
        }
        ArrayAdapter yearFilterAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, yearFilters);
        yearFilterSpinner.setAdapter(yearFilterAdapter);
        // Both FilterSelectionListener2 instances receive both spinners and the search field; the
        // last argument is 0 for the year spinner and 1 for the rating spinner.
        yearFilterSpinner.setOnItemSelectedListener(new FilterSelectionListener2(this, ratingFilterSpinner, yearFilterSpinner, searchText, 0));
        String[] ratingFilter = new String[]{"Classer", "Par Rating Ascendant", "Par Rating Descendant", "Par Nom Ascendant", "Par Nom Descendant"};
        ArrayAdapter ratingFilterAdapter = new ArrayAdapter(this,  android.R.layout.simple_spinner_dropdown_item, ratingFilter);
        ratingFilterSpinner.setAdapter(ratingFilterAdapter);
        ratingFilterSpinner.setOnItemSelectedListener(new FilterSelectionListener2(this, ratingFilterSpinner, yearFilterSpinner, searchText, 1));

        // Started only after the adapter, layout manager and listeners are set.
        new CountdownTimer(this, 300L, 300L, 6).start();
    }



    /**
     * Takes over D-pad up and down from the default focus search so focus moves one grid row at a
     * time, with the list scrolled to keep the target laid out; other directions are untouched.
     */
    public class SerieLayoutManager extends GridLayoutManager {

        public SerieLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public final View onInterceptFocusSearch(View focused, int direction) {
            if(SerieActivity.this.recyclerView != null) {
                int position = getPosition(focused);
                int itemCount = getItemCount();
                int firstVisibleItemPosition = findFirstVisibleItemPosition();
                int lastVisibleItemPosition = findLastCompletelyVisibleItemPosition();
                int spanCount = getSpanCount();
                switch(direction) {
                    // Down from a fully visible item goes one row lower in the same column,
                    // clamped to the last item: with 4 columns and 10 items, position 7 gives 11,
                    // which is clamped to 9.
                    case View.FOCUS_DOWN:
                        if(position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
                            int pos = position + spanCount;
                            if(pos >= itemCount) {
                                pos = itemCount - 1;
                            }
                            // When that target lies past the last fully visible item, it is
                            // scrolled so its top sits one focused-item height above the bottom
                            // edge.
                            if(pos > lastVisibleItemPosition) {
                                scrollToPositionWithOffset(pos, getHeight() - focused.getMeasuredHeight());
                            }
                            View target = findViewByPosition(pos);
                            // The lookup is null when the target is not laid out yet, since
                            // scrolling only requests a layout; the default search handles that
                            // case.
                            if(target != null) {
                                focused.clearFocus();
                                target.requestFocus();
                                return target;
                            }
                            return super.onInterceptFocusSearch(focused, direction);
                        }
                        // If the focused item is not fully visible, down only scrolls it to the
                        // top and leaves focus where it is.
                        scrollToPositionWithOffset(position, 0);
                        return focused;
                    case View.FOCUS_UP:
                        break;
                    default:
                        return super.onInterceptFocusSearch(focused, direction);
                }
                // Up from the first row goes to item 0: with 4 columns, position 2 moves to 0,
                // while at 0 itself the default search runs.
                if(position < spanCount) {
                    if(position != 0) {
                        scrollToPosition(0);
                        View target = findViewByPosition(0);
                        if(target != null) {
                            focused.clearFocus();
                            target.requestFocus();
                            return target;
                        }
                        return super.onInterceptFocusSearch(focused, direction);
                    }
                    return super.onInterceptFocusSearch(focused, direction);
                }
                // From a lower row, up targets the position minus the span, for example 9 to 5
                // with 4 columns, scrolled to the top when it lies outside the visible range.
                int pos = position - spanCount;
                if(pos < firstVisibleItemPosition) {
                    scrollToPositionWithOffset(pos, 0);
                } else if(pos > lastVisibleItemPosition) {
                    scrollToPositionWithOffset(pos, 0);
                }
                View target = findViewByPosition(pos);
                if(target != null) {
                    focused.clearFocus();
                    target.requestFocus();
                    return target;
                }
                return super.onInterceptFocusSearch(focused, direction);
            }
            return super.onInterceptFocusSearch(focused, direction);
        }
    }
}
