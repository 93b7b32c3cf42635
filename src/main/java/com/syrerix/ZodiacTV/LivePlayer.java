/*
 * Plays live TV channels from one category and switches between a channel list (the left menu) and
 * fullscreen video with an info bar. onCreate reads the category from the intent and fills the
 * channel adapter. A positive id hands the category to CategoryLoadTask, and id 0 loads favorites
 * from Global.db. It then wires the list, touch and gesture listeners and plays the first channel
 * if the list already has items. playChannel puts the live player fragment from Global into the
 * video container, gives it the channel's URL and refreshes the info bar and EPG views. Key
 * presses use the left menu's visibility as the mode flag: centre, menu and enter toggle modes,
 * and up or down step through channels only while fullscreen. The state fields are public, and the
 * listener and timer objects built with this activity receive the activity itself.
 */
package com.syrerix.ZodiacTV;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.syrerix.ZodiacTV.model.Category;
import com.syrerix.ZodiacTV.model.Channel;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.CategoryLoadTask;
import unnamed.ChannelAdapter;
import unnamed.ChannelClickListener;
import unnamed.ChannelKeyListener;
import unnamed.ChannelLongClickListener;
import unnamed.GestureListener;
import unnamed.IntentExtras;
import unnamed.LivePlayerFragment;
import unnamed.OverlayTimer;
import unnamed.PlayClickListener;
import unnamed.VideoTouchListener;

public class LivePlayer extends AppCompatActivity {

    /**
     * Its channels list is what playChannel indexes, and it is the channel list's adapter, so a
     * list position and a channel index are the same number.
     */
    public ChannelAdapter channelAdapter;
    public static final int DEFAULT_INDEX = 0;

    public FrameLayout videoContainer;
    public LinearLayout leftMenu;
    public ListView channelList;
    public LinearLayout infoBar;
    public TextView categoryName, channelName, channelIndex;
    public ImageView channelLogo;

    public GestureDetector gestureDetector;
    /**
     * currentVolume stays -1 until onCreate reads the music stream volume; maxVolume is that
     * stream's maximum.
     */
    public int currentVolume = -1, maxVolume;
    /**
     * Holds -1 until onCreate sets a starting value of 0.5 instead of reading the window's
     * brightness.
     */
    public float brightness = -1.0f;

    public View volumeBrightnessView;
    public ImageView operationBg, operationPercent;

    /**
     * Null until the first playChannel; showFullscreenVideo does nothing after cancelling its
     * timer while this is still null.
     */
    public LivePlayerFragment livePlayerFragment = null;

    public AudioManager audioManager;
    public OverlayTimer hideTimer, operationHideTimer;

    /**
     * Holds -1 while nothing has played; otherwise it is the adapter index last passed to
     * playChannel.
     */
    public int currentChannel = -1;

    /**
     * Formats EPG start and end times as 24-hour hours and minutes.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Precondition: index must lie inside channels, because get throws otherwise; an empty list
     * returns before anything changes. Each call replaces the video container's fragment with the
     * one Global returns and then sets its source. Because commit only schedules the transaction,
     * the source is set and onResume is called directly on the fragment object.
     */
    public final void playChannel(int index) {

        if (channelAdapter.channels.isEmpty()) return;

        Channel channel = channelAdapter.channels.get(index);

        if (channel == null) return;

        livePlayerFragment = Global.getLivePlayer();

        getSupportFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.videoContainer, (Fragment) livePlayerFragment)
                .commit();

        String url = Global.getLiveLink(channel.id);

        livePlayerFragment.setSource(url);

        livePlayerFragment.onResume();

        // The on-screen number is 1-based: index 0 shows "1".
        channelIndex.setText(String.valueOf(index+1));

        channelName.setText(channel.title);

        Glide.with(this).load(channel.image)
                .error(R.drawable.default_stream).into(channelLogo);

        // Set only after the fragment has the new source, so it always names the channel that is
        // now loaded.
        currentChannel = index;

