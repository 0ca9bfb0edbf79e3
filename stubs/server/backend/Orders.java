/*
 * Backend stand-in (see BackendServer): carts, coupons in the cart, checkout and orders. A cart
 * belongs to the signed-in account or else to the device (X-DEVICE-ID). Its lines are priced from
 * the menu (Menu.unitPrice) and its summary computed: subtotal, coupon discounts, small-order
 * surcharge, delivery fee, tax by province, tip and club redemption. A placed order moves through
 * its tracker steps as the server's clock runs (settings.order_step_seconds a step).
 */
package backend;

import static backend.BackendServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Orders {
    private static final String AGE = "alcohol_age_verification";
    private final BackendServer s;
    private final Map<String, JsonObject> carts = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private long nextItemId = 1, nextOrderId = 100001;

    Orders(BackendServer s) {
        this.s = s;
        s.on("POST", "/checkout/api/v1/customer_cart/", OPTIONAL, this::getCart);
        s.on("DELETE", "/checkout/api/v1/customer_cart/", OPTIONAL, r -> {
            carts.remove(r.owner());
            return obj("success", true);
        });
        s.on("POST", "/checkout/api/v1/customer_cart/item/", OPTIONAL, this::addItems);
        s.on("PUT", "/checkout/api/v1/customer_cart/item/", OPTIONAL, this::updateItem);
        s.on("DELETE", "/checkout/api/v1/customer_cart/item/", OPTIONAL, r -> {
            JsonObject cart = cart(r.owner());
            JsonObject line = line(cart, Long.parseLong(r.query("cart_item_id")));
            cart.getAsJsonArray("items").remove(line);
            return json(cart);
        });
        s.on("POST", "/checkout/api/v1/customer_cart/validate/", OPTIONAL, this::validateCart);
        s.on("POST", "/checkout/api/v1/repeat_order/validate/", OPTIONAL, r -> validateRepeat(r.owner(), r.body()));
        s.on("POST", "/checkout/api/v1/customer_cart/repeat_order/", OPTIONAL, this::repeat);
        s.on("POST", "/checkout/api/v1/order/set_tips", OPTIONAL, r -> {
            JsonObject cart = cart(r.owner());
            JsonObject body = r.body();
            if (!List.of("amount", "percentage").contains(s(body, "tip_type")) || d(body, "tip_value", -1) < 0) {
                throw fail(400, "tip_type", "Choose a tip.");
            }
            cart.add("tip", obj("type", s(body, "tip_type"), "value", d(body, "tip_value", 0)));
            return json(cart);
        });
        s.on("POST", "/checkout/api/v1/coupons/reserve_coupon/", OPTIONAL, this::reserve);
        s.on("POST", "/checkout/api/v1/order/encode", OPTIONAL, r -> {
            JsonObject body = r.body();
            checkOrder(r, body);
            return obj("encoded_order_key", newId("enc"));
        });
        s.on("POST", "/checkout/api/v1/order/", OPTIONAL, this::place);
        s.on("GET", "/checkout/api/v1/order/", USER, r -> {
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject order : history(r.owner())) views.add(view(order));
            return s.page(views, r.query("cursor"), "orders");
        });
        s.on("GET", "/checkout/api/v1/order/{order_id}", OPTIONAL, r -> view(order(r.owner(), r.param("order_id"))));
        s.on("GET", "/checkout/api/v1/order/{order_id}/status", OPTIONAL, r -> tracker(order(r.owner(), r.param("order_id"))));
        s.on("GET", "/checkout/api/v1/paypal/client_token", OPTIONAL, r -> obj("token", newId("paypal")));
    }

    // ---- cart state ----

    JsonObject cart(String owner) {
        return carts.computeIfAbsent(owner, k -> obj("items", new JsonArray(), "owner", owner));
    }

    /** A guest's cart becomes the account's when it signs in with an empty cart. */
    void adopt(String from, String to) {
        JsonObject guest = carts.get(from);
        if (guest != null && a(guest, "items").size() > 0 && a(cart(to), "items").size() == 0) {
            guest.addProperty("owner", to);
            carts.put(to, carts.remove(from));
        }
    }

    private JsonObject line(JsonObject cart, long id) {
        for (JsonObject line : objs(a(cart, "items"))) if (l(line, "cart_item_id", 0) == id) return line;
        throw fail(404, "cart_item_id", "This item is no longer in the cart.");
    }

    private JsonObject store(JsonObject cart) {
        return cart.has("store_id") ? s.stores.store(l(cart, "store_id", 0)) : null;
    }

    private void place(JsonObject cart, JsonObject body) {
        if (body.has("store_id")) {
            s.stores.store(l(body, "store_id", 0));
            cart.addProperty("store_id", l(body, "store_id", 0));
        }
        if (body.has("is_delivery")) cart.addProperty("is_delivery", b(body, "is_delivery"));
    }

    private JsonObject coupon(String code) {
        for (JsonObject c : objs(a(s.menu, "coupons"))) if (s(c, "code").equalsIgnoreCase(code == null ? "" : code)) return c;
        return null;
    }

    LocalDate expiry(JsonObject coupon) {
        return LocalDate.now().plusDays(l(coupon, "days", 0));
    }

    /** The time of a {date, time} payload, or now. */
    private LocalDateTime at(JsonObject dateTime) {
        // The app sends an empty date and time for an order placed now.
        String date = dateTime == null ? null : s(dateTime, "date");
        return date == null || date.isEmpty() ? s.localNow() : LocalDate.parse(date).atTime(LocalTime.parse(s(dateTime, "time")));
    }

    private boolean alcohol(JsonObject line) {
        return b(s.catalog.products.get(s(line, "product_id")), "alcohol");
    }

    /** Why the line can't be ordered at the cart's store, or null. */
    private String invalidReason(JsonObject cart, JsonObject line) {
        JsonObject store = store(cart);
        if (line.has("coupon_code")) {
            JsonObject c = coupon(s(line, "coupon_code"));
            return subtotal(cart) < d(c, "minimum", 0) ? fmt("Spend $%.2f to use this coupon", d(c, "minimum", 0)) : null;
        }
        if (store != null && !s.stores.sells(store, s(line, "product_id"))) return "Not available at this store";
        return null;
    }

    private double subtotal(JsonObject cart) {
        double total = 0;
        for (JsonObject line : objs(a(cart, "items"))) {
            if (!line.has("coupon_code") && invalidReason(cart, line) == null) total += d(line, "price", 0);
        }
        return total;
    }

    private JsonObject component(int sort, String code, String label, double value) {
        return obj("sort_id", sort, "code", code, "label", label, "value", money(value));
    }

    /** OrderSummaryModel of the cart, with the values an order keeps. */
    JsonObject summary(JsonObject cart, JsonObject owner) {
        JsonObject store = store(cart);
        double subtotal = money(subtotal(cart)), discount = 0;
        for (JsonObject line : objs(a(cart, "items"))) {
            JsonObject c = coupon(s(line, "coupon_code"));
            if (c == null || invalidReason(cart, line) != null) continue;
            discount += c.has("percent") ? subtotal * d(c, "percent", 0) / 100 : Math.min(d(c, "amount", 0), subtotal - discount);
        }
        discount = money(discount);
        double discounted = money(subtotal - discount);
        double surcharge = discounted > 0 && discounted < d(s.settings, "minimum_order", 0) ? d(s.settings, "surcharge", 0) : 0;
        double delivery = b(cart, "is_delivery") && store != null && subtotal > 0 ? d(s.stores.json(store, null), "delivery_charge", 0) : 0;
        double rate = store == null ? 0 : d(o(s.settings, "tax_rates"), s(store, "province"), 0);
        double tax = money((discounted + surcharge + delivery) * rate);
        JsonObject tip = o(cart, "tip");
        double tipValue = tip == null ? 0 : money("percentage".equals(s(tip, "type")) ? discounted * d(tip, "value", 0) / 100 : d(tip, "value", 0));
        double beforeRedemption = money(discounted + surcharge + delivery + tax + tipValue);
        JsonObject redemption = o(cart, "redemption");
        double redeemed = redemption == null ? 0 : money(Math.min(d(redemption, "amount", 0), beforeRedemption));
        JsonArray parts = new JsonArray();
        parts.add(component(1, "subtotal", "Subtotal", subtotal));
        if (discount > 0) parts.add(component(2, "discount", "Coupons", -discount));
        if (surcharge > 0) parts.add(component(3, "surcharge", "Small order fee", surcharge));
        if (b(cart, "is_delivery")) parts.add(component(4, "delivery_fee", "Delivery", delivery));
        parts.add(component(5, "tax", "Tax", tax));
        parts.add(component(6, "tipping", "Tip", tipValue));
        JsonArray tips = new JsonArray();
        List<String> percentages = strings(a(s.settings, "tips"));
        for (int i = 0; i < percentages.size(); i++) {
            int pct = Integer.parseInt(percentages.get(i));
            tips.add(obj("percentage", pct, "value", (double) pct, "dollar_val", money(discounted * pct / 100), "sequence", i + 1,
                    "is_default", pct == l(s.settings, "default_tip", 0)));
        }
        JsonArray redemptions = new JsonArray();
        if (redeemed > 0) redemptions.add(component(1, "club_11_11", "Club 11-11", -redeemed));
        // The club balance used on this cart, as the club page reads it ("loyalty": what was redeemed).
        return obj("discounted_subtotal", discounted, "order_components", parts, "tips", tips, "redemption_components", redemptions,
                "loyalty", redeemed > 0 ? obj("amount", redeemed, "is_reedemed", true) : null,
                "total", money(beforeRedemption - redeemed), "surcharge", surcharge);
    }

    private JsonObject cartError(String code, String title, String message) {
        return obj("error_code", code, "error_title", title, "error_msg", message);
    }

    /** CartResponse (field names in SHAPES.md). */
    JsonObject json(JsonObject cart) {
        JsonArray products = new JsonArray();
        boolean hasAlcohol = false, invalid = false;
        for (JsonObject line : objs(a(cart, "items"))) {
            String reason = invalidReason(cart, line);
            invalid |= reason != null;
            if (line.has("coupon_code")) {
                JsonObject c = coupon(s(line, "coupon_code"));
                products.add(obj("cart_item_id", l(line, "cart_item_id", 0), "product_id", "COUPON-" + s(c, "code"), "product_code", s(c, "code"),
                        "kind", "coupon", "name", s(c, "name"), "image", "coupon.png", "quantity", 1, "base_price", 0.0, "price", 0.0,
                        "allow_customization", false, "allow_qty_selection", false, "coupon_key", s(line, "coupon_key"),
                        "child_items", new JsonArray(), "config_options", new JsonArray(), "is_valid", reason == null, "invalid_reason", reason));
                continue;
            }
            JsonObject p = s.catalog.product(s(line, "product_id"));
            hasAlcohol |= b(p, "alcohol");
            JsonArray children = new JsonArray();
            for (JsonObject child : objs(a(line, "child_items"))) {
                JsonObject c = child.deepCopy();
                c.addProperty("name", s.catalog.lineName(child));
                c.addProperty("is_valid", true);
                children.add(c);
            }
            products.add(obj("cart_item_id", l(line, "cart_item_id", 0), "product_id", s(p, "id"), "product_code", s(p, "id"),
                    "product_option_id", l(line, "product_option_id", 0), "line_id", l(line, "line_id", 1),
                    "kind", s(p, "kind"), "name", s.catalog.lineName(line), "image", low(s(p, "id")) + ".png",
                    "seo_title", low(s(p, "id")), "quantity", l(line, "quantity", 1),
                    "base_price", d(line, "unit_price", 0), "price", d(line, "price", 0),
                    "allow_customization", p.has("template") || s.catalog.combo(p), "allow_qty_selection", true,
                    "config_options", a(line, "config_options"), "child_items", children, "coupon_key", s(line, "coupon_key"),
                    "personalized_message", o(line, "personalized_message"), "is_valid", reason == null, "invalid_reason", reason));
        }
        JsonObject summary = summary(cart, s.accounts.byOwner(s(cart, "owner")));
        JsonObject store = store(cart);
        JsonObject error = null;
        if (hasAlcohol && !b(cart, "age_verified")) {
            error = cartError(AGE, "Are you 19 or older?", "You must be of legal drinking age to order alcohol.");
        } else if (invalid) {
            error = cartError("invalid_items", "Some items can't be ordered", "Some items in your cart can't be ordered from this store.");
        } else if (store != null && !s.stores.isOpen(store, s.localNow())) {
            error = cartError("store_closed", "Store closed", "This store is closed right now.");
        }
        double surcharge = d(summary, "surcharge", 0);
        summary.remove("surcharge");
        return obj("products", products, "summary", summary, "error", error, "has_alcohol", hasAlcohol,
                "is_surcharge_added", surcharge > 0, "surcharge_value", surcharge,
                "store_id", cart.has("store_id") ? l(cart, "store_id", 0) : null, "is_delivery", b(cart, "is_delivery"));
    }

    // ---- cart routes ----

    private JsonObject getCart(Req r) {
        JsonObject body = r.body(), cart = cart(r.owner());
        place(cart, body);
        if (body.has("is_age_verified") && !body.get("is_age_verified").isJsonNull()) {
            boolean verified = b(body, "is_age_verified");
            cart.addProperty("age_verified", verified);
            if (!verified) objs(a(cart, "items")).stream().filter(this::alcohol).forEach(cart.getAsJsonArray("items")::remove);
        }
        if (b(body, "accept_changes")) {
            for (JsonObject line : objs(a(cart, "items"))) if (invalidReason(cart, line) != null) cart.getAsJsonArray("items").remove(line);
        }
        return json(cart);
    }

    /** Prices and stores a requested line (ProductCartRequestModel) in the cart. */
    private JsonObject priced(JsonObject cart, JsonObject request, long id) {
        JsonObject line = request.deepCopy();
        Double base = null;
        String key = s(request, "coupon_key");
        if (key != null && !key.isEmpty()) {
            JsonObject reserved = o(o(cart, "reserved"), key);
            if (reserved == null || !s(reserved, "product").equals(s(request, "product_id"))) {
                throw fail(400, "coupon_code", "Apply the coupon again.");
            }
            base = d(reserved, "price", 0);
        } else {
            line.remove("coupon_key");
        }
        int quantity = (int) l(request, "quantity", 1);
        if (quantity < 1) throw fail(400, "quantity", "Choose a quantity.");
        double unit = s.catalog.unitPrice(request, base);
        line.addProperty("cart_item_id", id);
        line.addProperty("unit_price", unit);
        line.addProperty("price", money(unit * quantity));
        return line;
    }

    private JsonObject addItems(Req r) {
        JsonObject body = r.body(), cart = cart(r.owner());
        place(cart, body);
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject request : objs(a(body, "products"))) lines.add(priced(cart, request, nextItemId++));
        if (lines.isEmpty()) throw fail(400, "products", "Choose something to add.");
        for (JsonObject line : lines) {
            line.addProperty("item_source", r.headers.get("item-source"));
            cart.getAsJsonArray("items").add(line);
        }
        return json(cart);
    }

    private JsonObject updateItem(Req r) {
        JsonObject body = r.body(), cart = cart(r.owner());
        place(cart, body);
        JsonObject old = line(cart, l(body, "cart_item_id", 0));
        JsonArray items = cart.getAsJsonArray("items");
        JsonObject request = body.deepCopy();
        if (!request.has("child_items") || request.get("child_items").isJsonNull()) request.add("child_items", new JsonArray());
        if (!request.has("personalized_message")) request.add("personalized_message", old.get("personalized_message"));
        JsonObject line = priced(cart, request, l(old, "cart_item_id", 0));
        items.set(items.asList().indexOf(old), line);
        return json(cart);
    }

    private JsonObject reserve(Req r) {
        JsonObject body = r.body(), cart = cart(r.owner());
        place(cart, body);
        JsonObject c = coupon(s(body, "coupon_code"));
        if (c == null) throw fail(400, "coupon_code", "We don't know this coupon code.");
        if (expiry(c).isBefore(s.localNow().toLocalDate())) throw fail(400, "coupon_code", "This coupon has expired.");
        if (s(c, "tag_code").contains("walkin")) throw fail(400, "coupon_code", "Show this coupon at the store.");
        for (JsonObject line : objs(a(cart, "items"))) {
            if (s(c, "code").equals(s(line, "coupon_code"))) throw fail(400, "coupon_code", "This coupon is already in your cart.");
        }
        String key = newId("cpn");
        if (c.has("product")) {
            if (!cart.has("reserved")) cart.add("reserved", new JsonObject());
            cart.getAsJsonObject("reserved").add(key, obj("code", s(c, "code"), "product", s(c, "product"), "price", d(c, "price", 0)));
            return obj("coupon_key", key, "config", s.catalog.config(s.catalog.product(s(c, "product")), true));
        }
        cart.getAsJsonArray("items").add(obj("cart_item_id", nextItemId++, "coupon_code", s(c, "code"), "coupon_key", key));
        return obj("coupon_key", key, "cart", json(cart));
    }

    /** ValidateCartDataModel for lines at a store. */
    private JsonObject validation(JsonObject store, List<JsonObject> lines, Long previous, JsonObject error) {
        JsonArray products = new JsonArray();
        boolean valid = error == null;
        for (JsonObject line : lines) {
            if (line.has("coupon_code")) continue;
            boolean sold = s.stores.sells(store, s(line, "product_id"));
            valid &= sold;
            products.add(obj("name", s.catalog.lineName(line), "is_valid", sold, "invalid_reason", sold ? null : "Not available at this store"));
        }
        if (error == null && !valid) error = cartError("invalid_items", "Some items can't be ordered", "Some items aren't sold at this store.");
        JsonObject st = s.stores.json(store, null);
        return obj("products", products, "store", st, "previous_store_id", previous == null ? l(store, "store_id", 0) : previous,
                "is_valid", valid, "contactless_error", false, "error", error, "delivery_charge_text", s(st, "delivery_charge_text"));
    }

    private JsonObject validateCart(Req r) {
        JsonObject body = r.body(), cart = cart(r.owner());
        Long previous = cart.has("store_id") ? l(cart, "store_id", 0) : null;
        JsonObject store;
        if (body.has("store_id") && !body.get("store_id").isJsonNull()) {
            store = s.stores.store(l(body, "store_id", 0));
        } else if (b(body, "is_delivery")) {
            double[] at = s.stores.locate(body);
            store = at == null ? null : s.stores.deliveringStore(at[0], at[1]);
            if (store == null) {
                throw fail(422, "location_not_deliverable", "We don't deliver to this address yet.");
            }
        } else {
            store = store(cart);
            if (store == null) throw fail(400, "store_not_available", "Choose a store.");
        }
        LocalDateTime at = at(o(body, "order_time"));
        boolean hasAlcohol = objs(a(cart, "items")).stream().anyMatch(line -> !line.has("coupon_code") && alcohol(line));
        JsonObject error = null;
        boolean contactless = b(body, "contactless") && !b(store, "contactless");
        if (!s.stores.isOpen(store, at)) {
            error = cartError("store_closed", "Store closed", "This store is closed at that time.");
        } else if (hasAlcohol && at.toLocalTime().isAfter(LocalTime.parse(s(s.settings, "alcohol_last_time")))) {
            error = cartError("beer_store_closed", "Alcohol unavailable", "Alcohol can't be ordered at that time.");
        } else if (contactless) {
            error = cartError("contactless_store_not_available", "Contactless unavailable", "This store doesn't offer contactless orders.");
        }
        cart.addProperty("store_id", l(store, "store_id", 0));
        cart.addProperty("is_delivery", b(body, "is_delivery"));
        JsonObject out = validation(store, objs(a(cart, "items")), previous, error);
        out.addProperty("contactless_error", contactless);
        return out;
    }

    private JsonObject validateRepeat(String owner, JsonObject body) {
        JsonObject order = order(owner, s(body, "order_id"));
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : objs(a(order, "order_lines"))) if (!b(line, "is_coupon_item")) lines.add(o(line, "cart_request"));
        return validation(s.stores.store(l(body, "store_id", 0)), lines, l(order, "store_id", 0), null);
    }

    private JsonObject repeat(Req r) {
        JsonObject body = r.body(), cart = cart(r.owner());
        JsonObject order = order(r.owner(), s(body, "order_id"));
        place(cart, body);
        JsonObject store = store(cart);
        for (JsonObject line : objs(a(order, "order_lines"))) {
            JsonObject request = o(line, "cart_request");
            if (b(line, "is_coupon_item") || (b(body, "remove_invalid") && !s.stores.sells(store, s(request, "product_id")))) continue;
            cart.getAsJsonArray("items").add(priced(cart, request, nextItemId++));
        }
        return json(cart);
    }

    // ---- checkout and orders ----

    /** Checks that the cart and the payload make an order; answers the error the app shows otherwise. */
    private JsonObject checkOrder(Req r, JsonObject body) {
        JsonObject cart = cart(r.owner());
        place(cart, body);
        JsonObject json = json(cart), store = store(cart);
        List<JsonObject> food = new ArrayList<>();
        for (JsonObject line : objs(a(cart, "items"))) if (!line.has("coupon_code")) food.add(line);
        if (food.isEmpty()) throw fail(400, "invalid_items", "Your cart is empty.");
        JsonObject error = o(json, "error");
        if (error != null && !"store_closed".equals(s(error, "error_code"))) throw fail(400, s(error, "error_code"), s(error, "error_msg"));
        if (food.stream().allMatch(line -> b(s.catalog.products.get(s(line, "product_id")), "drink"))
                && food.stream().anyMatch(this::alcohol)) {
            throw fail(400, "food_required", "Add food to order alcohol.");
        }
        if (!s.stores.isOpen(store, at(o(body, "future_order_time")))) {
            throw fail(400, "store_closed", "This store is closed at that time.");
        }
        boolean pickup = body.has("is_pickup_order") ? b(body, "is_pickup_order") : !b(cart, "is_delivery");
        body.addProperty("is_pickup_order", pickup);
        if (!pickup) {
            JsonObject address = o(body, "address");
            if (address == null && body.has("address_id") && r.account != null) {
                address = s.accounts.address(r.account, l(body, "address_id", 0));
            }
            if (address == null) throw fail(400, "address", "Choose a delivery address.");
            double[] point = s.stores.locate(address);
            JsonObject delivering = point == null ? null : s.stores.deliveringStore(point[0], point[1]);
            if (delivering == null) {
                throw fail(422, "location_not_deliverable", "We don't deliver to this address yet.");
            }
            body.add("delivery_address", address);
        }
        JsonObject guest = o(body, "guest_user");
        if (r.account == null && (guest == null || s(guest, "email") == null || !s(guest, "email").contains("@"))) {
            throw fail(400, "email", "Enter your email address.");
        }
        String phone = s(o(body, "phone_number"), "phone_number");
        if (phone == null || phone.isBlank()) throw fail(400, "phone_number", "Enter a phone number.");
        s.accounts.checkPayment(r.account, s(body, "payment_type"), s(body, "offline_payment_type"), o(body, "payment_data"));
        return cart;
    }

    private JsonObject place(Req r) {
        JsonObject body = r.body(), cart = checkOrder(r, body);
        JsonObject store = store(cart), summary = summary(cart, r.account);
        summary.remove("surcharge");
        boolean pickup = b(body, "is_pickup_order");
        JsonArray lines = new JsonArray();
        for (JsonObject line : objs(a(cart, "items"))) {
            if (line.has("coupon_code")) {
                JsonObject c = coupon(s(line, "coupon_code"));
                lines.add(obj("product_id", "COUPON-" + s(c, "code"), "name", s(c, "name"), "description", s(c, "description"),
                        "kind", "coupon", "image", "coupon.png", "price", 0.0, "quantity", 1, "is_coupon_item", true, "is_available", false));
                continue;
            }
            JsonObject p = s.catalog.product(s(line, "product_id")), request = new JsonObject();
            for (String k : List.of("product_id", "product_option_id", "quantity", "line_id", "config_options", "child_items", "personalized_message")) {
                if (line.has(k)) request.add(k, line.get(k));
            }
            lines.add(obj("product_id", s(p, "id"), "name", s.catalog.lineName(line), "description", s.catalog.describe(line),
                    "kind", s(p, "kind"), "image", low(s(p, "id")) + ".png", "price", d(line, "price", 0),
                    "quantity", l(line, "quantity", 1), "is_coupon_item", line.has("coupon_key"), "is_available", true,
                    "personalized_message", o(line, "personalized_message"), "cart_request", request));
        }
        LocalDateTime at = at(o(body, "future_order_time"));
        JsonObject guest = o(body, "guest_user"), address = o(body, "delivery_address");
        String name = r.account != null ? s(r.account, "first_name") + " " + s(r.account, "last_name")
                : s(guest, "first_name") + " " + s(guest, "last_name");
        double earned = r.account != null && r.account.has("loyalty_card_token")
                ? money(d(summary, "discounted_subtotal", 0) * d(s.settings, "loyalty_percentage", 0) / 100) : 0;
        String orderId = String.valueOf(nextOrderId++);
        JsonObject order = obj("order_id", orderId, "owner", r.owner(), "store_id", l(store, "store_id", 0),
                "starts_at", at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                "name", name.trim(), "phone_number", s(o(body, "phone_number"), "phone_number"),
                "order_date", at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")), "order_time", at.toLocalTime().withSecond(0).withNano(0).toString(),
                "order_type", pickup ? "Pickup" : "Delivery", "order_type_text", pickup ? "Pickup" : "Delivery",
                "delivery_address", pickup ? "" : s.accounts.addressLine(address),
                "address_nickname", pickup ? "" : (s(address, "address_name") == null ? "" : s(address, "address_name")),
                "pickup_address", s(store, "address") + ", " + s(store, "city"),
                "guarantee_text", "Ready in 30 minutes or your next pizza is on us.", "guarantee_time", "30",
                "club_11_11_earnings", earned > 0 ? fmt("You earned $%.2f in Club 11-11 dollars.", earned) : "",
                "order_lines", lines, "summary", summary, "total", d(summary, "total", 0));
        orders.add(order);
        s.accounts.settle(r.account, o(cart, "redemption"), earned, s(store, "name"), orderId);
        carts.remove(r.owner());
        return view(order);
    }

    /** OrderCheckoutDataModel (also an Order of the history): the order less what only the server keeps. */
    private static JsonObject view(JsonObject order) {
        JsonObject out = order.deepCopy();
        out.remove("owner");
        out.remove("starts_at");
        return out;
    }

    /** The owner's orders, newest first. */
    List<JsonObject> history(String owner) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : orders) if (s(order, "owner").equals(owner)) out.add(0, order);
        return out;
    }

    private JsonObject order(String owner, String id) {
        for (JsonObject order : orders) if (s(order, "order_id").equals(id) && s(order, "owner").equals(owner)) return order;
        throw fail(404, "order_id", "We can't find this order.");
    }

    /** OrderTrackerDataModel: one step each settings.order_step_seconds from the order's start. */
    private JsonObject tracker(JsonObject order) {
        boolean pickup = "Pickup".equals(s(order, "order_type"));
        String[][] steps = {
                {"Order received", "The store has your order.", "image", "received.png"},
                {"In the oven", "Your order is being made.", "image", "oven.png"},
                pickup ? new String[]{"Ready for pickup", "Your order is waiting at " + s(order, "pickup_address") + ".", "image", "ready.png"}
                        : new String[]{"Out for delivery", "Your order is on its way.", "map", s(order, "delivery_address")}};
        long step = l(s.settings, "order_step_seconds", 300) * 1000;
        long elapsed = s.now() - l(order, "starts_at", 0);
        long current = elapsed < 0 ? -1 : elapsed / step;
        JsonArray tracker = new JsonArray();
        for (int i = 0; i < steps.length; i++) {
            tracker.add(obj("title", steps[i][0], "description", steps[i][1], "kind", steps[i][2], "image_data", steps[i][3],
                    "status", i < current || current >= steps.length ? "done" : i == current ? "in_progress" : "pending", "tracking_url", ""));
        }
        boolean last = current >= steps.length;
        long next = last ? 0 : elapsed < 0 ? -elapsed / 1000 : (step - elapsed % step) / 1000;
        return obj("is_final_status", last, "next_status_avail_in_sec", next, "tracker", tracker);
    }
}
