/*
 * Keeps its own list of movies, apart from the category list given to filterAndSort, and rebuilds
 * it on each filter call. Binding reads only from this list. Each bind sets fresh click,
 * long-press and focus listeners tied to that position. The favourite mark is read from the
 * database on every bind, so notifyItemChanged after a toggle is enough to show the new state.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrerix.ZodiacTV.Global;
import com.syrerix.ZodiacTV.MovieActivity;
import com.syrerix.ZodiacTV.R;
import com.syrerix.ZodiacTV.model.Movie;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Movie grid adapter (ItemClickListener2 case 4), the movie twin of SerieAdapter: a filtered, sorted
 * copy of the list; a click opens the details, a long press toggles the favourite.
 */
public final class MovieActivityRef extends RecyclerView.Adapter {

    public final MovieActivity activity;
    public final ArrayList items = new ArrayList<>();

    public MovieActivityRef(MovieActivity activity, ArrayList list) {
        // A null list gives an empty grid until filterAndSort fills it.
        if (list != null) items.addAll(list);
        this.activity = activity;
    }

    @Override
    public final int getItemCount() { return items.size(); }

    /** Same rules as SerieAdapter.filterAndSort: yearRange 0 = any year, order 1..4 = SerieComparator 0..3. */
    public final void filterAndSort(ArrayList movies, int order, int yearRange, String searchQuery) {
        items.clear();
        searchQuery = searchQuery.toLowerCase();
        // If Global.year is Y, yearRange 1 keeps movies of year Y and yearRange 2 those of Y−1;
        // the match is on the exact year string.
        String year = String.valueOf(Global.year - yearRange + 1);
        for (Object o : movies) {
            Movie m = (Movie) o;
            // The title search is a case-insensitive substring match; an empty query keeps every
            // title.
            if ((yearRange == 0 || year.equals(m.year)) && (searchQuery.isEmpty() || m.title.toLowerCase().contains(searchQuery))) items.add(m);
        }
        // Order 0, or any value outside 1..4, keeps the source order.
        if (order >= 1 && order <= 4) Collections.sort(items, new SerieComparator(order - 1));
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SerieViewHolder holder = (SerieViewHolder) viewHolder;
        Movie movie = (Movie) items.get(position);
        boolean hasYear = movie.year != null && !movie.year.isEmpty(), hasRating = movie.rating != null && movie.rating != 0;
        holder.yearView.setVisibility(hasYear ? View.VISIBLE : View.GONE);
        holder.yearView.setText(movie.year);
        holder.ratingView.setVisibility(hasRating ? View.VISIBLE : View.GONE);
        // The text is set whether or not the view is shown.
        holder.ratingView.setText("★" + movie.rating);
        holder.titleView.setText(movie.title);
        // Glide loads the cover for this holder's view and shows default_stream if loading fails.
        Glide.with(holder.itemView).load(movie.image).error(R.drawable.default_stream).into(holder.coverView);
        // The listener keeps the bind-time position. The notifyItemChanged it triggers rebinds the
        // item and so renews the listener.
        holder.itemView.setOnLongClickListener(new LongClickListener(this, position, 0));
        holder.itemView.setFocusable(true);
        holder.itemView.setOnFocusChangeListener(new FocusChangeListener(3, this, holder));
        holder.itemView.setOnClickListener(new ItemClickListener2(this, movie, 4));
        holder.favoriteView.setVisibility(Global.db.isFavorite(movie) ? View.VISIBLE : View.GONE);
    }

    // Movies share the series grid item and holder.
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SerieViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_serie_grid, parent, false));
    }
}
