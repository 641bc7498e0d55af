/*
 * Stand-in for the weather service that app.sync.WeatherFetcher asks, which cannot be had here:
 * GET /weather?lat=<degrees>&lon=<degrees> answers the weather of the station nearest to that
 * place (great-circle distance) from stubs/server/data/weather/stations.json, as
 * {"temperature": <degrees Celsius>, "condition": "<clear|clouds|rain|snow|storm|fog>"}, and 400
 * to a place that is missing or not a number. It needs no token. The content server serves it
 * under its own path.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class WeatherService implements HttpHandler {

    private final Path stations;

    public WeatherService(Path stations) {
        this.stations = stations;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) query.put(kv[0], kv[1]);
        }
        double lat, lon;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (NullPointerException | NumberFormatException e) {
            ContentServer.send(exchange, 400, "{\"error\":\"lat and lon must be numbers\"}");
            return;
        }
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : JsonParser.parseString(Files.readString(stations)).getAsJsonArray()) {
            JsonObject station = element.getAsJsonObject();
            double distance = distance(lat, lon, station.get("lat").getAsDouble(), station.get("lon").getAsDouble());
            if (distance < best) {
                best = distance;
                nearest = station;
            }
        }
        JsonObject weather = new JsonObject();
        weather.add("temperature", nearest.get("temp_c"));
        weather.add("condition", nearest.get("condition"));
        ContentServer.send(exchange, 200, weather.toString());
    }

    /** The great-circle distance in kilometres (haversine). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }
}
