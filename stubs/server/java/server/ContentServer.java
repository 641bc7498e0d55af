/*
 * Stand-in for the app's content server, which cannot be had here: a small HTTP server on this
 * machine that serves the API of com.ralvodor.shefit.callbacks.ApiService from the JSON files in
 * stubs/server/data, hands out access tokens at auth/token and auth/refresh, and answers 401 to a
 * request without a token it gave. Under media/ it serves every picture and video that the data names
 * as one placeholder image or video. Under weather/ it serves the weather stand-in (WeatherService).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ContentServer {

    /** The data files, as the build runs from the project's folder. */
    public static final Path DATA = Paths.get("stubs", "server", "data");
    private static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    private final HttpServer http;
    private final Map<String, JsonArray> tables = new HashMap<>();
    private final Set<String> accessTokens = new HashSet<>();
    private final Map<String, String> refreshTokens = new HashMap<>();

    public ContentServer(URI base) throws IOException {
        http = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        http.createContext("/", this::handle);
        http.createContext("/weather", new WeatherService(DATA.resolve("weather/stations.json")));
        load();
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(URI.create(args.length > 0 ? args[0] : "http://localhost:8089/"));
        server.start();
        System.out.println("Content server on " + server.http.getAddress());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** Reads every data file again, as a fresh server has them. */
    public synchronized void load() throws IOException {
        tables.clear();
        try (var files = Files.walk(DATA)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) {
                String name = DATA.relativize(file).toString().replace('\\', '/').replace(".json", "");
                tables.put(name, JsonParser.parseString(Files.readString(file)).getAsJsonArray());
            }
        }
    }

    /** Makes every access token given so far invalid, as when they expire. */
    public synchronized void expireTokens() {
        accessTokens.clear();
    }

    /**
     * Changes a record as the server's editors do: replaces (or adds, or with "Delete" removes)
     * the row with its id in the table, and lists the change among the updates.
     */
    public synchronized void change(String table, String type, String action, JsonObject record) {
        JsonArray rows = tables.get(table);
        JsonElement id = record.get("id");
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i).getAsJsonObject().get("id").equals(id)) rows.remove(i);
        }
        if (!"Delete".equals(action)) rows.add(record);
        JsonObject update = new JsonObject();
        update.addProperty("type", type);
        update.addProperty("action", action);
        update.addProperty("json", record.toString());
        update.addProperty("created_at", new SimpleDateFormat(TIME_FORMAT).format(new Date()));
        tables.get("updates").add(update);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/|/$", "").split("/");
        for (int i = 0; i < path.length; i++) path[i] = URLDecoder.decode(path[i], StandardCharsets.UTF_8);
        JsonElement body;
        if (path[0].equals("media")) {
            boolean video = path[path.length - 1].endsWith(".mp4");
            byte[] bytes = Files.readAllBytes(DATA.resolve(video ? "media/video.mp4" : "media/image.png"));
            exchange.getResponseHeaders().set("Content-Type", video ? "video/mp4" : "image/png");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        if (path[0].equals("auth")) {
            body = signIn(path[1], JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject());
        } else if (!accessTokens.contains(exchange.getRequestHeaders().getFirst("Authorization"))) {
            body = null;
            send(exchange, 401, "{\"error\":\"invalid token\"}");
            return;
        } else {
            body = answer(path);
        }
        if (body == null) {
            send(exchange, 404, "{\"error\":\"not found\"}");
        } else {
            send(exchange, 200, new Gson().toJson(body));
        }
    }

    private JsonElement signIn(String kind, JsonObject request) {
        if (kind.equals("refresh")) {
            String refresh = request.has("refresh_token") ? request.get("refresh_token").getAsString() : "";
            if (refreshTokens.remove(refresh) == null) return null;
        } else if (!request.has("device_id")) {
            return null;
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.add(access);
        refreshTokens.put(refresh, access);
        JsonObject tokens = new JsonObject();
        tokens.addProperty("access_token", access);
        tokens.addProperty("refresh_token", refresh);
        return tokens;
    }

    private JsonElement answer(String[] path) {
        switch (path[0]) {
            case "localizations":
                if (!tables.containsKey("localizations/" + path[1])) return null;
                JsonArray texts = tables.get("localizations/" + path[1]);
                return path.length == 2 ? texts : find(texts, "key", path[2]);
            case "workouts":
                JsonObject workout = find(expanded("workouts"), "id", path[1]);
                if (path.length == 2 || workout == null) return workout;
                return find(workout.getAsJsonArray("items"), "id", path[3]);
            case "updates":
                JsonArray after = new JsonArray();
                for (JsonElement update : tables.get("updates")) {
                    if (time(update.getAsJsonObject().get("created_at").getAsString()) > Long.parseLong(path[1])) after.add(update);
                }
                return after;
            case "workout-plan":
                JsonObject plan = new JsonObject();
                plan.add("days", expanded("workout-plan"));
                return plan;
            default:
                if (!tables.containsKey(path[0])) return null;
                JsonArray rows = expanded(path[0]);
                return path.length == 1 ? rows : find(rows, "id", path[1]);
        }
    }

    private static long time(String createdAt) {
        try {
            return new SimpleDateFormat(TIME_FORMAT).parse(createdAt).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement row : rows) {
            JsonElement key = row.getAsJsonObject().get(field);
            if (key != null && key.getAsString().equals(value)) return row.getAsJsonObject();
        }
        return null;
    }

    /** Which table a reference field names: a row holds the id, the answer holds the record. */
    private static final Map<String, String> REFERENCES = Map.of(
            "exercise", "exercises", "exercises", "exercises", "level", "levels",
            "meal", "meals", "workouts", "workouts");

    private JsonArray expanded(String table) {
        JsonArray copy = tables.get(table).deepCopy();
        for (JsonElement row : copy) expand(row);
        return copy;
    }

    private void expand(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) expand(item);
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (String field : object.keySet().toArray(new String[0])) {
                JsonElement value = object.get(field);
                String table = REFERENCES.get(field);
                if (table != null && value.isJsonPrimitive()) {
                    object.add(field, resolved(table, value.getAsString()));
                } else if (table != null && value.isJsonArray() && value.getAsJsonArray().size() > 0
                        && value.getAsJsonArray().get(0).isJsonPrimitive()) {
                    JsonArray records = new JsonArray();
                    for (JsonElement id : value.getAsJsonArray()) records.add(resolved(table, id.getAsString()));
                    object.add(field, records);
                } else {
                    expand(value);
                }
            }
        }
    }

    private JsonElement resolved(String table, String id) {
        JsonObject record = find(tables.get(table), "id", id);
        if (record == null) return null;
        JsonObject copy = record.deepCopy();
        expand(copy);
        return copy;
    }

    static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
