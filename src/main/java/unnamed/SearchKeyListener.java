/*
 * Watches keys on a grid's search field and handles only Enter. Enter's key-down is consumed
 * without any action. On key-up the soft keyboard is hidden and focus moves to the result grid of
 * the activity that kind names.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.syrerix.ZodiacTV.MovieActivity;
import com.syrerix.ZodiacTV.SerieActivity;

/**
 * Enter in the search field of a grid (kind 0 MovieActivity, 1 SerieActivity) closes the keyboard
 * and moves on to the results; other keys go to the field.
 */
public final class SearchKeyListener implements View.OnKeyListener {

    public final int kind;
    public final EditText searchText;
    public final ImageView searchButton;
    public final Activity activity;

    public SearchKeyListener(int kind, EditText searchText, ImageView searchButton, Activity activity) {
        this.kind = kind;
        this.searchText = searchText;
        this.searchButton = searchButton;
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false for every other key lets the EditText type it as usual.
        if (keyCode != KeyEvent.KEYCODE_ENTER) return false;
        // Consuming the non-up events as well keeps the field from acting on Enter itself, while
        // the work runs once per press, on release.
        if (event.getAction() != KeyEvent.ACTION_UP) return true;
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        // Any kind other than 0 casts the activity to SerieActivity, so the activity passed in
        // must match kind.
        switch (kind) {
            case 0: ((MovieActivity) activity).recyclerView.requestFocus(); break;
            default: ((SerieActivity) activity).recyclerView.requestFocus(); break;
        }
        return true;
    }
}
