/*
 * Toggles a LivePlayer channel's favourite state in Global.db on long press and confirms it with a
 * toast.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.syrerix.ZodiacTV.Global;
import com.syrerix.ZodiacTV.LivePlayer;
import com.syrerix.ZodiacTV.model.Channel;

/**
 * Long press on a LivePlayer channel: adds it to fav_channel, or removes it when already there.
 */
public final class ChannelLongClickListener implements AdapterView.OnItemLongClickListener {

    public final LivePlayer activity;

    public ChannelLongClickListener(LivePlayer activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes the adapter's channels directly, so the list must have no rows
        // other than the adapter's.
        Channel channel = activity.channelAdapter.channels.get(position);
        if (Global.db.isFavorite(channel)) {
            Global.db.removeFavorite(channel);
            Toast.makeText(activity, "Removed from favorites", Toast.LENGTH_SHORT).show();
        } else {
            Global.db.addFavorite(channel);
            Toast.makeText(activity, "Added to favorites", Toast.LENGTH_SHORT).show();
        }
        // Returning true consumes the press, so the click listener does not also play the channel.
        return true;
    }
}
