/*
 * Feeds a RecyclerView grid of Serie items from its own list. The constructor fills that list from
 * an optional starting list, and filterAndSort later rebuilds it from a source list. Each bind
 * fills year, rating, title and cover, and marks favorites through Global.db. It also attaches
 * long-click, focus and click listeners, with the click one opening series details through
 * ItemClickListener2.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrerix.ZodiacTV.Global;
import com.syrerix.ZodiacTV.R;
import com.syrerix.ZodiacTV.model.Serie;

import java.util.ArrayList;
import java.util.Collections;

public final class SerieAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Holds Serie objects in a list of its own, so filtering never changes the caller's list.
     */
    public final ArrayList items = new ArrayList<>();

    public SerieAdapter(Context context, ArrayList list) {
        if (list != null) {
            items.addAll(list);
        }
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public final void filterAndSort(ArrayList series, int order, int yearRange, String searchQuery) {
        items.clear();
        // searchQuery must not be null. Lowercasing both sides makes the match a case-insensitive
        // substring test, and an empty query keeps every item.
        searchQuery = searchQuery.toLowerCase();
        // Only one year is kept, not a range: yearRange 1 keeps Global.year, 2 keeps the year
        // before it, and 0 disables the filter.
        String year = String.valueOf(Global.year - yearRange + 1);

        for (int i = 0; i < series.size(); i++) {
            // Years that are not exactly four characters never pass a nonzero year filter.
            if (yearRange == 0 || (((Serie) series.get(i)).year.length() == 4 && year.contentEquals(((Serie) series.get(i)).year))) {
                if (searchQuery.length() == 0 || ((Serie) series.get(i)).title.toLowerCase().contains(searchQuery)) {
                    items.add(series.get(i));
                }
            }
        }

        // Orders 1 to 4 map to comparator kinds 0 to 3; any other order keeps the filtered items
        // in source order.
        if (order == 1) {
            Collections.sort(items, new SerieComparator(0));
        } else if (order == 2) {
            Collections.sort(items, new SerieComparator(1));
        } else if (order == 3) {
            Collections.sort(items, new SerieComparator(2));
        } else if (order == 4) {
            Collections.sort(items, new SerieComparator(3));
        }

        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SerieViewHolder holder = (SerieViewHolder) viewHolder;
        Serie serie = (Serie) items.get(position);

        // Visibility is set in both branches because holders are recycled and may still show a
        // previous item's state.
        if (serie.year.length() == 0) {
            holder.yearView.setVisibility(View.GONE);
        } else {
            holder.yearView.setVisibility(View.VISIBLE);
            holder.yearView.setText(serie.year);
        }

        if (serie.rating == 0) {
            holder.ratingView.setVisibility(View.GONE);
        } else {
            holder.ratingView.setVisibility(View.VISIBLE);
            String ratingText = "★" + serie.rating;
            holder.ratingView.setText(ratingText);
        }

        holder.titleView.setText(serie.title);
        Glide.with(holder.itemView)
                .load(serie.image).into(holder.coverView);

        holder.itemView.setOnLongClickListener(new LongClickListener(this, position, 1));
        holder.itemView.setFocusable(true);
        holder.itemView.setOnFocusChangeListener(new FocusChangeListener(3, this, holder));
        holder.itemView.setOnClickListener(new ItemClickListener2(this, serie, 5));

        boolean isFavorite = Global.db.isFavorite(serie);
        holder.favoriteView.setVisibility(isFavorite ? View.VISIBLE : View.GONE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_serie_grid, parent, false);
        return new SerieViewHolder(view);
    }
}
