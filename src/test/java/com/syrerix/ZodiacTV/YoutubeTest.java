/*
 * Exercises the YouTube screens under Robolectric by walking from a channel to a playlist, then to
 * its videos, then to the player. Each step clicks a row and checks which activity the started
 * intent targets and which Category or Video extra it carries. That intent is then handed to
 * `next` to build the following screen. Every test calls `Behind.login(1)` first and opens
 * `YtChannelActivity` with a "BOUQUET" extra. Expected row names are compared as a single string
 * in which each name ends with a comma.
 */
package com.syrerix.ZodiacTV;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.syrerix.ZodiacTV.model.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static com.syrerix.ZodiacTV.MenuTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YoutubeTest {
    /**
     * Lays out the list, clicks its child at `pos` and reads the intent the activity started. The
     * test fails unless that intent's component class is `type`. The intent is returned so the
     * caller can check its extras.
     */
    static Intent click(android.app.Activity a, ViewGroup list, int pos, Class<?> type) {
        lay(a, list).getChildAt(pos).performClick();
        Intent i = Behind.started(a);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Searches the view tree depth-first in child order and returns the first WebView found.
     * Returns null when no view under `v` is a WebView.
     */
    static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) { WebView w = web(((ViewGroup) v).getChildAt(k)); if (w != null) return w; }
        return null;
    }

    /**
     * The two channel rows lead to different screens: row 0 (category 401) opens the playlist
     * screen, while row 1 (category 402) opens the video list directly.
     */
    @Test public void channelsShowTheirPlaylistsOrVideos() {
        Behind.login(1);
        YtChannelActivity a = Behind.open(YtChannelActivity.class, "BOUQUET", bq("youtube"));
        assertEquals("Kitchen Basics,Travel Notes,", names(lay(a, a.categoryList)));
        Intent i = click(a, a.categoryList, 0, YtPlaylistActivity.class);
        assertEquals(401, ((Category) i.getSerializableExtra("CATEGORY")).id);
        YtPlaylistActivity p = next(YtPlaylistActivity.class, i);
        assertEquals("Breakfast,Dinner,", names(lay(p, p.categoryList)));
        // The second click goes back to the channel activity `a`, not to the playlist screen just
        // built from the first intent.
        i = click(a, a.categoryList, 1, YtVideosActivity.class);
        assertEquals(402, ((Category) i.getSerializableExtra("CATEGORY")).id);
        YtVideosActivity v = next(YtVideosActivity.class, i);
        assertEquals("Walking the Alps,Coast Road,", names(lay(v, v.videoList)));
    }

    @Test public void playlistVideoOpensPlayerPageWithItsId() {
        Behind.login(1);
        YtChannelActivity a = Behind.open(YtChannelActivity.class, "BOUQUET", bq("youtube"));
        YtPlaylistActivity p = next(YtPlaylistActivity.class, click(a, a.categoryList, 0, YtPlaylistActivity.class));
        Intent i = click(p, p.categoryList, 1, YtVideosActivity.class);
        assertEquals(412, ((Category) i.getSerializableExtra("CATEGORY")).id);
        YtVideosActivity v = next(YtVideosActivity.class, i);
        assertEquals("Tomato Soup,", names(lay(v, v.videoList)));
        i = click(v, v.videoList, 0, YtPlayer.class);
        assertEquals("kbSoup00003", ((Video) i.getSerializableExtra("VIDEO")).id);
        YtPlayer y = next(YtPlayer.class, i);
        // Robolectric's shadow does not report networks on its own, so the test calls
        // `onAvailable` on every registered callback with the active network. This drives whatever
        // the player registered.
        ConnectivityManager cm = y.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onAvailable(cm.getActiveNetwork());
        Behind.idle();
        // Reads the last `loadDataWithBaseURL` call recorded by the WebView's shadow and requires
        // its page data to contain the same id that the VIDEO extra carried.
        assertTrue(shadowOf(web(y.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data.contains("kbSoup00003"));
    }
}
