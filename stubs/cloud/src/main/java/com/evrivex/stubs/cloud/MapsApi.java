/*
 * Stand-in for the POS cloud's Google Maps proxy (app http.RequestInterface /googleapis/map/*): place
 * autocomplete, place details, geocoding, directions and time zone, answered in Google's JSON shapes
 * from the seed's small table of addresses (distances by great-circle length, times by travel mode).
 */
package com.evrivex.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class MapsApi extends Api {

    MapsApi(CloudServer server) {
        super(server);
    }

    @Override
    void register() {
        get("googleapis/map/place/autocomplete", this::autocomplete);
        get("googleapis/map/place/details", r -> {
            JsonObject a = store.find("addresses", "placeId", r.p("place_id"));
            return ok(a == null ? obj("status", "NOT_FOUND") : obj("status", "OK", "result", result(a)));
        });
        get("googleapis/map/geocode", this::geocode);
        get("googleapis/map/directions", this::directions);
        get("googleapis/map/timezone", this::timezone);
    }

    private static double[] latLng(JsonObject a) {
        return new double[]{a.get("lat").getAsDouble(), a.get("lng").getAsDouble()};
    }

    private static JsonObject location(double[] p) {
        return obj("lat", p[0], "lng", p[1]);
    }

    private static JsonArray components(JsonObject a) {
        JsonArray c = new JsonArray();
        c.add(obj("long_name", str(a, "streetNumber"), "short_name", str(a, "streetNumber"), "types", List.of("street_number")));
        c.add(obj("long_name", str(a, "route"), "short_name", str(a, "route"), "types", List.of("route")));
        c.add(obj("long_name", str(a, "city"), "short_name", str(a, "city"), "types", List.of("locality", "political")));
        c.add(obj("long_name", str(a, "state"), "short_name", str(a, "stateCode"), "types", List.of("administrative_area_level_1", "political")));
        c.add(obj("long_name", str(a, "zip"), "short_name", str(a, "zip"), "types", List.of("postal_code")));
        // Every result names the United States as its country whatever the address, where Google
        // reports the address's real country.
        c.add(obj("long_name", "United States", "short_name", "US", "types", List.of("country", "political")));
        return c;
    }

    private static JsonObject result(JsonObject a) {
        double[] p = latLng(a);
        JsonObject viewport = obj("northeast", location(new double[]{p[0] + 0.001, p[1] + 0.001}),
                "southwest", location(new double[]{p[0] - 0.001, p[1] - 0.001}));
        // Location type is always ROOFTOP and the viewport a fixed 0.001-degree box, where Google
        // reports the real precision and viewport.
        return obj("place_id", str(a, "placeId"), "placeId", str(a, "placeId"), "name", str(a, "name"),
                "formatted_address", str(a, "address"), "address_components", components(a),
                "geometry", obj("location", location(p), "location_type", "ROOFTOP", "viewport", viewport), "types", List.of("street_address"));
    }

    /** Metres between two points on the earth. */
    static double metres(double[] a, double[] b) {
        double r = 6_371_000, dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    private static double[] parse(String s) {
        if (s == null) return null;
        String[] p = s.split(",");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A point from "lat,lng", "place_id:X" or the text of an address in the table. */
    private double[] resolve(String s) {
        double[] p = parse(s);
        if (p != null) return p;
        if (s == null) return null;
        JsonObject a = s.startsWith("place_id:") ? store.find("addresses", "placeId", s.substring(9)) : matchAddress(s);
        return a == null ? null : latLng(a);
    }

    private JsonObject matchAddress(String text) {
        for (JsonObject a : store.list("addresses")) if (str(a, "address").toLowerCase().contains(text.toLowerCase())) return a;
        return null;
    }

    private Object autocomplete(CloudServer.Req r) {
        String input = r.p("input", "").toLowerCase().trim();
        double[] origin = parse(r.p("origin", r.p("location")));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : store.list("addresses")) {
            if (!input.isEmpty() && (str(a, "address") + " " + str(a, "name")).toLowerCase().contains(input)) hits.add(a);
        }
        if (origin != null) hits.sort(Comparator.comparingDouble(a -> metres(origin, latLng(a))));
        JsonArray preds = new JsonArray();
        for (JsonObject a : hits) {
            JsonObject p = obj("description", str(a, "address"), "place_id", str(a, "placeId"), "placeId", str(a, "placeId"),
                    "types", List.of("street_address"), "structured_formatting", obj("main_text", str(a, "streetNumber") + " " + str(a, "route"),
                            "secondary_text", str(a, "city") + ", " + str(a, "stateCode") + ", USA"));
            if (origin != null) p.addProperty("distance_meters", Math.round(metres(origin, latLng(a))));
            preds.add(p);
        }
        return ok(obj("predictions", preds, "status", preds.isEmpty() ? "ZERO_RESULTS" : "OK"));
    }

    private Object geocode(CloudServer.Req r) {
        JsonArray results = new JsonArray();
        double[] at = parse(r.p("latlng"));
        if (at != null) {
            // At most one result comes back, the nearest table address within 2000 m; Google
            // usually returns several results of different types.
            store.list("addresses").stream().min(Comparator.comparingDouble(a -> metres(at, latLng(a))))
                    .filter(a -> metres(at, latLng(a)) < 2000).ifPresent(a -> results.add(result(a)));
        } else if (r.p("address") != null) {
            JsonObject a = matchAddress(r.p("address"));
            if (a != null) results.add(result(a));
        }
        return ok(obj("results", results, "status", results.isEmpty() ? "ZERO_RESULTS" : "OK"));
    }

    private Object directions(CloudServer.Req r) {
        double[] from = resolve(r.p("origin")), to = resolve(r.p("destination"));
        if (from == null || to == null) return ok(obj("routes", new JsonArray(), "status", "NOT_FOUND"));
        String mode = r.p("mode", "driving");
        double speed = switch (mode) {
            case "walking" -> 1.4;
            case "bicycling" -> 4.5;
            default -> 11.0;
        };
        // Distance is the straight great-circle length times 1.3 and time that over a fixed speed,
        // with any other mode such as transit timed as driving; Google measures along the actual
        // route.
        long m = Math.round(metres(from, to) * 1.3);
        long secs = Math.round(m / speed);
        boolean imperial = !"metric".equals(r.p("units"));
        String dist = imperial ? String.format(Locale.ROOT, "%.1f mi", m / 1609.344) : String.format(Locale.ROOT, "%.1f km", m / 1000.0);
        // The leg carries no steps and the polyline is one straight segment, unlike Google's
        // turn-by-turn route.
        JsonObject leg = obj("distance", obj("text", dist, "value", m), "duration", obj("text", Math.max(1, (secs + 59) / 60) + " mins", "value", secs),
                "start_address", r.p("origin"), "end_address", r.p("destination"), "start_location", location(from), "end_location", location(to),
                "steps", new JsonArray());
        JsonObject route = obj("legs", List.of(leg), "summary", mode, "overview_polyline", obj("points", polyline(from, to)),
                "bounds", obj("northeast", location(new double[]{Math.max(from[0], to[0]), Math.max(from[1], to[1])}),
                        "southwest", location(new double[]{Math.min(from[0], to[0]), Math.min(from[1], to[1])})));
        return ok(obj("routes", List.of(route), "status", "OK", "available_travel_modes", List.of("DRIVING", "WALKING", "BICYCLING")));
    }

    /** Google's encoded polyline of the straight line between two points. */
    static String polyline(double[]... pts) {
        StringBuilder sb = new StringBuilder();
        long pl = 0, pg = 0;
        for (double[] p : pts) {
            long la = Math.round(p[0] * 1e5), lg = Math.round(p[1] * 1e5);
            enc(la - pl, sb);
            enc(lg - pg, sb);
            pl = la;
            pg = lg;
        }
        return sb.toString();
    }

    private static void enc(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    /** The zone of the nearest shop or address to the point (the table is one region), offsets at the given time. */
    private Object timezone(CloudServer.Req r) {
        double[] at = parse(r.p("location"));
        if (at == null) return ok(obj("status", "INVALID_REQUEST"));
        String zoneId = null;
        double best = Double.MAX_VALUE;
        // The zone is the nearest merchant's, not the zone the point actually lies in as Google
        // gives it.
        for (JsonObject m : store.merchants) {
            double d = metres(at, new double[]{dbl(m, "latitude"), dbl(m, "longitude")});
            if (d < best) {
                best = d;
                zoneId = str(m, "timeZone");
            }
        }
        ZoneId z = ZoneId.of(zoneId);
        long ts = r.num("timestamp", System.currentTimeMillis() / 1000);
        // Google takes the timestamp in seconds; here a value above 100,000,000,000 is also taken
        // as milliseconds.
        Instant when = Instant.ofEpochSecond(ts > 100_000_000_000L ? ts / 1000 : ts);
        int total = z.getRules().getOffset(when).getTotalSeconds();
        int raw = z.getRules().getStandardOffset(when).getTotalSeconds();
        return ok(obj("dstOffset", total - raw, "rawOffset", raw, "status", "OK", "timeZoneId", z.getId(),
                "timeZoneName", z.getDisplayName(TextStyle.FULL, Locale.US)));
    }
}
