/*
 * Serie counterpart of FilterSelectionListener. Any spinner choice re-runs the shared filter with
 * SerieActivity's current sort, year and search text.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.syrerix.ZodiacTV.SerieActivity;

/** SerieActivity's sort (kind 1) and year (kind 0) spinners: a choice re-filters the grid. */
public final class FilterSelectionListener2 implements AdapterView.OnItemSelectedListener {

    public final SerieActivity activity;
    public final Spinner ratingSpinner, yearSpinner;
    public final EditText searchText;
    public final int kind;

    public FilterSelectionListener2(SerieActivity activity, Spinner ratingSpinner, Spinner yearSpinner, EditText searchText, int kind) {
        this.activity = activity;
        this.ratingSpinner = ratingSpinner;
        this.yearSpinner = yearSpinner;
        this.searchText = searchText;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A SerieActivity takes the filter's non-movie branch, which re-filters category.series
        // through the activity's adapter. All three controls are read again, so the result does
        // not depend on which spinner fired.
        FilterSelectionListener.filter(activity, ratingSpinner, yearSpinner, searchText);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {}
}
