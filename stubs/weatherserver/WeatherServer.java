/*
 * Stand-in for the OpenWeatherMap server that WeatherUpdateService asks: it answers the
 * current-weather request (GET /data/2.5/weather with q=<city> or lat=&lon=, units, appid) from
 * the places in places.csv beside it, and 404 for a place it doesn't hold.
 * Start it from the project's root: java stubs/weatherserver/WeatherServer.java [port] [places.csv]
 */
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WeatherServer {
    /** A place further than this from the asked coordinates doesn't answer for them. */
    private static final double NEAR_KM = 50;

    private final List<String[]> places = new ArrayList<>();
    private final HttpServer server;

    /** Serves the places file on the loopback address; port 0 takes a free port. */
    public WeatherServer(int port, Path placesFile) throws IOException {
        for (String line : Files.readAllLines(placesFile, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                places.add(line.split(","));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/data/2.5/weather", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * appid is never checked here; OpenWeatherMap answers 401 for a missing or wrong key.
     */
    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String[] place = find(query);
        if (place == null) {
            send(exchange, 404, "{\"cod\":\"404\",\"message\":\"city not found\"}");
        } else {
            send(exchange, 200, weather(place, query.getOrDefault("units", "standard")));
        }
    }

    /** The place named by q (case aside, ",country" allowed), or the nearest one to lat and lon. */
    private String[] find(Map<String, String> query) {
        String name = query.get("q");
        if (name != null) {
            // The country after the comma is dropped, so any country matches; OpenWeatherMap uses
            // it to choose among same-named cities.
            String city = name.split(",")[0].trim();
            for (String[] place : places) {
                if (place[0].equalsIgnoreCase(city)) {
                    return place;
                }
            }
            return null;
        }
        try {
            double lat = Double.parseDouble(query.get("lat"));
            double lon = Double.parseDouble(query.get("lon"));
            String[] nearest = null;
            // Coordinates further than NEAR_KM from every place get 404; OpenWeatherMap answers
            // for any valid coordinates.
            double nearestKm = NEAR_KM;
            for (String[] place : places) {
                double km = distanceKm(lat, lon, Double.parseDouble(place[2]), Double.parseDouble(place[3]));
                if (km <= nearestKm) {
                    nearest = place;
                    nearestKm = km;
                }
            }
            return nearest;
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    /** The place's row as the answer, in the asked units, with today's sunrise and sunset. */
    private static String weather(String[] place, String units) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        long sunrise = today.atTime(LocalTime.parse(place[8])).toEpochSecond(ZoneOffset.UTC);
        long sunset = today.atTime(LocalTime.parse(place[9])).toEpochSecond(ZoneOffset.UTC);
        if (sunrise > sunset) {
            // East of Greenwich the local day starts on the day before in UTC.
            sunrise -= 24 * 60 * 60;
        }
        return String.format(Locale.US,
                "{\"coord\":{\"lon\":%s,\"lat\":%s},\"weather\":[{\"icon\":\"%s\"}],"
                        + "\"main\":{\"temp\":%.2f,\"temp_min\":%.2f,\"temp_max\":%.2f},"
                        + "\"sys\":{\"country\":\"%s\",\"sunrise\":%d,\"sunset\":%d},"
                        + "\"timezone\":%s,\"name\":\"%s\",\"cod\":200}",
                place[3], place[2], place[7],
                inUnits(place[4], units), inUnits(place[5], units), inUnits(place[6], units),
                place[1], sunrise, sunset, place[10], place[0]);
    }

    private static double inUnits(String celsius, String units) {
        double c = Double.parseDouble(celsius);
        switch (units) {
            case "metric":
                return c;
            case "imperial":
                return c * 9 / 5 + 32;
            default:
                return c + 273.15;
        }
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        WeatherServer server = new WeatherServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                Path.of(args.length > 1 ? args[1] : "stubs/weatherserver/places.csv"));
        System.out.println("Weather stand-in on http://127.0.0.1:" + server.port());
    }
}
