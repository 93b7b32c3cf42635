package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.syrerix.ZodiacTV.MovieActivity;
import com.syrerix.ZodiacTV.SerieActivity;

/** MovieActivity's sort (kind 1) and year (kind 0) spinners: a choice re-filters the grid. */
public final class FilterSelectionListener implements AdapterView.OnItemSelectedListener {

    public final MovieActivity activity;
    public final Spinner ratingSpinner, yearSpinner;
    public final EditText searchText;
    public final int kind;

    public FilterSelectionListener(MovieActivity activity, Spinner ratingSpinner, Spinner yearSpinner, EditText searchText, int kind) {
        this.activity = activity;
        this.ratingSpinner = ratingSpinner;
        this.yearSpinner = yearSpinner;
        this.searchText = searchText;
        this.kind = kind;
    }

    /**
     * Shows the category of a MovieActivity or SerieActivity with the chosen sort order (spinner
     * position 0 keeps the panel's order), year (position 0 any year) and search text.
     */
    public static void filter(Object activity, Spinner ratingSpinner, Spinner yearSpinner, EditText searchText) {
        int order = ratingSpinner.getSelectedItemPosition(), year = yearSpinner.getSelectedItemPosition();
        String query = searchText.getText().toString();
        if (activity instanceof MovieActivity) {
            MovieActivity movies = (MovieActivity) activity;
            movies.adapter.filterAndSort(movies.category.movies, order, year, query);
        } else {
            SerieActivity series = (SerieActivity) activity;
            series.adapter.filterAndSort(series.category.series, order, year, query);
        }
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        filter(activity, ratingSpinner, yearSpinner, searchText);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {}
}
