/*
 * Backs LivePlayer's ListView with the channels list. Callers fill that list directly and then
 * call notifyDataSetChanged. Each row shows the position plus one, the channel logo and the title.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrerix.ZodiacTV.LivePlayer;
import com.syrerix.ZodiacTV.R;
import com.syrerix.ZodiacTV.model.Channel;

import java.util.ArrayList;

/**
 * LivePlayer's channel list: number (one-based), logo and name.
 */
public final class ChannelAdapter extends BaseAdapter {

    public final LivePlayer activity;
    public final ArrayList<Channel> channels = new ArrayList<>();

    public ChannelAdapter(LivePlayer activity) {
        this.activity = activity;
    }

    @Override public final int getCount() { return channels.size(); }
    @Override public final Object getItem(int position) { return channels.get(position); }
    /**
     * The row id is the channel's panel id, not its position.
     */
    @Override public final long getItemId(int position) { return channels.get(position).id; }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Reused rows keep their old content until rebound; all three fields are rewritten below,
        // so nothing from the previous channel remains.
        if (view == null) view = LayoutInflater.from(activity).inflate(R.layout.player_channel_item, parent, false);
        Channel channel = channels.get(position);
        ((TextView) view.findViewById(R.id.row_number)).setText(String.valueOf(position + 1));
        ((TextView) view.findViewById(R.id.row_name)).setText(channel.title);
        // Glide clears the earlier request on a reused ImageView, so a late logo cannot land in
        // the wrong row; a failed load shows default_stream.
        Glide.with(activity).load(channel.image).error(R.drawable.default_stream).into((ImageView) view.findViewById(R.id.row_logo));
        return view;
    }
}
