/*
 * A RecyclerView adapter for title-and-image tiles: the constructor fixes the row layout and the
 * kind. onBindViewHolder reads each item according to kind, fills the tile through bind and
 * attaches an ItemClickListener2 that carries the item and the same kind; kind 3 also gets a
 * long-press listener. PlaylistAdapter and YtVideosAdapter only pass their own layout and kind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrerix.ZodiacTV.R;
import com.syrerix.ZodiacTV.model.Category;
import com.syrerix.ZodiacTV.model.Latest;
import com.syrerix.ZodiacTV.model.Video;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base of the tile lists (title + image). kind is the ItemClickListener2 branch of a click:
 * 0 Latest, 3 bouquet category (long press toggles the favourite), 6/7 YouTube channel/playlist,
 * 8 Video.
 */
public class TileAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list object is kept, not copied, so later changes to it by its owner are what
     * getItemCount and onBindViewHolder see.
     */
    public final ArrayList items;
    public final int layout;
    public final int kind;

    public TileAdapter(ArrayList items, int layout, int kind) {
        this.items = items;
        this.layout = layout;
        this.kind = kind;
    }

    // Title and image into a tile view (ids tile_name, tile_image).
    public static void bind(View view, String title, String image) {
        ((TextView) view.findViewById(R.id.tile_name)).setText(title);
        // Glide loads the image asynchronously and shows default_stream both while loading and
        // when the load fails.
        Glide.with(view).load(image).placeholder(R.drawable.default_stream).error(R.drawable.default_stream)
                .into((ImageView) view.findViewById(R.id.tile_image));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because ViewHolder is abstract. viewType is ignored, so
        // every row uses the same layout.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {};
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Kind 0 must hold Latest items and kind 8 Video items; every other kind, such as 3, 6 or
        // 7, must hold Category items, or the casts fail.
        switch (kind) {
            case 0:
                bind(holder.itemView, ((Latest) item).title, ((Latest) item).image);
                break;
            case 8:
                bind(holder.itemView, ((Video) item).name, ((Video) item).logo);
                break;
            default:
                bind(holder.itemView, ((Category) item).title, ((Category) item).image);
                break;
        }
        // The item must implement Serializable. Because the listener is created anew on each bind,
        // a recycled view always refers to its current item.
        holder.itemView.setOnClickListener(new ItemClickListener2(this, (Serializable) item, kind));
        // kind is fixed for the whole adapter, so a recycled row never carries a long-click
        // listener it should not have.
        if (kind == 3) {
            holder.itemView.setOnLongClickListener(new CategoryLongClickListener((Category) item));
        }
    }
}
