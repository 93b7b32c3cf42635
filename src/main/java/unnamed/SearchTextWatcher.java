/*
 * Re-filters a movie or series grid after every edit of its search field. It passes both spinners
 * and the field, so the filter applies the text, rating and year together. The two earlier
 * TextWatcher callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Spinner;

/** Search field of the grids (kind 0 MovieActivity, 1 SerieActivity): each change re-filters. */
public final class SearchTextWatcher implements TextWatcher {

    public final Object activity;
    public final Spinner ratingSpinner, yearSpinner;
    public final EditText searchText;
    public final int kind;

    public SearchTextWatcher(Object activity, Spinner ratingSpinner, Spinner yearSpinner, EditText searchText, int kind) {
        this.activity = activity;
        this.ratingSpinner = ratingSpinner;
        this.yearSpinner = yearSpinner;
        this.searchText = searchText;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs after the Editable has already changed. kind is not forwarded, and the activity is
        // handed over as a plain Object.
        FilterSelectionListener.filter(activity, ratingSpinner, yearSpinner, searchText);
    }
}
