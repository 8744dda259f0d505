// Replacement of the app's video API (videos_operations.php), which can't be had here, for tests and
// the README's start. It answers from a JSON data file, read again on every request:
//   {"categories": [{"categoryid", "catName", "thumbfile"}],
//    "videos": [{"id", "title", "categoryid", "likes", "views", "download", "thumbfile", "videofile"}]}
// action=1 lists the categories, action=2 the latest videos (highest id first), action=3 videos in a
// random order, action=7 one page of a category (categorychk, currentpage); every answer is
// {"currentpage": N, "dataList": [...]} with PAGE_SIZE items at most. Any other path is a file under
// the data file's folder, such as the thumbnails and videos the items point at.
package videoapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoApiServer {

    public static final int PAGE_SIZE = 4;

    private final File dataFile;
    private final HttpServer server;

    public VideoApiServer(File dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Points the JVM's HTTP proxy at this server, so the app's own URLs reach it unchanged.
     */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.endsWith("/videos_operations.php")) {
                String query = exchange.getRequestURI().getRawQuery();
                answer(exchange, 200, api(parse(query == null ? "" : query)).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                File file = new File(dataFile.getParentFile(), path);
                if (file.isFile()) {
                    answer(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    answer(exchange, 404, new byte[0]);
                }
            }
        } catch (JSONException | RuntimeException e) {
            answer(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject api(Map<String, String> query) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        JSONArray categories = data.getJSONArray("categories");
        Map<String, String> catNames = new HashMap<>();
        for (int i = 0; i < categories.length(); i++) {
            catNames.put(categories.getJSONObject(i).getString("categoryid"), categories.getJSONObject(i).getString("catName"));
        }
        List<JSONObject> items = new ArrayList<>();
        JSONArray videos = data.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = new JSONObject(videos.getJSONObject(i).toString());
            video.put("catName", catNames.get(video.getString("categoryid")));
            items.add(video);
        }
        int page = 1;
        switch (query.getOrDefault("action", "")) {
            case "1":
                items.clear();
                for (int i = 0; i < categories.length(); i++) {
                    items.add(categories.getJSONObject(i));
                }
                break;
            case "2":
                items.sort((a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
                break;
            case "3":
                Collections.shuffle(items);
                break;
            case "7":
                String category = query.get("categorychk");
                items.removeIf(item -> !item.optString("categoryid").equals(category));
                int lastPage = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
                page = Math.min(Math.max(1, Integer.parseInt(query.getOrDefault("currentpage", "1"))), lastPage);
                break;
            default:
                throw new IllegalArgumentException("unknown action " + query.get("action"));
        }
        List<JSONObject> shown = items.subList(Math.min(items.size(), (page - 1) * PAGE_SIZE), Math.min(items.size(), page * PAGE_SIZE));
        return new JSONObject().put("currentpage", page).put("dataList", new JSONArray(shown));
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> values = new HashMap<>();
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
