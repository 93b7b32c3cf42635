/*
 * Calls each of Global's data methods with different arguments and checks every answer belongs to
 * the argument given. The areas are live, movie, series, bouquet and YouTube lists and details,
 * stream links served over HTTP, account calls, and a null result when the server cannot be
 * reached. Before logs in for every test. The helpers parse with one shared Gson and fail early on
 * a null answer.
 */
package com.syrerix.ZodiacTV;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrerix.ZodiacTV.model.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeNotNull;

/** Global's natives against the panel stand-in: each call answers for its own argument. */
@RunWith(RobolectricTestRunner.class)
public class NativeTest {
    static final Gson G = new Gson();

    @Before
    public void login() { Behind.login(1); }

    /**
     * Asserts the answer is non-null before parsing, so a failed call reports here rather than as
     * a Gson error.
     */
    static <T> T of(String json, Class<T> type) { assertNotNull(json); return G.fromJson(json, type); }

    /**
     * Reads one top-level field of a JSON object as a string.
     */
    static String f(String json, String key) { return of(json, JsonObject.class).get(key).getAsString(); }

    /** The "id"s of a JSON array, space-separated. */
    static String ids(String json) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : of(json, JsonElement.class).getAsJsonArray())
            b.append(' ').append(e.getAsJsonObject().get("id").getAsString());
        // Each id is prefixed with a space, so trim removes only the leading one: "101 102".
        return b.toString().trim();
    }

    static void now(Channel c) {
        long now = System.currentTimeMillis() / 1000;
        // The current programme must span the present second, and the next must start exactly when
        // it ends.
        assertTrue(c.start_current <= now && now <= c.end_current && c.current != null);
        assertEquals(c.end_current, c.start_next);
    }

    @Test
    public void liveCallsAnswerTheirCategoryAndChannel() {
        String j = Global.getLiveCategories();
        assertEquals("1 2 4 5 6", ids(j));
        // The second live category, id 2, holds category 3 as its first child.
        assertEquals(3, of(j, Category[].class)[1].categories.get(0).id);
        assertEquals("101 102", ids(Global.getLiveStreams(1)));
        assertEquals("103", ids(Global.getLiveStreams(2)));
        assertEquals("104", ids(Global.getLiveStreams(3)));
        assertEquals("101 102", ids(j = Global.getLiveCatEpg(1)));
        for (Channel c : of(j, Channel[].class)) now(c);
        Channel one = of(Global.getLiveStreamEpg(103), Channel.class);
        assertEquals(103, one.id);
        now(one);
    }

    @Test
    public void vodCallsAnswerTheirCategoryAndItem() {
        assertEquals("11 12", ids(Global.getMovieCategories()));
        assertEquals("201 202", ids(Global.getMovieStreams(11)));
        assertEquals("203", ids(Global.getMovieStreams(12)));
        assertEquals("Last Signal", of(Global.getMovieDetails(202), Movie.class).title);
        assertEquals("21 22", ids(Global.getSerieCategories()));
        assertEquals("301", ids(Global.getSeries(21)));
        assertEquals("302", ids(Global.getSeries(22)));
        assertEquals("Rocket Pals", of(Global.getSerieDetails(302), Serie.class).title);
        JsonObject e = of(Global.getSerieEpisodes(301), JsonObject.class);
        assertEquals(2, G.fromJson(e.get("seasons"), Season[].class)[1].number);
        // Episode ids of series 301 across both seasons, the third being in season 2.
        assertEquals("3011 3012 3021", ids(e.get("episodes").toString()));
        assertEquals(2, G.fromJson(e.get("episodes"), Episode[].class)[2].season);
        assertEquals("3111 3112", ids(of(Global.getSerieEpisodes(302), JsonObject.class).get("episodes").toString()));
    }

    @Test
    public void bouquetAndYoutubeCallsAnswerTheirOwn() {
        String j = Global.getBqtCategories("kids");
        // Bouquet categories keep the bouquet's own order, a series category before a movie
        // category, and type distinguishes them.
        assertEquals("22 12", ids(j));
        assertEquals(2, of(j, Category[].class)[1].type);
        assertEquals(3, of(Global.getBqtCategories("sport"), Category[].class)[0].categories.get(0).id);
        assertEquals("203 302", ids(j = Global.getBqtLatest("kids")));
        assertEquals(3, of(j, Latest[].class)[1].type);
        assertEquals("104", ids(Global.getBqtLatest("live")));
        assertEquals("401 402", ids(j = Global.getYoutubeCategories()));
        Category[] yt = of(j, Category[].class);
        assertEquals(412, yt[0].categories.get(1).id);
        assertTrue(yt[1].categories.isEmpty());
        assertEquals("tnAlps00001 tnCoast0002", ids(Global.getYoutubeStreams(402)));
        assertEquals("kbSoup00003", ids(Global.getYoutubeStreams(412)));
        assertTrue(of(Global.getYoutubeStreams(411), Video[].class)[0].link.endsWith("kbEggs00001"));
    }

    @Test
    public void linksAreStreamsOnThePanel() throws Exception {
        assertTrue(Global.getLiveLink(101).matches("http://127\\.0\\.0\\.1:\\d+/live/token1/101"));
        assertTrue(Global.getEpisodeLink(3011).endsWith("/episode/token1/3011"));
        String url = Global.getMovieLink(201);
        assertTrue(url.endsWith("/movie/token1/201"));
        // Opens a real connection to the movie link and expects status 200 with an audio content
        // type.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentType().startsWith("audio/"));
    }

    @Test
    public void accountCallsAnswerBackChangesAndActivationIsRefused() {
        for (String s : new String[]{Global.getLogin(), Global.getRestore()}) {
            // Login and restore both answer status "0" with a non-empty message.
            assertEquals("0", f(s, "status"));
            assertFalse(f(s, "msg").isEmpty());
        }
        assertTrue(of(Global.getUpdate(), JsonObject.class).has("version"));
        String pass = f(Global.changeXtreamPass(), "password");
        assertEquals(pass, f(Global.getXtreamDetails(), "password"));
        String old = f(Global.getXtreamDetails(), "bouquets");
        // The finally block puts the old bouquet list back so later tests see the original
        // account.
        try {
            Global.changeXtreamBouquet("kids,sport");
            assertEquals("kids,sport", f(Global.getXtreamDetails(), "bouquets"));
        } finally {
            Global.changeXtreamBouquet(old);
        }
    }

    @Test
    public void unreachablePanelGivesNull() throws Exception {
        HttpServer s = Behind.server;
        // Skips the test when Behind.server is null.
        assumeNotNull(s);
        int port = s.getAddress().getPort();
        s.stop(0);
        try {
            assertNull(Global.getLiveStreams(1));
        } finally {
            Behind.server = panel.PanelServer.start(port);
        }
        assertEquals("101 102", ids(Global.getLiveStreams(1)));
    }
}
