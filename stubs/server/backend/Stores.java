/*
 * Backend stand-in (see BackendServer): the app config, stores (search by distance, details, the
 * locator by slug, the delivery store for an address, future order times), universities, buildings
 * and delivery cities, the Google-shaped geocoding, place autocomplete and place details answers
 * computed from the seed places, and what the app fetches by URL (the product script, the icons
 * font, the web pages of the config, the placeholder images of its image folders).
 */
package backend;

import static backend.BackendServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Stores {
    private static final String[][] PROVINCES = {{"ON", "Ontario"}, {"QC", "Quebec"}};
    private final BackendServer s;

    Stores(BackendServer s) {
        this.s = s;
        s.on("GET", "/application/api/v1/config/", OPEN, r -> s.withBase(s.config.get("app")));
        s.on("GET", "/store/api/v1/search/", OPTIONAL, r -> search(
                Double.parseDouble(r.query("latitude")), Double.parseDouble(r.query("longitude")), r.query("cursor")));
        s.on("GET", "/store/api/v1/store_details/", OPTIONAL, r -> json(store(Long.parseLong(r.query("store_id"))), null));
        s.on("GET", "/store/api/v1/search/store_locator", OPTIONAL, r -> locator(r.query("store_slug")));
        s.on("POST", "/store/api/v1/search/delivery/", OPTIONAL, r -> deliveryStore(r.body()));
        s.on("GET", "/store/api/v1/universities/", OPTIONAL, r -> universities());
        s.on("GET", "/store/api/v1/buildings", OPTIONAL, r -> buildings(r.query("university_code")));
        s.on("GET", "/store/api/v1/delivery_cities/", OPTIONAL, r -> cities());
        s.on("POST", "/store/api/v1/future_orders/", OPTIONAL, r -> futureTimes(r.body()));
        // The request's key is never read here, whereas Google's Geocoding API refuses a request
        // without a valid key with REQUEST_DENIED. Answers come only from the seed places and
        // cities.
        s.on("GET", "/maps/api/geocode/json", OPEN, r -> geocodeAnswer(r.query("address"), r.query("latlng")));
        s.on("GET", "/places/autocomplete", OPEN, r -> predictions(r.query("input"), r.query("country"), r.query("types")));
        s.on("GET", "/places/details", OPEN, r -> placeDetails(r.query("place_id"), r.query("fields")));
        s.on("GET", "/sdk/{name}", OPEN, r -> file(r.param("name").matches("[\\w.-]+\\.js") ? s.dataDir.resolve(r.param("name")) : null,
                "application/javascript"));
        s.on("GET", "/fonts/{name}", OPEN, r -> file(r.param("name").endsWith(".ttf") ? Paths.get(System.getProperty("backend.font",
                "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf")) : null, "font/ttf"));
        s.on("GET", "/pages/{name}", OPEN, r -> page(r.param("name")));
        // The config's image folders (image_urls), some read under 2x/: each name gets its folder's placeholder.
        s.on("GET", "/images/{folder}/{name}", OPEN, r -> image(r.param("folder"), r.param("name")));
        s.on("GET", "/images/{folder}/2x/{name}", OPEN, r -> image(r.param("folder"), r.param("name")));
    }

    // ---- stores ----

    List<JsonObject> all() {
        return objs(a(s.storeData, "stores"));
    }

    JsonObject store(long id) {
        for (JsonObject st : all()) if (l(st, "store_id", 0) == id) return st;
        throw fail(404, "store_not_available", "This store is not available.");
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    static double km(JsonObject a, double lat, double lng) {
        return km(d(a, "latitude", 0), d(a, "longitude", 0), lat, lng);
    }

    boolean delivers(JsonObject st) {
        return !st.has("delivery") || b(st, "delivery");
    }

    boolean isOpen(JsonObject st, LocalDateTime at) {
        LocalTime t = at.toLocalTime();
        LocalTime open = LocalTime.parse(s(st, "opens"));
        return !t.isBefore(open) && (s(st, "closes").equals("24:00") || t.isBefore(LocalTime.parse(s(st, "closes"))));
    }

    /** Whether the store sells the product (an express store sells only its own menu). */
    boolean sells(JsonObject st, String productId) {
        return !st.has("menu") || strings(a(st, "menu")).contains(productId);
    }

    /** The nearest store delivering to the point within the delivery radius, or null. */
    JsonObject deliveringStore(double lat, double lng) {
        double radius = d(s.settings, "delivery_radius_km", 8);
        return all().stream().filter(this::delivers).filter(st -> km(st, lat, lng) <= radius)
                .min(Comparator.comparingDouble(st -> km(st, lat, lng))).orElse(null);
    }

    /** StoreDataModel of a seed store; distance in km when a point is given. */
    JsonObject json(JsonObject st, double[] from) {
        long id = l(st, "store_id", 0);
        boolean open = isOpen(st, s.localNow());
        double charge = delivers(st) ? d(st, "delivery_charge", 0) : 0;
        JsonArray hours = new JsonArray();
        for (DayOfWeek day : DayOfWeek.values()) {
            hours.add(obj("label", day.getDisplayName(TextStyle.FULL, Locale.CANADA), "day_name", day.getValue(),
                    "start_time", s(st, "opens"), "end_time", s(st, "closes").equals("24:00") ? "23:59" : s(st, "closes")));
        }
        boolean contactless = b(st, "contactless");
        return obj("store_id", id, "name", s(st, "name"), "address", s(st, "address"), "city", s(st, "city"),
                "province", s(st, "province"), "postal_code", s(st, "postal_code"),
                "latitude", d(st, "latitude", 0), "longitude", d(st, "longitude", 0),
                "distance", from == null ? null : fmt("%.2f", km(st, from[0], from[1])),
                "market_phone_number", s(st, "market_phone_number"), "is_online", true, "is_active", true,
                "image_name", "store-" + id + ".png", "operating_hours_key", "hours-" + id,
                "store_open", open, "is_open", open, "pickup_available", true, "delivery_available", delivers(st),
                "is_express", b(st, "express"), "delivery_city", s(st, "city"),
                "online_tip_options", arr(a(s.settings, "tips")).toString(),
                "payments", obj("atdoor_credit", true, "atdoor_debit", true, "atdoor_pizzacard", true,
                        "debit_charge_applied", false, "online_credit", true, "online_debit", false,
                        "online_max_payment", 500.0, "online_payments", true, "online_pizzacard", true, "online_tip", true,
                        "delivery_cashless", contactless, "pickup_cashless", contactless),
                "store_age_verification", "You must be 19 or older to order alcohol.",
                "delivery_charge", charge,
                "delivery_charge_text", charge > 0 ? "Delivery fee" : "",
                "surcharge_delivery_text", s(o(s.config, "app"), "surcharge_delivery_text"),
                "operating_hours", hours);
    }

    private JsonObject storeList(List<JsonObject> stores, double[] from, String cursor) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : stores) out.add(json(st, from));
        JsonObject list = s.page(out, cursor, "stores");
        list.addProperty("store_id_for_menu", stores.isEmpty() ? null : l(stores.get(0), "store_id", 0));
        list.addProperty("sub_label_text", stores.size() + (stores.size() == 1 ? " store" : " stores") + " near you");
        list.addProperty("surcharge_pickup_text", s(o(s.config, "app"), "surcharge_pickup_text"));
        return list;
    }

    private JsonObject search(double lat, double lng, String cursor) {
        double radius = d(s.settings, "search_radius_km", 50);
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject st : all()) if (km(st, lat, lng) <= radius) near.add(st);
        near.sort(Comparator.comparingDouble(st -> km(st, lat, lng)));
        return storeList(near, new double[]{lat, lng}, cursor);
    }

    private JsonObject locator(String slug) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject st : all()) if (("store-" + l(st, "store_id", 0)).equals(slug)) found.add(st);
        return storeList(found, null, null);
    }

    /** The seed building with this key, or null. */
    JsonObject building(String key) {
        for (JsonObject u : objs(a(s.storeData, "universities"))) {
            for (JsonObject bd : objs(a(u, "buildings"))) if (s(bd, "building_key").equals(key)) return bd;
        }
        return null;
    }

    /** Where an address payload lies: its point, building, components, address or text. */
    double[] locate(JsonObject p) {
        if (p.has("latitude") && p.has("longitude") && d(p, "latitude", 0) != 0) {
            return new double[]{d(p, "latitude", 0), d(p, "longitude", 0)};
        }
        JsonObject bd = building(s(p, "building_key"));
        if (bd != null) return new double[]{d(bd, "latitude", 0), d(bd, "longitude", 0)};
        String number = null, street = null, city = null;
        for (JsonObject c : objs(a(p, "address_components"))) {
            List<String> types = strings(a(c, "types"));
            if (types.contains("street_number")) number = s(c, "long_name");
            if (types.contains("route")) street = s(c, "long_name");
            if (types.contains("locality")) city = s(c, "long_name");
        }
        // A saved address (an order's address_id) holds its street fields itself.
        JsonObject address = o(p, "address") != null ? o(p, "address") : p;
        number = number != null ? number : s(address, "street_number");
        street = street != null ? street : s(address, "street_address");
        city = city != null ? city : s(address, "city");
        if (street != null && (number == null || number.isEmpty())) {
            throw fail(422, "street_number", "Add a street number to this address.");
        }
        String text = street != null ? number + " " + street + " " + (city == null ? "" : city) : s(p, "formatted_address");
        List<JsonObject> hits = geocode(text == null ? "" : text);
        return hits.isEmpty() ? null : new double[]{d(hits.get(0), "latitude", 0), d(hits.get(0), "longitude", 0)};
    }

    private JsonObject deliveryStore(JsonObject p) {
        double[] at = locate(p);
        JsonObject st = at == null ? null : deliveringStore(at[0], at[1]);
        if (st == null) {
            throw fail(422, "location_not_deliverable",
                    s(o(o(o(s.config, "app"), "prompt_messages"), "delivery_unavailable"), "message"));
        }
        JsonObject out = json(st, at);
        out.addProperty("is_address_deliverable", true);
        return out;
    }

    private JsonArray universities() {
        JsonArray out = new JsonArray();
        for (JsonObject u : objs(a(s.storeData, "universities"))) {
            out.add(obj("code", s(u, "code"), "name", s(u, "name"), "meal_card_key", s(u, "meal_card_key"), "meal_card", o(u, "meal_card")));
        }
        return out;
    }

    private JsonArray buildings(String code) {
        JsonArray out = new JsonArray();
        for (JsonObject u : objs(a(s.storeData, "universities"))) {
            if (!s(u, "code").equals(code)) continue;
            for (JsonObject bd : objs(a(u, "buildings"))) {
                out.add(obj("building_key", s(bd, "building_key"), "building_name", s(bd, "building_name")));
            }
        }
        return out;
    }

    private JsonArray cities() {
        JsonArray out = new JsonArray();
        for (JsonObject c : objs(a(s.storeData, "cities"))) {
            double lat = d(c, "latitude", 0), lng = d(c, "longitude", 0);
            JsonObject delivering = deliveringStore(lat, lng);
            JsonObject nearest = all().stream().min(Comparator.comparingDouble(st -> km(st, lat, lng))).get();
            out.add(obj("city", s(c, "city"), "store_id", l(delivering != null ? delivering : nearest, "store_id", 0),
                    "latitude", String.valueOf(lat), "longitude", String.valueOf(lng), "is_address_deliverable", delivering != null));
        }
        return out;
    }

    /** Order times for the next days from the store's hours, after the lead time; alcohol stops earlier. */
    private JsonArray futureTimes(JsonObject p) {
        JsonObject st = store(l(p, "store_id", 0));
        int slot = (int) l(s.settings, "slot_minutes", 30);
        int lead = (int) l(s.settings, "lead_minutes", 45) / ("pickup".equals(s(p, "type")) ? 2 : 1);
        LocalDateTime earliest = s.localNow().plusMinutes(lead);
        LocalTime open = LocalTime.parse(s(st, "opens"));
        LocalTime last = s(st, "closes").equals("24:00") ? LocalTime.of(23, 59) : LocalTime.parse(s(st, "closes")).minusMinutes(slot);
        if (b(p, "cart_has_alcohol")) {
            LocalTime alcohol = LocalTime.parse(s(s.settings, "alcohol_last_time"));
            if (alcohol.isBefore(last)) last = alcohol;
        }
        JsonArray out = new JsonArray();
        LocalDate today = s.localNow().toLocalDate();
        for (int i = 0; i < l(s.settings, "future_days", 3); i++) {
            LocalDate day = today.plusDays(i);
            JsonArray times = new JsonArray();
            for (LocalTime t = open; !t.isAfter(last); t = t.plusMinutes(slot)) {
                if (!day.atTime(t).isBefore(earliest)) times.add(t.toString());
                if (t.plusMinutes(slot).isBefore(t)) break;
            }
            if (times.size() > 0) out.add(obj("date", day.toString(), "day_code", day.getDayOfWeek().getValue(), "times", times));
        }
        return out;
    }

    // ---- geocoding ----

    private static List<String> words(String text) {
        List<String> out = new ArrayList<>();
        for (String w : low(text).replaceAll("[^a-z0-9 ]", " ").split(" +")) if (!w.isEmpty()) out.add(w);
        return out;
    }

    /** Seed places (or a whole city) matching the text, best first. */
    List<JsonObject> geocode(String text) {
        List<String> q = words(text);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : objs(a(s.storeData, "places"))) {
            if (!q.containsAll(words(s(p, "street")))) continue;
            if (q.stream().anyMatch(w -> w.matches("\\d+")) && !q.contains(s(p, "street_number"))) continue;
            hits.add(p);
        }
        if (hits.isEmpty()) {
            for (JsonObject c : objs(a(s.storeData, "cities"))) if (q.containsAll(words(s(c, "city")))) hits.add(c);
        }
        return hits;
    }

    private static JsonObject part(String longName, String shortName, String... types) {
        return obj("long_name", longName, "short_name", shortName, "types", arr(List.of(types)));
    }

    private JsonObject result(JsonObject p) {
        JsonArray parts = new JsonArray();
        boolean street = p.has("street");
        if (street) {
            parts.add(part(s(p, "street_number"), s(p, "street_number"), "street_number"));
            parts.add(part(s(p, "street"), s(p, "street"), "route"));
        }
        parts.add(part(s(p, "city"), s(p, "city"), "locality", "political"));
        String province = s(p, "province"), provinceName = province;
        for (String[] pr : PROVINCES) if (pr[0].equals(province)) provinceName = pr[1];
        parts.add(part(provinceName, province, "administrative_area_level_1", "political"));
        // Every result is put in Canada, and only Ontario and Quebec get a full province name.
        // Google's geocoder gives the real country and region of any address.
        parts.add(part("Canada", "CA", "country", "political"));
        if (street) parts.add(part(s(p, "postal_code"), s(p, "postal_code"), "postal_code"));
        String formatted = street
                ? s(p, "street_number") + " " + s(p, "street") + ", " + s(p, "city") + ", " + province + " " + s(p, "postal_code") + ", Canada"
                : s(p, "city") + ", " + province + ", Canada";
        return obj("address_components", parts, "formatted_address", formatted,
                "geometry", obj("location", obj("lat", d(p, "latitude", 0), "lng", d(p, "longitude", 0)),
                        "location_type", street ? "ROOFTOP" : "APPROXIMATE"),
                "place_id", "place-" + words(formatted).hashCode(),
                "types", arr(List.of(street ? "street_address" : "locality")));
    }

    private JsonObject geocodeAnswer(String address, String latlng) {
        List<JsonObject> hits = new ArrayList<>();
        if (address != null) {
            hits = geocode(address);
        } else if (latlng != null) {
            String[] ll = latlng.split(",");
            double lat = Double.parseDouble(ll[0].trim()), lng = Double.parseDouble(ll[1].trim());
            // Reverse lookup returns only seed places within 20 km of the point, nearest first, at
            // most three. Google's reverse geocoding resolves the point against its own map data.
            for (JsonObject p : objs(a(s.storeData, "places"))) if (km(p, lat, lng) <= 20) hits.add(p);
            hits.sort(Comparator.comparingDouble(p -> km(p, lat, lng)));
            if (hits.size() > 3) hits = hits.subList(0, 3);
        }
        JsonArray results = new JsonArray();
        for (JsonObject p : hits) results.add(result(p));
        // Only OK and ZERO_RESULTS are produced, while Google can also answer statuses such as
        // INVALID_REQUEST or REQUEST_DENIED. Here a latlng without a comma or with a non-numeric
        // part throws from the split or parseDouble above instead.
        return obj("results", results, "status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
    }

    /** Seed places (and, unless only addresses are asked for, cities) whose text has a word starting with each word typed. */
    private JsonObject predictions(String input, String country, String types) {
        List<String> q = words(input == null ? "" : input);
        List<JsonObject> seeds = new ArrayList<>(objs(a(s.storeData, "places")));
        if (types == null || !types.contains("address")) seeds.addAll(objs(a(s.storeData, "cities")));
        JsonArray out = new JsonArray();
        if (q.isEmpty() || (country != null && !low(country).equals("ca"))) return obj("predictions", out);
        for (JsonObject p : seeds) {
            JsonObject place = result(p);
            List<String> text = words(s(place, "formatted_address"));
            if (!q.stream().allMatch(w -> text.stream().anyMatch(t -> t.startsWith(w)))) continue;
            out.add(obj("place_id", s(place, "place_id"), "description", s(place, "formatted_address"), "types", a(place, "types")));
        }
        return obj("predictions", out);
    }

    /** The seed place or city of a place id from geocoding or autocomplete, with the fields asked for. */
    private JsonObject placeDetails(String id, String fields) {
        List<String> asked = List.of((fields == null ? "" : fields).split(","));
        List<JsonObject> seeds = new ArrayList<>(objs(a(s.storeData, "places")));
        seeds.addAll(objs(a(s.storeData, "cities")));
        for (JsonObject p : seeds) {
            if (!s(result(p), "place_id").equals(id)) continue;
            double lat = d(p, "latitude", 0), lng = d(p, "longitude", 0), half = p.has("street") ? 0.0015 : 0.1;
            boolean latLng = asked.contains("LAT_LNG");
            return obj("place", obj("id", id,
                    "name", asked.contains("NAME") ? (p.has("street") ? s(p, "street_number") + " " + s(p, "street") : s(p, "city")) : null,
                    "lat", latLng ? lat : null, "lng", latLng ? lng : null,
                    "viewport", asked.contains("VIEWPORT") ? obj("south", lat - half, "west", lng - half, "north", lat + half, "east", lng + half) : null));
        }
        throw fail(404, "place_id", "No place has this id.");
    }

    // ---- files and pages ----

    private Raw file(Path path, String type) throws Exception {
        if (path == null || !Files.isRegularFile(path)) throw fail(404, "not_found");
        return new Raw(Files.readAllBytes(path), type);
    }

    /** data/images/{folder}.png, one solid colour a folder, for a PNG name such as the data gives. */
    private Raw image(String folder, String name) throws Exception {
        return file(folder.matches("\\w+") && name.matches("[\\w.-]+\\.png") ? s.dataDir.resolve("images").resolve(folder + ".png") : null, "image/png");
    }

    private Raw page(String name) {
        String html = s(o(s.config, "pages"), name);
        if (html == null) throw fail(404, "not_found");
        return new Raw(("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
