// Stand-in for the catalogue API server, which cannot be had: see stubs/README.
package catalogue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Answers every request of the app on 127.0.0.1 from a catalogue data file (stubs/README gives
 * its format): categories, pages of videos, random picks, details, upgrade info and package,
 * stream headers for the player stand-in. Links point back at this server. It keeps the play
 * reports it receives, which getReports lists.
 */
public class CatalogueServer {
    public static final String DEFAULT_DATA = "stubs/api/catalogue.json";
    static final int RANDOM_PICKS = 8;

    private final JsonObject data;
    private final Map<String, JsonObject> videos = new LinkedHashMap<String, JsonObject>();
    private final Map<String, JsonObject> details = new HashMap<String, JsonObject>();
    private final Map<String, JsonObject> streams = new HashMap<String, JsonObject>();
    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Random random = new Random();
    private HttpServer server;

    public CatalogueServer(String dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (JsonElement c : data.getAsJsonArray("categories")) {
            for (JsonElement v : c.getAsJsonObject().getAsJsonArray("videos")) {
                JsonObject video = v.getAsJsonObject();
                videos.put(video.get("id").getAsString(), video);
                streams.put(video.get("id").getAsString(), video);
            }
        }
        for (JsonElement d : data.getAsJsonArray("details")) {
            JsonObject detail = d.getAsJsonObject();
            String id = detail.get("id").getAsString();
            details.put(id, detail);
            for (JsonElement e : detail.getAsJsonArray("episodes")) {
                streams.put(id + "-" + e.getAsJsonObject().get("episode").getAsInt(), e.getAsJsonObject());
            }
            JsonArray variety = detail.getAsJsonArray("variety");
            for (int i = 0; i < variety.size(); i++) {
                streams.put(id + "-v" + (i + 1), variety.get(i).getAsJsonObject());
            }
        }
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Address of the API, as the app's AppConfig.apiBase takes it. */
    public String getBase() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public List<Map<String, String>> getReports() {
        return new ArrayList<Map<String, String>>(reports);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        Object answer;
        try {
            answer = answer(path, q, base);
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] body = answer instanceof byte[] ? (byte[]) answer
                : answer == null ? new byte[0] : new Gson().toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String path, Map<String, String> q, String base) {
        switch (path) {
        case "upgrade": {
            JsonObject up = data.getAsJsonObject("upgrade").deepCopy();
            up.remove("package");
            up.addProperty("url", base + "package");
            return wrap(up);
        }
        case "package":
            return data.getAsJsonObject("upgrade").get("package").getAsString().getBytes(StandardCharsets.UTF_8);
        case "category": {
            JsonArray list = new JsonArray();
            for (JsonElement c : data.getAsJsonArray("categories")) {
                JsonObject item = new JsonObject();
                item.add("tagId", c.getAsJsonObject().get("tagId"));
                item.add("name", c.getAsJsonObject().get("name"));
                list.add(item);
            }
            return wrap(list);
        }
        case "video/more":
            return videoPage(q, base);
        case "video/random": {
            List<JsonObject> all = new ArrayList<JsonObject>(videos.values());
            Collections.shuffle(all, random);
            JsonArray list = new JsonArray();
            for (JsonObject v : all.subList(0, Math.min(RANDOM_PICKS, all.size()))) {
                list.add(shortItem(v, base));
            }
            return wrap(list);
        }
        case "detail":
            return detail(details.get(q.get("id")), base);
        case "report":
            reports.add(q);
            return wrap(new JsonObject());
        default:
            if (path.startsWith("stream/") && streams.containsKey(path.substring(7))) {
                JsonObject s = streams.get(path.substring(7));
                JsonObject header = new JsonObject();
                header.add("width", s.has("width") ? s.get("width") : new Gson().toJsonTree(1280));
                header.add("height", s.has("height") ? s.get("height") : new Gson().toJsonTree(720));
                header.add("duration", s.get("duration"));
                return header;
            }
            return null;
        }
    }

    /** count items of the tag from offset; count in the answer is the tag's total. */
    private JsonObject videoPage(Map<String, String> q, String base) {
        for (JsonElement c : data.getAsJsonArray("categories")) {
            JsonObject cat = c.getAsJsonObject();
            if (cat.get("tagId").getAsString().equals(q.get("tagId"))) {
                JsonArray all = cat.getAsJsonArray("videos");
                int offset = Integer.parseInt(q.get("offset"));
                int end = Math.min(all.size(), offset + Integer.parseInt(q.get("count")));
                JsonArray list = new JsonArray();
                for (int i = offset; i < end; i++) {
                    list.add(shortItem(all.get(i).getAsJsonObject(), base));
                }
                JsonObject page = new JsonObject();
                page.add("isMini", cat.get("isMini"));
                page.add("tagId", cat.get("tagId"));
                page.addProperty("count", all.size());
                page.add("list", list);
                JsonArray pages = new JsonArray();
                pages.add(page);
                return wrap(pages);
            }
        }
        return null;
    }

    private static JsonObject shortItem(JsonObject v, String base) {
        JsonObject item = new JsonObject();
        String id = v.get("id").getAsString();
        item.addProperty("id", id);
        item.add("title", v.get("title"));
        item.addProperty("cover", v.has("cover") ? v.get("cover").getAsString() : "");
        item.addProperty("link", base + "stream/" + id);
        item.addProperty("xstmExt", "stand-in");
        return item;
    }

    private JsonObject detail(JsonObject d, String base) {
        String id = d.get("id").getAsString();
        JsonObject out = new JsonObject();
        out.add("id", d.get("id"));
        out.add("cat", d.get("cat"));
        out.add("title", d.get("title"));
        JsonArray episodes = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("episodes")) {
            JsonObject ep = new JsonObject();
            int n = e.getAsJsonObject().get("episode").getAsInt();
            ep.addProperty("episode", n);
            ep.add("enable", e.getAsJsonObject().get("enable"));
            ep.addProperty("link", base + "stream/" + id + "-" + n);
            episodes.add(ep);
        }
        out.add("episodes", episodes);
        out.add("recommend", refs(d.getAsJsonArray("recommend")));
        JsonArray variety = new JsonArray();
        JsonArray items = d.getAsJsonArray("variety");
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = new JsonObject();
            item.add("title", items.get(i).getAsJsonObject().get("title"));
            item.addProperty("link", base + "stream/" + id + "-v" + (i + 1));
            variety.add(item);
        }
        out.add("variety", variety);
        out.add("videoSets", refs(d.getAsJsonArray("videoSets")));
        return out;
    }

    /** id, cat and title of each detail named. */
    private JsonArray refs(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject other = details.get(id.getAsString());
            JsonObject ref = new JsonObject();
            ref.add("id", other.get("id"));
            ref.add("cat", other.get("cat"));
            ref.add("title", other.get("title"));
            out.add(ref);
        }
        return out;
    }

    private static JsonObject wrap(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }
}
