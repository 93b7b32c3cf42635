/*
 * Lists the movies of one category in a D-pad driven grid, with a search box and rating and year
 * spinners. A positive category id clears the category's movie list and starts a ContentLoader in
 * mode 2, while id 0 fills the list at once from the favourites in Global.db; a missing category
 * or any other id ends the activity. The list goes to a MovieActivityRef adapter and the grid to
 * MovieLayoutManager, sized by Global.movies_grid_size. The inner layout manager takes over up and
 * down focus moves so focus steps one grid row at a time.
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

import com.syrerix.ZodiacTV.model.Category;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import unnamed.ContentLoader;
import unnamed.CountdownTimer;
import unnamed.FilterSelectionListener;
import unnamed.IntentExtras;
import unnamed.MovieActivityRef;
import unnamed.SearchClickListener;
import unnamed.SearchKeyListener;
import unnamed.SearchTextWatcher;

public class MovieActivity extends AppCompatActivity {

    public MovieActivityRef adapter;
    public RecyclerView recyclerView;
    public Category category = null;
    public TextView pathView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_grid);
        ImageView backgroundView = findViewById(R.id.background);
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
        } else if(category.id > 0) {
            pathView.setText(category.title);
            category.movies.clear();
            new ContentLoader(this, 2).execute();
            adapter = new MovieActivityRef(this, category.movies);
        } else if(category.id == 0) {
            pathView.setText(R.string.favorites_movies);
            category.movies.clear();
            category.movies.addAll(Global.db.getFavoriteMovies());
            adapter = new MovieActivityRef(this, category.movies);
        } else {
            finish();
            return;
        }
        RecyclerView.LayoutManager layoutManager = new MovieLayoutManager(this, Global.movies_grid_size);
        recyclerView.setLayoutManager(layoutManager);
        // Keeps five rows of offscreen item views before recycling them; with a grid size of 6
        // that is 30 views.
        recyclerView.setItemViewCacheSize(5 * Global.movies_grid_size);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setAdapter(adapter);

        Spinner ratingFilterSpinner = findViewById(R.id.filter_rating);
        Spinner yearFilterSpinner = findViewById(R.id.filter_year);
        ImageView searchButton = findViewById(R.id.search_button);
        EditText searchText = findViewById(R.id.search_text);
        searchText.setOnKeyListener(new SearchKeyListener(0, searchText, searchButton, this));
        searchText.addTextChangedListener(new SearchTextWatcher(this, ratingFilterSpinner, yearFilterSpinner, searchText,0));
        searchButton.setOnClickListener(new SearchClickListener(0, searchText, searchButton));
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        // The current year is written to the shared static Global.year before the year list is
        // built from it.
        Global.year = calendar.get(Calendar.YEAR);
        // Index 0 holds the spinner's label and indices 1 to 100 count down from the current year,
        // so for year Y the entries run Y, Y-1, ..., Y-99.
        String[] yearFilter = new String[101];
        yearFilter[0] = "Année";
        for(int pos = 0; pos < 100; pos++) {
            yearFilter[pos + 1] = String.valueOf(Global.year - pos);
        }
        ArrayAdapter yearFilterAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, yearFilter);
        yearFilterSpinner.setAdapter(yearFilterAdapter);
        // Both filter listeners receive both spinners and the search field; the last argument is 0
        // for the year spinner and 1 for the rating spinner.
        yearFilterSpinner.setOnItemSelectedListener(new FilterSelectionListener(this, ratingFilterSpinner, yearFilterSpinner, searchText, 0));
        String[] ratingFilter = new String[]{"Classer", "Par Rating Ascendant", "Par Rating Descendant", "Par Nom Ascendant", "Par Nom Descendant"};
        ArrayAdapter ratingFilterAdapter = new ArrayAdapter(this,  android.R.layout.simple_spinner_dropdown_item, ratingFilter);
        ratingFilterSpinner.setAdapter(ratingFilterAdapter);
        ratingFilterSpinner.setOnItemSelectedListener(new FilterSelectionListener(this, ratingFilterSpinner, yearFilterSpinner, searchText, 1));

        // Started last, once the adapter, layout manager and every listener are in place.
        new CountdownTimer(this, 300L, 300L, 3).start();
    }




    /**
     * Grid layout manager that replaces the default focus search for D-pad up and down, scrolling
     * the list so the newly focused item is laid out; every other direction is left to the default
     * behaviour.
     */
    public class MovieLayoutManager extends GridLayoutManager {

        public MovieLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public final View onInterceptFocusSearch(View focused, int direction) {
            if(MovieActivity.this.recyclerView != null) {
                int position = getPosition(focused);
                int itemCount = getItemCount();
                int firstVisibleItemPosition = findFirstVisibleItemPosition();
                int lastVisibleItemPosition = findLastCompletelyVisibleItemPosition();
                int spanCount = getSpanCount();
                switch(direction) {
                    // Down from a fully visible item targets the same column one row lower,
                    // clamped to the last item: with 5 columns and 23 items, position 19 gives 24,
                    // which is clamped to 22.
                    case View.FOCUS_DOWN:
                        if(position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
                            int pos = position + spanCount;
                            if(pos >= itemCount) {
                                pos = itemCount - 1;
                            }
                            // A target past the last fully visible item is scrolled so its top
                            // lies one focused-item height above the bottom edge.
                            if(pos > lastVisibleItemPosition) {
                                scrollToPositionWithOffset(pos, getHeight() - focused.getMeasuredHeight());
                            }
                            View target = findViewByPosition(pos);
                            // findViewByPosition is null when the target is not laid out yet,
                            // because scrolling only requests a layout; in that case the default
                            // search decides.
                            if(target != null) {
                                focused.clearFocus();
                                target.requestFocus();
                                return target;
                            }
                            return super.onInterceptFocusSearch(focused, direction);
                        }
                        // A focused item outside the fully visible range is only scrolled to the
                        // top and keeps focus; the next press moves from there.
                        scrollToPositionWithOffset(position, 0);
                        return focused;
                    case View.FOCUS_UP:
                        break;
                    default:
                        return super.onInterceptFocusSearch(focused, direction);
                }
                // Up from the first row jumps to item 0: with 5 columns, position 3 moves to 0,
                // while position 0 itself falls back to the default search.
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
                // From a lower row, up targets the item one span earlier, for example 12 to 7 with
                // 5 columns, scrolling it to the top when it is outside the visible range.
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
