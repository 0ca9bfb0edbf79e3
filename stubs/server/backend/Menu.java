/*
 * Backend stand-in (see BackendServer): the menu from the seed menu.json. Categories per store,
 * product lists (by category, specials, curated "just for you" lists, my pizzas from past orders),
 * a product's configuration (sizes, toppings and options, combo groups, prices), recommendations,
 * personalized-message templates and the pizza assistant. It also prices and checks a cart line,
 * for Orders.
 */
package backend;

import static backend.BackendServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Menu {
    private static final List<String> NUMBERS = List.of("zero", "one", "two", "three", "four", "five");
    private final BackendServer s;
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<Integer, String[]> sizeIds = new HashMap<>(); // id -> product id, size code

    Menu(BackendServer s) {
        this.s = s;
        int next = 1;
        for (JsonObject p : objs(a(s.menu, "products"))) {
            JsonObject ids = new JsonObject();
            for (String code : p.has("sizes") ? o(p, "sizes").keySet() : List.<String>of()) {
                sizeIds.put(next, new String[]{s(p, "id"), code});
                ids.addProperty(code, next++);
            }
            p.add("size_ids", ids);
            products.put(s(p, "id"), p);
        }
        s.on("GET", "/catalog/api/v1/category_list/{store_id}", OPTIONAL, r -> categories(r.param("store_id")));
        s.on("GET", "/catalog/api/v1/product_list/{store_id}/{delivery_option}", OPTIONAL,
                r -> list(r.param("store_id"), r.param("delivery_option"), r.query("category_id")));
        s.on("GET", "/catalog/api/v1/product_list/featured/{store_id}/{type}", OPTIONAL,
                r -> list(r.param("store_id"), r.param("type"), "7"));
        s.on("GET", "/catalog/api/v1/product_list/just_for_you/{store_id}", OPTIONAL,
                r -> curated(r.param("store_id"), r.query("category_id")));
        s.on("GET", "/catalog/api/v1/product/config/{store_id}", OPTIONAL, r -> config(product(r.query("product_id")), false));
        s.on("POST", "/catalog/api/v1/recommendations/", OPTIONAL, r -> recommendations(r.body()));
        s.on("GET", "/catalog/api/v1/personalized_message/{id}", OPTIONAL, r -> message(r.param("id")));
        s.on("POST", "/catalog/api/v1/pizza_assistant/", OPTIONAL, r -> assistant(r.body()));
        s.on("GET", "/catalog/api/v1/pizza_assistant", OPTIONAL, r -> obj("help", a(s.menu, "assistant_help")));
        s.on("GET", "/user/api/v1/just_for_you/{store_id}", OPTIONAL, r -> justForYou(r));
        s.on("POST", "/user/api/v1/my_pizzas/", OPTIONAL, r -> myPizzas(r));
    }

    JsonObject product(String id) {
        JsonObject p = id == null ? null : products.get(id);
        if (p == null) throw fail(404, "product_id", "This product is not on the menu.");
        return p;
    }

    private JsonObject option(String code) {
        return o(o(s.menu, "options"), code);
    }

    private JsonObject size(String code) {
        return o(o(s.menu, "sizes"), code);
    }

    private List<JsonObject> tops(JsonObject p) {
        return p.has("template") ? objs(o(s.menu, "templates").getAsJsonArray(s(p, "template"))) : List.of();
    }

    /** The sub-configuration each option of the product belongs to, by option code. */
    private Map<String, JsonObject> optionSubs(JsonObject p) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject top : tops(p)) for (JsonObject sub : objs(a(top, "subs"))) for (String code : strings(a(sub, "options"))) out.put(code, sub);
        return out;
    }

    private static long limit(JsonObject sub) {
        return b(sub, "multi") ? l(sub, "limit", 1) : 1;
    }

    private static String image(JsonObject p) {
        return low(s(p, "id")) + ".png";
    }

    int sizeId(JsonObject p, String code) {
        return (int) l(o(p, "size_ids"), code, 0);
    }

    boolean combo(JsonObject p) {
        return !"single".equals(s(p, "kind"));
    }

    // ---- list items ----

    private JsonObject category(JsonObject c) {
        return obj("id", l(c, "id", 0), "parent_id", c.has("parent_id") ? l(c, "parent_id", 0) : null, "name", s(c, "name"),
                "sequence", l(c, "sequence", 0), "seo_title", s(c, "seo_title"),
                "image", obj("name", s(c, "image"), "is_full_width", false),
                "ui_metadata", obj("style", "card", "background_color", s(c, "color"), "size", "large",
                        "is_group_ordering", b(c, "group_ordering")));
    }

    private JsonObject categorySeed(long id) {
        for (JsonObject c : objs(a(s.menu, "categories"))) if (l(c, "id", 0) == id) return c;
        throw fail(404, "category_not_found");
    }

    private boolean inCategory(JsonObject p, long category) {
        return category == 7 ? b(p, "special") : l(p, "category", 0) == category;
    }

    /** The lowest price of the product (its cheapest size, or the combo price). */
    double fromPrice(JsonObject p) {
        if (combo(p)) return d(p, "price", 0);
        return o(p, "sizes").entrySet().stream().mapToDouble(e -> e.getValue().getAsDouble()).min().orElse(0);
    }

    private String defaultSize(JsonObject p) {
        JsonObject sizes = o(p, "sizes");
        return sizes.has("MED") ? "MED" : sizes.keySet().iterator().next();
    }

    JsonObject configOption(String code, int quantity) {
        return obj("config_code", code, "name", s(option(code), "title"), "quantity", quantity, "direction", "whole", "selected", true);
    }

    private JsonArray defaults(JsonObject p) {
        JsonArray out = new JsonArray();
        for (String code : strings(a(p, "defaults"))) out.add(configOption(code, 1));
        return out;
    }

    /** The cart request that adds the product as it comes (quick add, "add all"). */
    JsonObject defaultRequest(JsonObject p, String sizeCode) {
        JsonArray children = new JsonArray();
        if (combo(p)) {
            int line = 1;
            for (JsonObject g : objs(a(p, "groups"))) {
                JsonObject child = product(strings(a(g, "products")).get(0));
                children.add(obj("product_id", s(child, "id"), "name", s(child, "name"), "line_id", line,
                        "product_option_id", sizeId(child, s(g, "size")), "quantity", 1, "config_options", defaults(child)));
                line += a(g, "products").size();
            }
        }
        return obj("product_id", s(p, "id"), "product_option_id", combo(p) ? 0 : sizeId(p, sizeCode == null ? defaultSize(p) : sizeCode),
                "quantity", 1, "line_id", 1, "config_options", combo(p) ? new JsonArray() : defaults(p), "child_items", children);
    }

    private int calories(JsonObject p, String sizeCode) {
        double cals = 150;
        for (String code : strings(a(p, "defaults"))) cals += d(option(code), "cal", 0);
        return (int) Math.round(cals * d(size(sizeCode), "factor", 1));
    }

    /** Product as the lists show it. */
    JsonObject item(JsonObject p) {
        JsonObject c = categorySeed(l(p, "category", 0));
        String calText = null;
        if (!combo(p)) {
            List<String> codes = new ArrayList<>(o(p, "sizes").keySet());
            int low = calories(p, codes.get(0)), high = calories(p, codes.get(codes.size() - 1));
            calText = low == high ? low + " Cals" : low + "-" + high + " Cals";
        }
        return obj("product_id", s(p, "id"), "name", s(p, "name"), "title", s(p, "name"), "description", s(p, "description"),
                "sub_title", s(c, "name"), "kind", s(p, "kind"), "image", image(p),
                "sequence", new ArrayList<>(products.keySet()).indexOf(s(p, "id")) + 1,
                "seo_title", low(s(p, "id")),
                "price_text", obj("label", !combo(p) && o(p, "sizes").size() > 1 ? "From" : "", "price_value", fromPrice(p)),
                "cal_text", calText, "allow_add_to_cart", true, "allow_customization", p.has("template") || combo(p),
                "allow_qty_selection", true, "allow_quick_add", !combo(p), "allergens", false,
                "legal_text", b(p, "alcohol") ? "19+ only. Please drink responsibly." : "",
                "marketing_badge", b(p, "special") ? obj("color", "D32F2F", "text", "NEW", "font_key", "s") : null,
                "color_background", "#FFFFFF", "color_one", "#" + s(c, "color"), "color_two", "#212121", "is_wp_image", "false",
                "template", 1, "category_name", s(c, "name"), "category_image", s(c, "image"),
                "cart_request", defaultRequest(p, null));
    }

    private JsonArray categories(String storeId) {
        JsonObject store = s.stores.store(Long.parseLong(storeId));
        JsonArray out = new JsonArray();
        for (JsonObject c : objs(a(s.menu, "categories"))) {
            if (b(c, "express")) continue;
            boolean has = !c.has("parent_id") || products.values().stream()
                    .anyMatch(p -> inCategory(p, l(c, "id", 0)) && s.stores.sells(store, s(p, "id")));
            if (has) out.add(category(c));
        }
        return out;
    }

    private boolean offered(JsonObject store, JsonObject p, String option) {
        return s.stores.sells(store, s(p, "id")) && !("delivery".equals(option) && b(p, "alcohol") && b(store, "express"));
    }

    /** The products of a category at the store; the express menu is all that an express store sells, and empty elsewhere. */
    private JsonObject list(String storeId, String option, String categoryId) {
        JsonObject store = s.stores.store(Long.parseLong(storeId));
        long id = Long.parseLong(categoryId);
        boolean express = b(categorySeed(id), "express");
        JsonArray items = new JsonArray();
        for (JsonObject p : products.values()) {
            if ((express ? b(store, "express") : inCategory(p, id)) && offered(store, p, option)) items.add(item(p));
        }
        return obj("category", category(categorySeed(id)), "products", items);
    }

    private JsonObject curatedSeed(String id) {
        for (JsonObject c : objs(a(s.menu, "curated"))) if (s(c, "id").equals(id)) return c;
        throw fail(404, "category_not_found");
    }

    private JsonObject curated(String storeId, String id) {
        JsonObject store = s.stores.store(Long.parseLong(storeId));
        JsonObject c = curatedSeed(id);
        JsonArray items = new JsonArray();
        for (String pid : strings(a(c, "products"))) if (s.stores.sells(store, pid)) items.add(item(product(pid)));
        return obj("category", obj("id", l(c, "id", 0), "name", s(c, "label"), "seo_title", low(s(c, "label")).replace(' ', '-'),
                "image", obj("name", s(c, "image"), "is_full_width", true)), "products", items);
    }

    private JsonObject justForYou(Req r) {
        s.stores.store(Long.parseLong(r.param("store_id")));
        JsonArray cards = new JsonArray();
        List<String[]> kinds = new ArrayList<>();
        if (r.account != null && !s.orders.history(r.owner()).isEmpty()) {
            kinds.add(new String[]{"my-pizzas", "my_pizzas", "My pizzas", "my_pizzas.png"});
            kinds.add(new String[]{"repeat-order", "repeat_order", "Order again", "repeat.png"});
        }
        kinds.add(new String[]{"club", "club_11_11", "Club 11-11", "club.png"});
        for (JsonObject c : objs(a(s.menu, "curated"))) kinds.add(new String[]{s(c, "id"), "product_list", s(c, "label"), s(c, "image")});
        if (r.account != null) kinds.add(new String[]{"coupons", "coupon_wallet", "My coupons", "coupons.png"});
        for (String[] k : kinds) {
            cards.add(obj("id", k[0], "kind", k[1], "label", k[2], "image", k[3], "sequence", cards.size() + 1, "data",
                    obj("seo_title", low(k[2]).replace(' ', '-'), "coupon_count", k[1].equals("coupon_wallet") ? a(r.account, "wallet").size() : null)));
        }
        return obj("cards", cards, "meta", obj("title", "Just for you", "home_limit", 4, "image", "just_for_you.png"));
    }

    /** Pizzas from the signed-in customer's past orders, each with the request that orders it again. */
    private JsonObject myPizzas(Req r) {
        JsonArray items = new JsonArray();
        List<String> seen = new ArrayList<>();
        if (r.account != null) {
            for (JsonObject order : s.orders.history(r.owner())) {
                for (JsonObject line : objs(a(order, "order_lines"))) {
                    JsonObject p = products.get(s(line, "product_id"));
                    if (p == null || l(p, "category", 0) != 1 || seen.contains(s(line, "cart_request"))) continue;
                    seen.add(s(line, "cart_request"));
                    JsonObject it = item(p);
                    it.add("cart_request", o(line, "cart_request"));
                    it.addProperty("description", s(line, "description"));
                    items.add(it);
                }
            }
        }
        return obj("category", obj("id", 0, "name", "My pizzas", "seo_title", "my-pizzas"), "products", items);
    }

    private JsonArray recommendations(JsonObject p) {
        JsonObject store = s.stores.store(l(p, "store_id", 0));
        List<String> inCart = strings(a(p, "cart_products"));
        JsonArray out = new JsonArray();
        for (JsonObject prod : products.values()) {
            if (!b(prod, "recommend") || inCart.contains(s(prod, "id")) || !s.stores.sells(store, s(prod, "id"))) continue;
            if (b(p, "by_count") && out.size() >= 3) break;
            out.add(item(prod));
        }
        return out;
    }

    private JsonObject message(String id) {
        JsonObject t = o(o(s.menu, "messages"), id);
        if (t == null) throw fail(404, "template_not_found");
        JsonArray messages = new JsonArray();
        List<String> texts = strings(a(t, "messages"));
        for (int i = 0; i < texts.size(); i++) {
            messages.add(obj("personalize_message_id", Integer.parseInt(id) * 100 + i + 1, "message", texts.get(i), "default", i == 0));
        }
        return obj("personalize_template_id", Integer.parseInt(id), "header_text", s(t, "header_text"),
                "messages", messages, "custom_message", o(t, "custom"));
    }

    // ---- configuration ----

    /** ProductConfig of one product, limited to one size inside a combo. */
    private JsonObject productConfig(JsonObject p, String onlySize, int lineId, int sequence) {
        JsonArray sizes = new JsonArray();
        int seq = 1;
        for (String code : o(p, "sizes").keySet()) {
            if (onlySize != null && !onlySize.equals(code)) continue;
            double price = onlySize != null ? 0 : d(o(p, "sizes"), code, 0);
            sizes.add(obj("id", sizeId(p, code), "size_code", code, "size_name", s(size(code), "name"), "size_label", s(size(code), "label"),
                    "title", s(size(code), "name"), "sub_title", price > 0 ? fmt("$%.2f", price) : "",
                    "base_price", price, "selected", onlySize != null || code.equals(defaultSize(p)), "sequence", seq++,
                    "cal_count", String.valueOf(calories(p, code)), "cal_scale", "Cals"));
        }
        JsonArray tops = new JsonArray(), options = new JsonArray();
        List<String> defaults = strings(a(p, "defaults"));
        int topSeq = 1;
        for (JsonObject top : tops(p)) {
                JsonArray subs = new JsonArray();
                int subSeq = 1;
                for (JsonObject sub : objs(a(top, "subs"))) {
                boolean message = b(sub, "message") && p.has("message_template");
                subs.add(obj("id", s(sub, "id"), "title", s(sub, "title"), "sequence", subSeq++, "not_available", new JsonArray(),
                        "allow_multiple_options", b(sub, "multi"), "allow_half_and_half", b(sub, "half"),
                        "personalized_message", obj("display_personalized_message", message,
                                "personalized_template_id", message ? l(p, "message_template", 0) : null)));
                int optSeq = 1;
                for (String code : strings(a(sub, "options"))) {
                    JsonObject opt = option(code);
                    JsonArray data = new JsonArray(), notAvailable = new JsonArray();
                    for (String sc : o(p, "sizes").keySet()) {
                        if (strings(a(opt, "not_in")).contains(sc)) notAvailable.add(sizeId(p, sc));
                        data.add(obj("product_option_id", sizeId(p, sc), "selected", defaults.contains(code),
                                "cal_count", (int) Math.round(d(opt, "cal", 0) * d(size(sc), "factor", 1))));
                    }
                    options.add(obj("id", code, "parent_id", s(sub, "id"), "title", s(opt, "title"), "image", low(code) + ".png",
                            "sequence", optSeq++, "quantity", 1, "not_available", notAvailable, "product_options_data", data,
                            "cal_scale", "Cals", "is_gluten", b(opt, "gluten"), "is_premium", b(opt, "premium"),
                            "is_dip_on_wings", b(opt, "dip"), "same_topping_limit", limit(sub)));
                }
            }
            tops.add(obj("id", s(top, "id"), "title", s(top, "title"), "font_key", s(top, "font_key"), "sequence", topSeq++,
                    "selected", false, "not_available", new JsonArray(), "sub_configurations", subs));
        }
        return obj("product_id", s(p, "id"), "name", s(p, "name"), "description", s(p, "description"),
                "image", image(p), "line_id", lineId, "sequence", sequence,
                "allow_customization", p.has("template"), "is_pizza", "pizza".equals(s(p, "template")), "is_flat", false,
                "allergens", false, "product_options", obj("label", "Size", "options", sizes),
                "configurations", tops, "configuration_options", options, "sub_configuration_options", new JsonArray());
    }

    /** ProductConfigResponse; js_data carries the pricing rules the product script works from. */
    JsonObject config(JsonObject p, boolean couponItem) {
        JsonArray configs = new JsonArray();
        JsonObject comboJson = null;
        if (combo(p)) {
            JsonArray groups = new JsonArray();
            int line = 1, seq = 1;
            for (JsonObject g : objs(a(p, "groups"))) {
                JsonArray lines = new JsonArray();
                for (String pid : strings(a(g, "products"))) {
                    lines.add(line);
                    configs.add(productConfig(product(pid), s(g, "size"), line++, seq));
                }
                groups.add(obj("group_title", s(g, "title"), "group_image", null, "child_items", lines, "sequence", seq++,
                        "allow_multiple_items", false, "max_selection", 1));
            }
            comboJson = obj("name", s(p, "name"), "description", s(p, "description"), "image", image(p),
                    "combo_item_info", fmt("$%.2f", d(p, "price", 0)), "groups", groups);
        } else {
            configs.add(productConfig(p, null, 1, 1));
        }
        return obj("product_id", s(p, "id"), "kind", s(p, "kind"), "seo_title", low(s(p, "id")),
                "is_coupon_item", couponItem, "js_data", jsData(p).toString(),
                "data", obj("products", configs, "combo", comboJson));
    }

    private JsonObject jsData(JsonObject p) {
        JsonObject sizes = new JsonObject(), options = new JsonObject(), defaults = new JsonObject();
        List<JsonObject> parts = new ArrayList<>();
        JsonArray groups = new JsonArray(); // line ids of each combo group
        if (combo(p)) {
            int line = 1;
            for (JsonObject g : objs(a(p, "groups"))) {
                JsonArray lines = new JsonArray();
                for (String pid : strings(a(g, "products"))) {
                    parts.add(product(pid));
                    lines.add(line++);
                }
                groups.add(lines);
            }
        } else {
            parts.add(p);
        }
        for (JsonObject part : parts) {
            for (String code : o(part, "sizes").keySet()) {
                sizes.add(String.valueOf(sizeId(part, code)), obj("code", code, "price", d(o(part, "sizes"), code, 0),
                        "factor", d(size(code), "factor", 1)));
            }
            optionSubs(part).forEach((code, sub) -> options.add(code, obj("price", d(option(code), "price", 0), "group", s(sub, "id"),
                    "limit", limit(sub), "multi", b(sub, "multi"), "not_in", a(option(code), "not_in"))));
            defaults.add(s(part, "id"), a(part, "defaults"));
        }
        return obj("product_id", s(p, "id"), "kind", s(p, "kind"), "price", combo(p) ? d(p, "price", 0) : null,
                "groups", combo(p) ? groups : null, "sizes", sizes, "options", options, "defaults", defaults);
    }

    // ---- pricing of a cart line ----

    /** Extras for the options of one product in one size; checks each option against the menu. */
    private double extras(JsonObject p, String sizeCode, JsonArray configOptions) {
        Map<String, JsonObject> subs = optionSubs(p);
        List<String> defaults = strings(a(p, "defaults"));
        Map<String, Integer> chosenPerSub = new HashMap<>();
        double total = 0;
        for (JsonObject opt : objs(configOptions)) {
            String code = s(opt, "config_code");
            JsonObject sub = subs.get(code);
            if (sub == null) throw invalid(s(p, "name") + " has no option " + code + ".");
            if (strings(a(option(code), "not_in")).contains(sizeCode)) {
                throw invalid(s(option(code), "title") + " is not available in this size.");
            }
            int quantity = (int) Math.max(1, l(opt, "quantity", 1));
            if (quantity > limit(sub)) throw invalid("Too much " + s(option(code), "title") + ".");
            if (chosenPerSub.merge(s(sub, "id"), 1, Integer::sum) > 1 && !b(sub, "multi")) {
                throw invalid("Choose one " + low(s(sub, "title")) + ".");
            }
            int charged = defaults.contains(code) ? quantity - 1 : quantity;
            total += charged * d(option(code), "price", 0) * d(size(sizeCode), "factor", 1);
        }
        return total;
    }

    private static ApiError invalid(String why) {
        return fail(400, "config_options", why);
    }

    /** Price of one unit of the line (size or combo price plus extras); basePrice overrides (coupon items). */
    double unitPrice(JsonObject line, Double basePrice) {
        JsonObject p = product(s(line, "product_id"));
        if (!combo(p)) {
            String[] sz = sizeIds.get((int) l(line, "product_option_id", 0));
            if (sz == null || !sz[0].equals(s(p, "id"))) throw invalid("Choose a size for " + s(p, "name") + ".");
            return money((basePrice != null ? basePrice : d(o(p, "sizes"), sz[1], 0)) + extras(p, sz[1], a(line, "config_options")));
        }
        double total = basePrice != null ? basePrice : d(p, "price", 0);
        List<JsonObject> children = objs(a(line, "child_items"));
        List<JsonObject> groups = objs(a(p, "groups"));
        if (children.size() != groups.size()) throw invalid("Choose an item for each part of " + s(p, "name") + ".");
        int[] filled = new int[groups.size()];
        for (JsonObject child : children) {
            int lineId = (int) l(child, "line_id", 0), first = 1, g = 0;
            while (g < groups.size() && lineId >= first + a(groups.get(g), "products").size()) first += a(groups.get(g++), "products").size();
            if (g == groups.size() || lineId < 1 || filled[g]++ > 0) throw invalid("That choice is not part of " + s(p, "name") + ".");
            JsonObject part = product(strings(a(groups.get(g), "products")).get(lineId - first));
            if (!s(part, "id").equals(s(child, "product_id"))) throw invalid("That choice is not part of " + s(p, "name") + ".");
            total += extras(part, s(groups.get(g), "size"), a(child, "config_options"));
        }
        return money(total);
    }

    /** Name of the line with its size, e.g. "Large Pepperoni Pizza". */
    String lineName(JsonObject line) {
        JsonObject p = product(s(line, "product_id"));
        String[] sz = sizeIds.get((int) l(line, "product_option_id", 0));
        return sz == null || o(p, "sizes").size() < 2 ? s(p, "name") : s(size(sz[1]), "name") + " " + s(p, "name");
    }

    /** Toppings and choices of a line, as its description. */
    String describe(JsonObject line) {
        List<String> parts = new ArrayList<>();
        for (JsonObject opt : objs(a(line, "config_options"))) parts.add(s(option(s(opt, "config_code")), "title"));
        for (JsonObject child : objs(a(line, "child_items"))) parts.add(lineName(child));
        return String.join(", ", parts);
    }

    // ---- pizza assistant ----

    private static String stem(String w) {
        return w.endsWith("s") && w.length() > 3 ? w.substring(0, w.length() - 1) : w;
    }

    /** Matches the words to products, a size, a quantity and the options they name; answers lines to add. */
    private JsonObject assistant(JsonObject body) {
        JsonObject store = s.stores.store(l(body, "store_id", 0));
        List<String> words = new ArrayList<>();
        for (String w : low(s(body, "input_text")).replaceAll("[^a-z0-9 ]", " ").split(" +")) {
            if (!w.isEmpty()) words.add(stem(w));
        }
        int quantity = 1;
        String sizeCode = null;
        List<JsonObject> found = new ArrayList<>();
        List<String> extras = new ArrayList<>();
        for (int i = 0; i < words.size(); ) {
            String w = words.get(i);
            if (w.matches("\\d") || NUMBERS.contains(w)) quantity = Math.max(1, w.matches("\\d") ? Integer.parseInt(w) : NUMBERS.indexOf(w));
            for (String code : List.of("SML", "MED", "LRG")) if (low(s(size(code), "name")).equals(w)) sizeCode = code;
            // The longest name from this word on is the one meant ("honey garlic" is the sauce, its
            // "garlic" no garlic bread); on one word, a product's word comes before an option's title.
            String extra = null;
            int length = 0;
            for (Map.Entry<String, ?> e : o(s.menu, "options").entrySet()) {
                String title = s(option(e.getKey()), "title").toLowerCase(Locale.ROOT);
                String[] tw = title.split(" ");
                int n = 0;
                while (n < tw.length && i + n < words.size() && stem(tw[n]).equals(words.get(i + n))) n++;
                if (n > length && !title.contains("crust")) {
                    extra = e.getKey();
                    length = n;
                }
            }
            List<JsonObject> named = new ArrayList<>();
            for (JsonObject p : products.values()) {
                for (String pw : strings(a(p, "words"))) {
                    if (stem(pw).equals(w) && !named.contains(p) && s.stores.sells(store, s(p, "id"))) named.add(p);
                }
            }
            if (!named.isEmpty() && length <= 1) {
                for (JsonObject p : named) if (!found.contains(p)) found.add(p);
                length = 1;
            } else if (extra != null) {
                extras.add(extra);
            }
            i += Math.max(1, length);
        }
        if (found.isEmpty() && (words.contains("pizza") || !extras.isEmpty())) found.add(product("PZ-CHE"));
        JsonArray lines = new JsonArray();
        for (JsonObject p : found) {
            String code = sizeCode != null && o(p, "sizes") != null && o(p, "sizes").has(sizeCode) ? sizeCode : null;
            JsonObject request = defaultRequest(p, code);
            request.addProperty("quantity", quantity);
            JsonArray options = request.getAsJsonArray("config_options");
            for (String extra : extras) {
                JsonObject sub = optionSubs(p).get(extra);
                if (sub == null || strings(a(p, "defaults")).contains(extra)) continue;
                // A one-choice sub (the wings' sauce) takes the named option in place of its default.
                if (!b(sub, "multi")) options.asList().removeIf(opt -> strings(a(sub, "options")).contains(s(opt.getAsJsonObject(), "config_code")));
                options.add(configOption(extra, 1));
            }
            double price = unitPrice(request, null) * quantity;
            String sc = combo(p) ? null : sizeIds.get((int) l(request, "product_option_id", 0))[1];
            lines.add(obj("name", (quantity > 1 ? quantity + " x " : "") + lineName(request), "description", describe(request),
                    "price_text", obj("label", "", "price_value", money(price)), "cart_request", request,
                    "config_cache", config(p, false), "is_config_required", combo(p), "product_type", combo(p) ? 2 : 1,
                    "calories", sc == null ? null : calories(p, sc), "calories_range", null, "is_calories_static", true));
        }
        return obj("cart_products", lines, "message", lines.size() == 0
                ? "Sorry, I couldn't find that. " + strings(a(s.menu, "assistant_help")).get(0) + "."
                : "Here is what I found for \"" + s(body, "input_text") + "\".");
    }
}
