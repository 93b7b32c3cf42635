/*
 * Looks up the five views of one grid cell once, when the holder is created, so adapters binding a
 * series or a movie can set its year, rating, title, cover and favourite mark without searching
 * the layout again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrerix.ZodiacTV.R;

/** Views of item_serie_grid (series and movie grids). */
public final class SerieViewHolder extends RecyclerView.ViewHolder {

    public final TextView yearView, ratingView, titleView;
    public final ImageView coverView, favoriteView;

    public SerieViewHolder(View view) {
        super(view);
        // Each lookup yields null when the inflated layout lacks that id.
        yearView = view.findViewById(R.id.item_year);
        ratingView = view.findViewById(R.id.item_rating);
        titleView = view.findViewById(R.id.item_title);
        coverView = view.findViewById(R.id.item_cover);
        favoriteView = view.findViewById(R.id.item_favorite);
    }
}
