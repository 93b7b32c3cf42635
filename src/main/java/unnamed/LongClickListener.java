package unnamed;

import android.view.View;

import com.syrerix.ZodiacTV.Global;
import com.syrerix.ZodiacTV.model.Movie;
import com.syrerix.ZodiacTV.model.Serie;

/**
 * Long press on a grid item: adds the item to the favourites, or removes it when it is one, then
 * rebinds the item so its favourite mark follows. Kind 0 MovieActivityRef, 1 SerieAdapter.
 */
public final class LongClickListener implements View.OnLongClickListener {

    public final Object adapter;
    public final int position;
    public final int kind;

    public LongClickListener(Object adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (kind) {
            case 0:
                MovieActivityRef movies = (MovieActivityRef) adapter;
                Movie movie = (Movie) movies.items.get(position);
                if (Global.db.isFavorite(movie)) Global.db.removeFavorite(movie);
                else Global.db.addFavorite(movie);
                movies.notifyItemChanged(position);
                break;
            default:
                SerieAdapter series = (SerieAdapter) adapter;
                Serie serie = (Serie) series.items.get(position);
                if (Global.db.isFavorite(serie)) Global.db.removeFavorite(serie);
                else Global.db.addFavorite(serie);
                series.notifyItemChanged(position);
                break;
        }
        return true;
    }
}