        // Update epg info
        int progress = 0;
        ((ProgressBar)findViewById(R.id.epg_progress)).setProgress(progress);
        ((TextView)findViewById(R.id.epg_current_title)).setText("No epg available");
        ((TextView)findViewById(R.id.epg_current_time)).setText("");
        ((TextView)findViewById(R.id.epg_current_delay)).setText("");
        ((TextView)findViewById(R.id.epg_next_title)).setText("");
        ((TextView)findViewById(R.id.epg_next_time)).setText("");
        ((TextView)findViewById(R.id.epg_next_delay)).setText("");

        // EPG data is used only when the start time is positive and the end comes after it;
        // otherwise the "No epg available" placeholders set above stay on screen. Times are Unix
        // seconds, so they are multiplied by 1000 for Date.
        if (channel.start_current > 0 && channel.end_current > channel.start_current) {

            ((ProgressBar)findViewById(R.id.epg_progress)).setProgress(0);

            ((TextView)findViewById(R.id.epg_current_title)).setText(channel.current);
            ((TextView)findViewById(R.id.epg_current_time)).setText(timeFormat.format(new Date(channel.start_current * 1000)));
            ((TextView)findViewById(R.id.epg_current_delay)).setText(timeFormat.format(new Date(channel.end_current * 1000)));

            // Current time in seconds, to compare with the programme's start and end. Before the
            // start, progress stays 0; at or after the end it is 100.
            long currentTime = System.currentTimeMillis() / 1000;

            if (currentTime >= channel.start_current) {
                if (currentTime >= channel.end_current) {
                    progress = 100;
                } else {
                    long delay = channel.end_current - channel.start_current;
                    if (delay > 0) {
                        // Multiplying by 100 before dividing keeps integer division from
                        // truncating to 0. Example: start 1000, end 4600, now 2800 gives
                        // (1800*100)/3600 = 50.
                        progress = (int)(((currentTime - channel.start_current) * 100) / delay);
                    }
                }
            }

            ((ProgressBar)findViewById(R.id.epg_progress)).setProgress(progress);

            // The next programme is checked by the same validity rule; when it fails, its three
            // fields stay blank.
            if (channel.start_next > 0 && channel.end_next > channel.start_next) {
                ((TextView) findViewById(R.id.epg_next_title)).setText(channel.next);
                ((TextView) findViewById(R.id.epg_next_time)).setText(timeFormat.format(new Date(channel.start_next * 1000)));
                ((TextView) findViewById(R.id.epg_next_delay)).setText(timeFormat.format(new Date(channel.end_next * 1000)));
            }
        }
    }

    /**
     * Cancelling and then restarting hideTimer makes every call begin a fresh countdown. The video
     * is resized to the full display size in pixels, the left menu is hidden and the info bar is
     * shown.
     */
    public final void showFullscreenVideo() {

        hideTimer.cancel();

        if (livePlayerFragment == null) return;

        livePlayerFragment.resize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);

        leftMenu.setVisibility(View.GONE);
        infoBar.setVisibility(View.VISIBLE);

        hideTimer.start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.live_player);

        videoContainer = findViewById(R.id.videoContainer);
        leftMenu = findViewById(R.id.left_menu);
        channelList = findViewById(R.id.list_chn);
        infoBar = findViewById(R.id.info_bar);
        categoryName = findViewById(R.id.cat_name);
        channelName = findViewById(R.id.chn_name);
        channelIndex = findViewById(R.id.chn_index);
        channelLogo = findViewById(R.id.chn_logo);

        ViewGroup.LayoutParams layoutParams = leftMenu.getLayoutParams();
        // The menu takes half the screen width, for example 960 px on a 1920 px wide display.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels / 2;
        leftMenu.setLayoutParams(layoutParams);

        // Started by showFullscreenVideo and cancelled when the menu is reopened from the key
        // handler.
        hideTimer = new OverlayTimer(this, 4000 + 400, 400, 0);

        channelAdapter = new ChannelAdapter(this);

        Category category = null;

        // On API 33 and later the category is read through IntentExtras; older versions read the
        // serializable "CATEGORY" extra directly.
        if (Build.VERSION.SDK_INT >= 33) {
            category = (Category) IntentExtras.getCategory(getIntent());
        } else {
            category = (Category)getIntent().getSerializableExtra("CATEGORY");
        }

        // A null or negative-id category closes the screen before the setup below.
        if (category == null) {
            finish();
            return;
        } else if (category.id > 0) {
            categoryName.setText(category.title);
            new CategoryLoadTask(this, category, 1).execute();
        } else if (category.id == 0) {
            categoryName.setText(R.string.favorites_live);
            // Favorites come straight from the database, so on this branch the adapter already
            // holds channels when the autoplay check below runs.
            channelAdapter.channels.addAll(Global.db.getFavoriteChannels());
        } else {
            finish();
            return;
        }

        // The adapter and its listeners are attached only after the early finish() branches, so a
        // closed screen never wires them.
        channelList.setAdapter(channelAdapter);
        channelList.setOnItemClickListener(new ChannelClickListener(this, 0));
        channelList.setOnKeyListener(new ChannelKeyListener(this, 2));
        channelList.setOnItemLongClickListener(new ChannelLongClickListener(this));
        videoContainer.setOnClickListener(new PlayClickListener(this, 0));

        volumeBrightnessView = findViewById(R.id.operation_volume_brightness);
        operationPercent = findViewById(R.id.operation_percent);
        operationBg = findViewById(R.id.operation_bg);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Volume comes from the music stream, the same stream whose maximum is stored.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        brightness = 0.5f;

        gestureDetector = new GestureDetector(this, new GestureListener(this, 1));
        operationHideTimer = new OverlayTimer(this, 1500L, 500L, 1);
        videoContainer.setOnTouchListener(new VideoTouchListener(this, 1));

        // The screen starts in menu mode; onKeyDown treats a visible left menu as "not
        // fullscreen".
        leftMenu.setVisibility(View.VISIBLE);
        infoBar.setVisibility(View.GONE);

        channelList.requestFocus();
        // Autoplay happens only when channels are already present; with an empty list nothing is
        // selected and nothing plays.
        if (!channelAdapter.channels.isEmpty()) {
            channelList.setSelection(DEFAULT_INDEX);
            channelList.setItemChecked(DEFAULT_INDEX, true);
            channelList.smoothScrollToPositionFromTop(DEFAULT_INDEX, 0, 100);
            playChannel(DEFAULT_INDEX);
        }

        new OverlayTimer(this, 300L, 300L, 2).start();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_ENTER:
                // With the menu open this goes fullscreen. Otherwise it cancels the hide timer,
                // hides the info bar and brings the menu back with focus.
                if (leftMenu.getVisibility() == View.VISIBLE) {
                    showFullscreenVideo();
                } else {
                    hideTimer.cancel();
                    infoBar.setVisibility(View.GONE);
                    leftMenu.setVisibility(View.VISIBLE);
                    leftMenu.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Down switches to the previous channel
                if (leftMenu.getVisibility() != View.VISIBLE) {
                    // Steps from the list's selected position, not from currentChannel. Example:
                    // selection 3 plays 2; at selection 0 the index is -1, so no channel changes,
                    // but the info bar is still shown again.
                    int index = channelList.getSelectedItemPosition() - 1;
                    if (index > -1) {
                        channelList.setSelection(index);
                        channelList.setItemChecked(index, true);
                        channelList.smoothScrollToPositionFromTop(index, 0, 100);
                        playChannel(index);
                    }
                    showFullscreenVideo();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up switches to the next channel
                if (leftMenu.getVisibility() != View.VISIBLE) {
                    // Example: with 10 items and selection 9 the index becomes 10, which is not
                    // below the count, so the channel stays; only the info bar is refreshed.
                    int count = channelList.getCount();
                    int index = channelList.getSelectedItemPosition() + 1;
                    if (index < count) {
                        channelList.setSelection(index);
                        channelList.setItemChecked(index, true);
                        channelList.smoothScrollToPositionFromTop(index, 0, 100);
                        playChannel(index);
                    }
                    showFullscreenVideo();
                }
                return true;
            // Shows the info bar again and restarts its timer without changing the channel.
            case KeyEvent.KEYCODE_INFO:
                showFullscreenVideo();
                return true;
            default:
                // Every other key, including back, gets the default activity handling.
                return super.onKeyDown(keyCode, event);
        }

    }
}
