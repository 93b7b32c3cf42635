/*
 * Robolectric tests of the live TV screen LivePlayer. They cover the channels each category lists,
 * clicking a row and the programme text it shows, D-pad channel changes in full screen, favourites
 * toggled by long press, both player fragment types, EPG progress against the clock, and swipes
 * that set volume or brightness. Each test logs in through Behind and opens the screen with a
 * Category extra. It then drives the screen with key, touch or item events and calls Behind.idle
 * or advances the main looper before reading views and fields.
 */
package com.syrerix.ZodiacTV;

import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.gson.Gson;
import com.syrerix.ZodiacTV.model.Category;
import com.syrerix.ZodiacTV.model.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AlternatePlayerFragment;
import unnamed.DefaultPlayerFragment;
import unnamed.LivePlayerFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * Builds a Category with only id and title, titled "Cat <id>", and hands it over as the
     * "CATEGORY" extra. Id 0 is used below for the favourites list.
     */
    static LivePlayer open(int id) {
        Category c = new Category();
        c.id = id;
        c.title = "Cat " + id;
        return Behind.open(LivePlayer.class, "CATEGORY", c);
    }

    static String text(LivePlayer a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * Reads each attached row as "<number> <name>", for example "1 City News". Only children
     * currently attached to channelList are seen, not every adapter item.
     */
    static List<String> rows(LivePlayer a) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < a.channelList.getChildCount(); i++) {
            View row = a.channelList.getChildAt(i);
            r.add(((TextView) row.findViewById(R.id.row_number)).getText() + " " + ((TextView) row.findViewById(R.id.row_name)).getText());
        }
        return r;
    }

    /**
     * Sends a full press, down then up, so handlers for either action run. It then idles so work
     * posted by the key finishes before the asserts.
     */
    static void key(LivePlayer a, int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        Behind.idle();
    }

    /**
     * Identifies the playing channel by its label and by the "/live/token1/<id>" suffix of the
     * fragment's URL. The cast throws unless Global.player_live selects DefaultPlayerFragment.
     */
    static void playing(LivePlayer a, String title, int id) {
        assertEquals(title, a.channelName.getText().toString());
        assertTrue(((DefaultPlayerFragment) a.livePlayerFragment).url.endsWith("/live/token1/" + id));
    }

    // Handed its stream URL, shown in the video container and started.
    static void started(LivePlayerFragment f, Class<?> type, int id) {
        assertSame(type, f.getClass());
        // The fragment's root view must sit directly inside the view with id videoContainer.
        assertEquals(R.id.videoContainer, ((View) ((Fragment) f).requireView().getParent()).getId());
        String url;
        if (f instanceof DefaultPlayerFragment) {
            // For ExoPlayer the URL comes from the current media item and playWhenReady shows it
            // was started. For VideoView both come from the Robolectric shadow.
            ExoPlayer p = ((DefaultPlayerFragment) f).player;
            assertTrue(p.getPlayWhenReady());
            url = p.getCurrentMediaItem().localConfiguration.uri.toString();
        } else {
            VideoView v = ((AlternatePlayerFragment) f).view;
            assertTrue(v.isPlaying());
            url = shadowOf(v).getVideoURIString();
        }
        assertTrue(url, url.endsWith("/live/token1/" + id));
    }

    @Test
    public void categoriesListTheirOwnChannels() {
        Behind.login(1);
        LivePlayer a = open(1);
        assertEquals("Cat 1", a.categoryName.getText().toString());
        assertEquals(Arrays.asList("1 City News", "2 World News 24"), rows(a));
        assertEquals(Arrays.asList("1 Sport One"), rows(open(2)));
    }

    @Test
    public void clickPlaysChannelAndShowsItsProgramme() {
        Behind.login(1);
        LivePlayer a = open(1);
        // Opening a category already plays its first channel without any click.
        playing(a, "City News", 101);
        // Clicks the second row, position 1 with item id 102.
        a.channelList.performItemClick(a.channelList.getChildAt(1), 1, 102);
        Behind.idle();
        playing(a, "World News 24", 102);
        assertEquals("2", a.channelIndex.getText().toString());
        // The expected texts come from Global.getLiveStreamEpg for channel 102, parsed as a
        // Channel. Its times are epoch seconds, so they are multiplied by 1000 before HH:mm
        // formatting.
        Channel e = new Gson().fromJson(Global.getLiveStreamEpg(102), Channel.class);
        assertEquals(e.current, text(a, R.id.epg_current_title));
        assertEquals(e.next, text(a, R.id.epg_next_title));
        SimpleDateFormat f = new SimpleDateFormat("HH:mm");
        assertEquals(f.format(new Date(e.start_current * 1000)), text(a, R.id.epg_current_time));
        assertEquals(f.format(new Date(e.end_next * 1000)), text(a, R.id.epg_next_delay));
    }

    @Test
    public void upAndDownChangeChannelInFullScreenAndInfoBarHides() {
        Behind.login(1);
        LivePlayer a = open(1);
        // The centre key hides the left menu, which puts the player in full screen.
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, a.leftMenu.getVisibility());
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        playing(a, "World News 24", 102);
        // A second UP while on 102, the last channel of category 1, keeps 102, so the list does
        // not wrap to the first channel.
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        playing(a, "World News 24", 102);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        playing(a, "City News", 101);
        // Measured from the last key press, the info bar is still up after 4 s and gone by 5 s.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, a.infoBar.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, a.infoBar.getVisibility());
        key(a, KeyEvent.KEYCODE_MENU);
        assertEquals(View.VISIBLE, a.leftMenu.getVisibility());
    }

    @Test
    public void longPressTogglesTheChannelInFavourites() {
        Behind.login(1);
        LivePlayer a = open(2);
        // Calls the long-click listener directly with position 0 and id 103, Sport One of category
        // 2.
        a.channelList.getOnItemLongClickListener().onItemLongClick(a.channelList, a.channelList.getChildAt(0), 0, 103);
        // Category 0 lists the favourites. Its only channel starts playing and shows "No epg
        // available".
        LivePlayer fav = open(0);
        assertEquals(Arrays.asList("1 Sport One"), rows(fav));
        playing(fav, "Sport One", 103);
        assertEquals("No epg available", text(fav, R.id.epg_current_title));
        // The same long press again removes the channel. The favourites list is then empty and no
        // player fragment is created.
        a.channelList.getOnItemLongClickListener().onItemLongClick(a.channelList, a.channelList.getChildAt(0), 0, 103);
        fav = open(0);
        assertEquals(0, fav.channelList.getCount());
        assertNull(fav.livePlayerFragment);
    }

    @Test
    public void bothPlayersStartAndChannelPlayerPlaysById() {
        Class<?>[] types = {DefaultPlayerFragment.class, AlternatePlayerFragment.class};
        // Pass p sets Global.player_live to p and expects types[p]: 0 gives DefaultPlayerFragment,
        // 1 gives AlternatePlayerFragment. Each pass checks LivePlayer and ChannelPlayer, which
        // takes an "id" extra.
        for (int p = 0; p < 2; p++) {
            Behind.login(1);
            Global.player_live = p;
            started(open(2).livePlayerFragment, types[p], 103);
            started(Behind.open(ChannelPlayer.class, "id", 104).player, types[p], 104);
        }
    }

    @Test
    public void epgProgressFollowsTheClockAndNextNeedsItsWindow() {
        Behind.login(1);
        LivePlayer a = open(1);
        Channel c = a.channelAdapter.channels.get(0);
        long now = System.currentTimeMillis() / 1000;
        // Each case holds a start offset and an end offset in seconds from now, then the expected
        // progress. Started 900 s ago and ending in 2700 s gives 900 / 3600 = 25. Ended one second
        // ago expects 100. Starting in 60 s expects 0.
        long[][] cases = {{-900, 2700, 25}, {-3600, -1, 100}, {60, 120, 0}};
        for (long[] t : cases) {
            c.start_current = now + t[0];
            c.end_current = now + t[1];
            // With start_next set to 0 the next-programme title must stay empty.
            c.start_next = 0L;
            // The test edits the Channel held by the adapter, so playChannel(0) renders the
            // changed times.
            a.playChannel(0);
            assertEquals(t[2], ((ProgressBar) a.findViewById(R.id.epg_progress)).getProgress());
            assertEquals("", text(a, R.id.epg_next_title));
        }
    }

    @Test
    public void swipesSetVolumeOnTheRightAndBrightnessOnTheLeft() {
        Behind.login(1);
        LivePlayer a = open(1);
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        DisplayMetrics dm = a.getResources().getDisplayMetrics();
        int w = dm.widthPixels, h = dm.heightPixels, iconWidth = a.operationBg.getLayoutParams().width;
        // Stream type 3 is AudioManager.STREAM_MUSIC.
        int max = a.maxVolume, start = a.audioManager.getStreamVolume(3);
        // Swipes up on the right quarter of the screen over a quarter of its height, from h/2 to
        // h/4. The volume should rise by round(max / 4): with max 15 that is round(3.75) = 4.
        swipe(a, w * 3 / 4, h / 2, h / 4);
        int v = start + Math.round(max / 4f);
        assertEquals(v, a.audioManager.getStreamVolume(3));
        assertEquals(View.VISIBLE, a.volumeBrightnessView.getVisibility());
        // The bar width uses an integer percent. With v = 8 and max = 15, 8 * 100 / 15 = 53, so
        // the width is iconWidth * 53 / 100.
        assertEquals(iconWidth * (v * 100 / max) / 100, a.operationPercent.getLayoutParams().width);
        // Swipes on the left quarter from h/4 down to h/2, which is expected to leave the window
        // brightness at about 0.25 and the bar at a quarter of the icon width.
        swipe(a, w / 4, h / 4, h / 2);
        assertEquals(0.25f, a.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals(iconWidth / 4, a.operationPercent.getLayoutParams().width);
        // The volume and brightness overlay hides within 2 s of the swipe.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, a.volumeBrightnessView.getVisibility());
    }

    /**
     * One gesture at a fixed x: down, a single move 50 ms later, and up at 60 ms, all sharing down
     * time t.
     */
    static void swipe(LivePlayer a, int x, int y0, int y1) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y1, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y1, 0));
        Behind.idle();
    }
}
