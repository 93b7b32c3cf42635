// Stand-in for the IPTV panel (the real panel server can't be had here): answers the native calls from stubs/data.
package panel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * GET /{call}?code=&mac=&sn=&model=&token=[&id=|&bouquet=|&data=] answers JSON (see the panel protocol);
 * GET /live|movie|episode/{token}/{id} answers a short silent WAV. Data: stubs/data (property panel.data).
 */
public class PanelServer {
    final JsonArray cats, channels, movies, series, youtube;
    final JsonObject bouquets, schedules, update, xtream; // xtream: changed in memory only

    PanelServer(Path dir) throws IOException {
        JsonObject b = read(dir, "bouquets").getAsJsonObject(), c = read(dir, "channels").getAsJsonObject();
        JsonObject a = read(dir, "account").getAsJsonObject();
        cats = b.getAsJsonArray("categories");
        bouquets = b.getAsJsonObject("bouquets");
        channels = c.getAsJsonArray("channels");
        schedules = c.getAsJsonObject("schedules");
        movies = read(dir, "movies").getAsJsonArray();
        series = read(dir, "series").getAsJsonArray();
        youtube = read(dir, "youtube").getAsJsonArray();
        update = a.getAsJsonObject("update");
        xtream = a.getAsJsonObject("xtream");
    }

