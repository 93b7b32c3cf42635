/*
 * Dispatches list item clicks by kind: 0 plays the clicked LivePlayer channel at that position,
 * and any other value replaces fragment_content with the fragment SettingsFragment.of builds for
 * that position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syrerix.ZodiacTV.LivePlayer;
import com.syrerix.ZodiacTV.R;
import com.syrerix.ZodiacTV.SettingsActivity;

/**
 * List clicks: kind 0 LivePlayer's channel list (plays the channel), 1 SettingsActivity's list
 * (shows that section in fragment_content).
 */
public final class ChannelClickListener implements AdapterView.OnItemClickListener {

    /**
     * Cast on every click to the activity that kind selects; an owner of another type throws
     * ClassCastException.
     */
    public final Object owner;
    public final int kind;

    public ChannelClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                ((LivePlayer) owner).playChannel(position);
                break;
            // commit is asynchronous, so the new section appears once the fragment manager runs
            // the transaction.
            default:
                ((SettingsActivity) owner).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_content, SettingsFragment.of(position)).commit();
                break;
        }
    }
}
