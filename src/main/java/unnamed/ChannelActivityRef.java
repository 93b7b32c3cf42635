/*
 * RecyclerView adapter over MainActivity's favourite categories. Each row shows the title and the
 * image, or default_stream if the image fails, and opens the category through ItemClickListener2
 * kind 2. There is no constructor: items and activity are public fields and must both be set
 * before the RecyclerView asks for a count or views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrerix.ZodiacTV.MainActivity;
import com.syrerix.ZodiacTV.R;
import com.syrerix.ZodiacTV.model.Category;

import java.util.ArrayList;

/**
 * MainActivity's row of favourite categories; a click opens the category (ItemClickListener2 kind 2).
 */
public final class ChannelActivityRef extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList items;
    public MainActivity activity;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_fav_category, parent, false);
        // An anonymous ViewHolder is enough because the row's views are looked up again on each
        // bind.
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Category category = (Category) items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.fav_category_title)).setText(category.title);
        Glide.with(activity).load(category.image).error(R.drawable.default_stream)
                .into((ImageView) holder.itemView.findViewById(R.id.fav_category_image));
        // A new listener on each bind ties the click to the category now shown in this recycled
        // row.
        holder.itemView.setOnClickListener(new ItemClickListener2(this, category, 2));
    }
}