    static JsonElement read(Path dir, String name) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(name + ".json")));
    }

    /** Starts the stand-in on 127.0.0.1:port. */
    public static HttpServer start(int port) throws IOException {
        PanelServer p = new PanelServer(Paths.get(System.getProperty("panel.data", "stubs/data")));
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", p::handle);
        s.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        String v = System.getProperty("panel.port", System.getenv("PANEL_PORT"));
        int port = v == null ? 8765 : Integer.parseInt(v);
        start(port);
        System.out.println("Panel stand-in on http://127.0.0.1:" + port + "/");
    }

    void handle(HttpExchange x) throws IOException {
        String[] path = x.getRequestURI().getPath().split("/");
        Map<String, String> q = new HashMap<>();
        String raw = x.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        JsonElement body;
        if (path.length == 4 && path[1].matches("live|movie|episode")) send(x, 200, "audio/wav", wav());
        else if ((body = answer(path.length > 1 ? path[1] : "", q)) == null)
            send(x, 404, "text/plain", "Unknown call".getBytes());
        else send(x, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange x, int status, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, b.length);
        try (OutputStream o = x.getResponseBody()) { o.write(b); }
    }

    JsonElement answer(String call, Map<String, String> q) {
        int id = Integer.parseInt(q.getOrDefault("id", "0"));
        String bq = q.getOrDefault("bouquet", "");
        JsonArray r = new JsonArray();
        switch (call) {
            case "getLogin": case "getRestore":
                JsonObject no = new JsonObject();
                no.addProperty("status", 0);
                no.addProperty("msg", "Activation refused: this panel stand-in cannot confirm a subscription.");
                return no;
            case "getUpdate": return update;
            case "getXtreamDetails": return xtream;
            case "changeXtreamPass":
                xtream.addProperty("password", UUID.randomUUID().toString().substring(0, 8));
                return xtream;
            case "changeXtreamBouquet":
                xtream.addProperty("bouquets", q.getOrDefault("data", ""));
                return xtream;
            case "getLiveCategories": case "getMovieCategories": case "getSerieCategories":
                int type = call.startsWith("getLive") ? 1 : call.startsWith("getMovie") ? 2 : 3;
                for (JsonElement c : cats)
                    if (num(c, "type") == type && num(c, "parent") == 0) r.add(node(c.getAsJsonObject()));
                return r;
            case "getBqtCategories":
                if (bouquets.has(bq))
                    for (JsonElement i : bouquets.getAsJsonArray(bq)) r.add(node(find(cats, i.getAsInt())));
                return r;
            case "getBqtLatest": return latest(bq);
            case "getLiveStreams": return list(channels, id, "cat", "schedule");
            case "getLiveCatEpg":
                for (JsonElement c : channels) if (num(c, "cat") == id) r.add(epg(c.getAsJsonObject()));
                return r;
            case "getLiveStreamEpg": return find(channels, id) == null ? new JsonObject() : epg(find(channels, id));
            case "getMovieStreams": return list(movies, id, "cat");
            case "getMovieDetails": return copy(find(movies, id), "cat");
            case "getSeries": return list(series, id, "cat", "seasons");
            case "getSerieDetails": return copy(find(series, id), "cat", "seasons");
            case "getSerieEpisodes": return episodes(find(series, id));
            case "getYoutubeCategories":
                for (JsonElement e : youtube) {
                    JsonObject ch = copy(e.getAsJsonObject(), "playlists", "videos"), pl = e.getAsJsonObject();
                    ch.add("categories", new JsonArray());
                    if (pl.has("playlists")) for (JsonElement p : pl.getAsJsonArray("playlists"))
                        ch.getAsJsonArray("categories").add(copy(p.getAsJsonObject(), "videos"));
                    r.add(ch);
                }
                return r;
            case "getYoutubeStreams": // a channel's own videos and its playlists', or one playlist's
                for (JsonElement e : youtube) {
                    JsonObject ch = e.getAsJsonObject();
                    JsonArray pls = ch.has("playlists") ? ch.getAsJsonArray("playlists") : new JsonArray();
                    if (num(ch, "id") == id) { videos(ch, r); for (JsonElement p : pls) videos(p.getAsJsonObject(), r); }
                    else for (JsonElement p : pls) if (num(p, "id") == id) videos(p.getAsJsonObject(), r);
                }
                return r;
            default: return null;
        }
    }

    static int num(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null ? 0 : v.getAsInt();
    }

    static JsonObject find(JsonArray a, int id) {
        for (JsonElement e : a) if (num(e, "id") == id) return e.getAsJsonObject();
        return null;
    }

    /** A copy without the stand-in's own keys; {} for a missing item. */
    static JsonObject copy(JsonObject o, String... drop) {
        if (o == null) return new JsonObject();
        JsonObject c = o.deepCopy();
        for (String k : drop) c.remove(k);
        return c;
    }

    /** Items of category cat. */
    static JsonArray list(JsonArray a, int cat, String... drop) {
        JsonArray r = new JsonArray();
        for (JsonElement e : a) if (num(e, "cat") == cat) r.add(copy(e.getAsJsonObject(), drop));
        return r;
    }

    /** A category with its sub-categories nested in "categories". */
    JsonObject node(JsonObject c) {
        JsonObject o = copy(c, "parent");
        JsonArray kids = new JsonArray();
        for (JsonElement k : cats) if (num(k, "parent") == num(c, "id")) kids.add(node(k.getAsJsonObject()));
        o.add("categories", kids);
        return o;
    }

    /** Current and next programme of the channel's schedule, which repeats from midnight UTC. */
    JsonObject epg(JsonObject ch) {
        JsonArray s = schedules.getAsJsonArray(ch.get("schedule").getAsString());
        long now = System.currentTimeMillis() / 1000, cycle = 0;
        for (JsonElement p : s) cycle += len(p);
        long start = now - now % cycle;
        int i = 0;
        while (start + len(s.get(i)) <= now) start += len(s.get(i++));
        JsonArray cur = s.get(i).getAsJsonArray(), next = s.get((i + 1) % s.size()).getAsJsonArray();
        JsonObject o = new JsonObject();
        o.add("id", ch.get("id"));
        o.add("title", ch.get("title"));
        o.add("current", cur.get(0));
        o.add("desc_current", cur.get(1));
        o.addProperty("start_current", start);
        o.addProperty("end_current", start += len(cur));
        o.add("next", next.get(0));
        o.add("desc_next", next.get(1));
        o.addProperty("start_next", start);
        o.addProperty("end_next", start + len(next));
        return o;
    }

    static long len(JsonElement programme) { return programme.getAsJsonArray().get(2).getAsLong() * 60; }

    /** {"seasons":[Season...],"episodes":[Episode...]} of a series; empty lists for an unknown id. */
    static JsonObject episodes(JsonObject serie) {
        JsonArray seasons = new JsonArray(), eps = new JsonArray();
        if (serie != null) for (JsonElement e : serie.getAsJsonArray("seasons")) {
            JsonObject s = copy(e.getAsJsonObject(), "episodes");
            s.addProperty("id", num(serie, "id") * 100 + num(s, "number"));
            seasons.add(s);
            for (JsonElement ep : e.getAsJsonObject().getAsJsonArray("episodes")) {
                JsonObject o = copy(ep.getAsJsonObject());
                o.add("season", s.get("number"));
                eps.add(o);
            }
        }
        JsonObject r = new JsonObject();
        r.add("seasons", seasons);
        r.add("episodes", eps);
        return r;
    }

    static void videos(JsonObject from, JsonArray to) {
        if (from.has("videos")) for (JsonElement v : from.getAsJsonArray("videos")) {
            JsonObject o = copy(v.getAsJsonObject());
            o.addProperty("link", "https://www.youtube.com/watch?v=" + o.get("id").getAsString());
            to.add(o);
        }
    }

    /** The bouquet's newest (highest id) channel, movie and series, as Latest. */
    JsonArray latest(String bq) {
        JsonArray in = new JsonArray(), r = new JsonArray();
        if (bouquets.has(bq)) for (JsonElement i : bouquets.getAsJsonArray(bq)) {
            in.add(i);
            for (JsonElement k : cats) if (num(k, "parent") == i.getAsInt()) in.add(k.getAsJsonObject().get("id"));
        }
        JsonArray[] sources = {channels, movies, series};
        for (int t = 0; t < 3; t++) {
            JsonObject best = null;
            for (JsonElement e : sources[t])
                if (in.contains(e.getAsJsonObject().get("cat")) && (best == null || num(e, "id") > num(best, "id")))
                    best = e.getAsJsonObject();
            if (best == null) continue;
            JsonObject o = new JsonObject();
            o.add("id", best.get("id"));
            o.addProperty("type", t + 1);
            o.add("title", best.get("title"));
            o.add("cat", best.get("cat"));
            if (t == 0) {
                JsonObject e = epg(best);
                o.add("desc", e.get("current"));
                o.add("time", e.get("start_current"));
            } else {
                o.add("desc", best.get("plot"));
                o.addProperty("time", LocalDate.parse(best.get("date").getAsString()).toEpochDay() * 86400);
            }
            if (t == 2) {
                JsonArray ss = best.getAsJsonArray("seasons");
                JsonObject last = ss.get(ss.size() - 1).getAsJsonObject();
                JsonArray eps = last.getAsJsonArray("episodes");
                o.addProperty("season", last.get("number").getAsString());
                o.addProperty("episode", eps.get(eps.size() - 1).getAsJsonObject().get("episode").getAsString());
            }
            r.add(o);
        }
        return r;
    }

    /** One second of 8 kHz 8-bit mono silence. */
    static byte[] wav() {
        int n = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        while (b.hasRemaining()) b.put((byte) 128);
        return b.array();
    }
}
