package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

/** Search icon of the grids (kind 0 movies, 1 series): puts the cursor in the search field with the keyboard. */
public final class SearchClickListener implements View.OnClickListener {

    public final int kind;
    public final EditText searchText;
    public final ImageView searchButton;

    public SearchClickListener(int kind, EditText searchText, ImageView searchButton) {
        this.kind = kind;
        this.searchText = searchText;
        this.searchButton = searchButton;
    }

    @Override
    public final void onClick(View view) {
        searchText.requestFocus();
        ((InputMethodManager) searchText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
    }
}
