package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Focus highlight of a grid item (kind 3: SerieAdapter and MovieActivityRef items): the focused
 * item grows a little and its title scrolls; the frame comes from the grid_item_focus selector.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final SerieViewHolder holder;

    public FocusChangeListener(int kind, RecyclerView.Adapter adapter, SerieViewHolder holder) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.08f : 1f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
        holder.titleView.setSelected(hasFocus);
    }
}
