/*
 * Backend stand-in (see BackendServer): accounts and what hangs on them. Sign in (email, social),
 * sign up, tokens, profile and picture, forgot and set password; saved addresses and stores; cards,
 * the meal card and payment checks; the coupon wallet; the loyalty club (registration and prefill,
 * balance and transactions, gift cards, redeem, add funds, auto-reload, transfer, wallet pass).
 * Seed accounts come from config.json; cards are checked (Luhn, expiry) but never charged. The
 * card-encryption key file (pie/v1/{subscriber}/getkey.js) hands out a key made at each start, with
 * which a card's pan and cvv sent with an integrity field are decrypted (see stubs/sdk PIEClient).
 * A token of the card gateway stand-in (Gateway) is taken in place of the card it stands for.
 */
package backend;

import static backend.BackendServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.fpe.FPEFF1Engine;
import org.bouncycastle.crypto.params.FPEParameters;
import org.bouncycastle.crypto.params.KeyParameter;

final class Accounts {
    private final BackendServer s;
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, JsonObject> cards = new HashMap<>(); // loyalty and gift cards by number
    private final Map<String, String> balanceTokens = new HashMap<>(); // card_balance_token / loyalty token -> number
    private final Map<String, String[]> resets = new HashMap<>(); // reset payload -> customer id, expiry
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final byte[] walletKey = newId("wallet").getBytes(StandardCharsets.UTF_8);
    private static final int PIE_L = 6, PIE_E = 4; // the card number's leading and trailing digits kept in the clear
    private final byte[] pieKey = new byte[16];
    private final long pieKeyId = System.currentTimeMillis() / 1000; // the start that made the key
    private long nextId = 5001, nextAddressId = 1;

    Accounts(BackendServer s) {
        this.s = s;
        for (JsonObject g : objs(a(s.menu, "gift_cards"))) {
            cards.put(s(g, "number"), obj("number", s(g, "number"), "pin", s(g, "pin"), "balance", d(g, "balance", 0), "transactions", new JsonArray()));
        }
        for (JsonObject seed : objs(a(s.config, "accounts"))) seed(seed);
        RANDOM.nextBytes(pieKey);

        s.on("POST", "/user/api/v1/auth/login", OPEN, r -> login(r));
        s.on("POST", "/user/api/v1/social/auth/", OPEN, r -> social(r));
        s.on("POST", "/user/api/v1/register", OPEN, r -> register(r));
        s.on("POST", "/user/api/v1/auth/renew_token", OPEN, r -> {
            JsonObject t = s.renewTokens(s(r.body(), "refresh_token"));
            return obj("access_token", s(t, "access_token"), "refresh_token", s(t, "refresh_token"));
        });
        s.on("GET", "/user/api/v1/profile", USER, r -> profile(r.user()));
        s.on("PUT", "/user/api/v1/profile", USER, r -> updateProfile(r, r.user(), r.body()));
        s.on("POST", "/user/api/v1/forgot_password/send_email/", OPEN, r -> forgot(r.body()));
        s.on("POST", "/user/api/v1/forgot_password/set_new_password/", OPEN, r -> setPassword(r.body()));
        s.on("GET", "/user/delete-account/{email}", OPEN, r -> deletionPage(r.param("email")));
        s.on("POST", "/user/delete-account/{email}", OPEN, r -> deleteAccount(byEmail(r.param("email")), s(r.body(), "password")));
        s.on("GET", "/images/profile/{name}", OPEN, r -> {
            byte[] bytes = pictures.get(r.param("name"));
            if (bytes == null) throw fail(404, "not_found");
            return new Raw(bytes, "image/jpeg");
        });

        s.on("GET", "/user/api/v1/addresses/", USER, r -> a(r.user(), "addresses"));
        s.on("POST", "/user/api/v1/addresses/", USER, r -> saveAddress(r.user(), null, r.body()));
        s.on("PUT", "/user/api/v1/addresses/{address_id}", USER, r -> saveAddress(r.user(), address(r.user(), Long.parseLong(r.param("address_id"))), r.body()));
        s.on("DELETE", "/user/api/v1/addresses/{address_id}", USER, r -> {
            JsonObject user = r.user();
            user.getAsJsonArray("addresses").remove(address(user, Long.parseLong(r.param("address_id"))));
            return obj("success", true);
        });

        s.on("GET", "/user/api/v1/stores", USER, r -> userStores(r.user()));
        s.on("POST", "/user/api/v1/stores/", USER, r -> saveStore(r.user(), l(r.body(), "store_id", 0), b(r.body(), "set_default")));
        s.on("DELETE", "/user/api/v1/stores/{store_id}", USER, r -> {
            JsonObject user = r.user();
            long id = Long.parseLong(r.param("store_id"));
            if (!user.getAsJsonArray("stores").remove(tree(id))) throw fail(404, "store_not_saved");
            if (l(user, "default_store", 0) == id) user.remove("default_store");
            return obj("success", true);
        });
        s.on("POST", "/user/api/v1/stores/default", USER, r -> saveStore(r.user(), l(r.body(), "default_store_id", 0), true));

        s.on("GET", "/user/api/v1/cards/", USER, r -> cardList(r.user(), null));
        s.on("POST", "/user/api/v1/cards/", USER, r -> addCard(r.user(), r.body(), null));
        s.on("PUT", "/user/api/v1/cards/", USER, r -> addCard(r.user(), r.body(), card(r.user(), s(r.body(), "existing_card_token"))));
        s.on("DELETE", "/user/api/v1/cards/", USER, r -> {
            JsonObject user = r.user(), card = card(user, r.query("existing_card_token"));
            user.getAsJsonArray("cards").remove(card);
            if (s(card, "token").equals(s(o(user, "default_payment"), "token"))) user.remove("default_payment");
            return cardList(user, null);
        });
        s.on("POST", "/user/api/v1/cards/default", USER, r -> {
            JsonObject chosen = o(r.body(), "default_payment");
            // A saved card asked for as the WALLET default stands as the default under its card type, as the app reads it.
            if ("WALLET".equals(s(chosen, "payment_method"))) chosen.addProperty("payment_method", s(card(r.user(), s(chosen, "token")), "card_type"));
            r.user().add("default_payment", chosen);
            return obj("success", true);
        });
        s.on("GET", "/pie/v1/{subscriber}/getkey.js", OPEN, r -> new Raw(fmt("PIE.L = %d;\nPIE.E = %d;\nPIE.K = \"%s\";\nPIE.key_id = \"%x\";\nPIE.phase = 0;\n",
                PIE_L, PIE_E, HexFormat.of().formatHex(pieKey), pieKeyId).getBytes(StandardCharsets.UTF_8), "application/javascript"));
        s.on("POST", "/user/api/v1/meal_card/", USER, r -> mealCard(r.user(), r.body()));
        s.on("DELETE", "/user/api/v1/meal_card/", USER, r -> {
            if (r.user().remove("meal_card") == null) throw fail(404, "meal_card_not_found");
            return obj("success", true);
        });

        s.on("GET", "/user/api/v1/coupons/", USER, r -> s.page(wallet(r.user()), r.query("cursor"), "coupons"));
        s.on("POST", "/user/api/v1/coupons/", USER, r -> addCoupon(r.user(), s(r.body(), "coupon_code")));
        s.on("DELETE", "/user/api/v1/coupons/{coupon_id}", USER, r -> {
            for (JsonElement e : a(r.user(), "wallet")) {
                if (s(e.getAsJsonObject(), "coupon_id").equals(r.param("coupon_id"))) {
                    r.user().getAsJsonArray("wallet").remove(e);
                    return obj("success", true);
                }
            }
            throw fail(404, "coupon_code", "This coupon is not in your wallet.");
        });

        s.on("POST", "/user/api/v1/club_11_11/", USER, r -> joinClub(r.user(), r.body()));
        s.on("GET", "/user/api/v1/club_11_11/prefill_info/", USER, r -> prefill(r.user()));
        s.on("GET", "/user/api/v1/club_11_11/balance", USER, r -> seen(loyaltyCard(r.user(), r.query("loyalty_card_token"))));
        s.on("GET", "/user/api/v1/club_11_11/transactions", USER, r -> {
            JsonObject card = loyaltyCard(r.user(), r.query("loyalty_card_token"));
            JsonObject page = s.page(objs(a(card, "transactions")), r.query("cursor"), "transactions");
            page.addProperty("balance", d(card, "balance", 0));
            return page;
        });
        s.on("POST", "/user/api/v1/club_11_11/balance/gift_card", OPTIONAL, r -> {
            JsonObject card = giftCard(r.body());
            return obj("balance", d(card, "balance", 0), "card_balance_token", balanceToken(card));
        });
        s.on("POST", "/user/api/v1/club_11_11/transactions/gift_card/", OPTIONAL, r -> {
            JsonObject card = giftCard(r.body());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : objs(a(card, "transactions"))) {
                rows.add(obj("date", s(t, "date"), "time", s(t, "time"), "location", s(t, "location"), "type", s(t, "type"),
                        "amount", Math.round(d(t, "amount", 0))));
            }
            JsonObject page = s.page(rows, s(r.body(), "cursor"), "transactions");
            page.addProperty("balance", Math.round(d(card, "balance", 0)));
            return page;
        });
        s.on("POST", "/checkout/api/v1/club_11_11/redeem/", OPTIONAL, r -> redeem(r));
        s.on("POST", "/user/api/v1/club_11_11/add_funds", USER, r -> addFunds(r.user(), r.body()));
        s.on("GET", "/user/api/v1/club_11_11/add_funds/settings", USER, r -> o(s.settings, "add_funds"));
        s.on("POST", "/user/api/v1/club_11_11/add_funds/auto", USER, r -> autoFunds(r.user(), r.body()));
        s.on("GET", "/user/api/v1/club_11_11/add_funds/auto", USER, r -> autoFundsOf(r.user(), r.query("loyalty_card_token")));
        s.on("DELETE", "/user/api/v1/club_11_11/add_funds/auto", USER, r -> {
            r.user().remove("auto_funds");
            return autoFundsOf(r.user(), s(r.user(), "loyalty_card_token"));
        });
        s.on("POST", "/user/api/v1/club-11-11/balance/transfer", USER, r -> transfer(r.user(), r.body()));
        s.on("POST", "/user/api/v1/club-11-11/google_wallet", USER, r -> walletPass(loyaltyCard(r.user(), s(r.body(), "loyalty_card_token"))));
    }

    JsonObject byId(String id) {
        return accounts.get(id);
    }

    /** The account behind a cart or order owner key ("account:ID"), or null for a device. */
    JsonObject byOwner(String owner) {
        return owner != null && owner.startsWith("account:") ? accounts.get(owner.substring(8)) : null;
    }

    private JsonObject byEmail(String email) {
        for (JsonObject acct : accounts.values()) if (s(acct, "email").equalsIgnoreCase(email == null ? "" : email.trim())) return acct;
        return null;
    }

    private void seed(JsonObject seed) {
        JsonObject acct = create(seed);
        for (JsonObject address : objs(a(seed, "addresses"))) saveAddress(acct, null, address);
        for (JsonObject card : objs(a(seed, "cards"))) addCard(acct, obj("name", s(card, "name"), "card", obj("pan", s(card, "pan"), "expiry", s(card, "expiry"), "cvv", "123")), null);
        for (String store : strings(a(seed, "stores"))) saveStore(acct, Long.parseLong(store), false);
        for (String code : strings(a(seed, "coupons"))) addCoupon(acct, code);
        if (seed.has("club")) joinClub(acct, obj("is_new_card", true));
        // A seed card may start part or all of its way round the pie: {balance, earned, orders}.
        if (o(seed, "club") != null) o(seed, "club").entrySet().forEach(e -> cards.get(s(acct, "loyalty_number")).add(e.getKey(), e.getValue()));
    }

    private JsonObject create(JsonObject p) {
        String id = String.valueOf(nextId++);
        JsonObject acct = obj("customer_id", id, "email", s(p, "email").trim(), "password", s(p, "password"),
                "first_name", s(p, "first_name"), "last_name", s(p, "last_name"), "contact_number", o(p, "contact_number"),
                "lang_preference", s(p, "lang_preference") == null ? "en" : s(p, "lang_preference"),
                "optin_pp_promotions", b(p, "optin_pp_promotions"), "optin_club11_promotions", b(p, "optin_club11_promotions"),
                "date_of_birth", s(p, "date_of_birth"), "customer_type", s(p, "customer_type"), "social", o(p, "social"),
                "addresses", new JsonArray(), "cards", new JsonArray(), "stores", new JsonArray(), "wallet", new JsonArray());
        accounts.put(id, acct);
        return acct;
    }

    // ---- sign in and profile ----

    private JsonObject common(JsonObject acct) {
        JsonObject card = cards.get(s(acct, "loyalty_number"));
        return obj("customer_id", s(acct, "customer_id"), "email", s(acct, "email"), "first_name", s(acct, "first_name"),
                "last_name", s(acct, "last_name"), "profile_pic", s(acct, "profile_pic"), "contact_number", o(acct, "contact_number"),
                "default_payment", o(acct, "default_payment"), "meal_card", o(acct, "meal_card"),
                "loyalty_card_token", s(acct, "loyalty_card_token"), "club_11_11_member", card != null,
                "club_11_11_earnings", card == null ? null : fmt("$%.2f", d(card, "earned", 0)),
                "has_coupon_wallet", a(acct, "wallet").size() > 0, "digital_wallet_exists", b(acct, "digital_wallet_exists"),
                "prefill_available", defaultAddress(acct) != null);
    }

    /** AuthResponse with a new token pair; a guest cart on this device becomes the account's. */
    private JsonObject auth(Req r, JsonObject acct, String status) {
        s.orders.adopt(r.owner(), "account:" + s(acct, "customer_id"));
        JsonObject out = common(acct);
        for (Map.Entry<String, JsonElement> e : s.issueTokens(acct).entrySet()) out.add(e.getKey(), e.getValue());
        out.addProperty("registration_status", status);
        JsonObject social = o(acct, "social");
        out.add("social", obj("facebook", b(social, "facebook"), "google", b(social, "google")));
        return out;
    }

    private JsonObject profile(JsonObject acct) {
        JsonObject out = common(acct);
        out.add("customer_stores", a(acct, "stores"));
        out.addProperty("default_address_id", defaultAddress(acct) == null ? null : l(defaultAddress(acct), "id", 0));
        for (String k : List.of("lang_preference", "optin_pp_promotions", "optin_club11_promotions", "customer_type", "date_of_birth")) {
            if (acct.has(k)) out.add(k, acct.get(k));
        }
        return out;
    }

    private JsonObject login(Req r) {
        JsonObject body = r.body();
        JsonObject acct = byEmail(s(body, "username"));
        if (acct == null || !s(body, "password").equals(s(acct, "password"))) {
            throw fail(400, "authentication_error", "The email or password is incorrect.");
        }
        return auth(r, acct, "existing");
    }

    /**
     * In this stub the access token is never checked with Facebook or Google. Any non-empty token
     * signs in, and the same platform and token always reach the same account, which is made on
     * first use with a generated email and password.
     */
    private JsonObject social(Req r) {
        JsonObject body = r.body();
        String platform = s(body, "platform"), token = s(body, "access_token");
        if (platform == null || token == null || token.isEmpty()) {
            throw fail(400, "authentication_error", "Sign in with " + platform + " failed.");
        }
        String key = low(platform) + ":" + token;
        for (JsonObject acct : accounts.values()) if (key.equals(s(acct, "social_key"))) return auth(r, acct, "existing");
        String name = platform.substring(0, 1).toUpperCase(Locale.ROOT) + low(platform.substring(1));
        JsonObject acct = create(obj("email", low(platform) + "-" + Integer.toHexString(key.hashCode()) + "@users.example",
                "password", newId("pw"), "first_name", name, "last_name", "User",
                "social", obj("facebook", key.startsWith("facebook"), "google", key.startsWith("google"))));
        acct.addProperty("social_key", key);
        return auth(r, acct, "new");
    }

    private void checkPassword(String password, JsonObject acct) {
        if (password == null || password.length() < 8 || !password.matches(".*\\d.*") || !password.matches(".*[A-Za-z].*")) {
            throw fail(400, "unsafe_pwd", "Use at least 8 characters with letters and numbers.");
        }
        String local = s(acct, "email") == null ? "" : s(acct, "email").split("@")[0].toLowerCase(Locale.ROOT);
        if ((local.length() > 2 && low(password).contains(local)) || password.equals(s(acct, "password"))) {
            throw fail(400, "unauthorized_pwd", "Choose a password that isn't your email or your current password.");
        }
    }

    private JsonObject register(Req r) {
        JsonObject body = r.body();
        String email = s(body, "email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail(400, "email", "Enter a valid email address.");
        if (byEmail(email) != null) throw fail(400, "email", "An account already uses this email.");
        if (s(body, "first_name") == null || s(body, "last_name") == null) throw fail(400, "first_name", "Enter your name.");
        checkPassword(s(body, "password"), obj("email", email));
        JsonObject acct = create(body);
        acct.addProperty("digital_wallet_exists", b(body, "digital_wallet_exists"));
        savePicture(acct, s(body, "profile_pic"));
        JsonObject club = o(body, "club_11_11");
        if (club != null) joinClub(acct, club);
        return auth(r, acct, "new");
    }

    /** Updates the profile; a new password ends the other sessions and answers a new token pair. */
    private JsonObject updateProfile(Req r, JsonObject acct, JsonObject p) {
        boolean newPassword = s(p, "password") != null;
        if (newPassword) {
            if (!s(acct, "password").equals(s(p, "current_password"))) {
                throw fail(400, "authentication_error", "Your current password is incorrect.");
            }
            checkPassword(s(p, "password"), acct);
            acct.addProperty("password", s(p, "password"));
        }
        for (String k : List.of("first_name", "last_name", "customer_type", "date_of_birth", "contact_number",
                "optin_pp_promotions", "optin_club11_promotions", "lang_preference")) {
            if (p.has(k) && !p.get(k).isJsonNull()) acct.add(k, p.get(k));
        }
        savePicture(acct, s(p, "profile_pic"));
        if (!newPassword) return obj("success", true, "access_token", r.headers.get("x-access-token"));
        s.revokeTokens(s(acct, "customer_id"));
        JsonObject tokens = s.issueTokens(acct);
        return obj("success", true, "access_token", s(tokens, "access_token"), "refresh_token", s(tokens, "refresh_token"));
    }

    /** A picture sent as base64 is kept and served from images/profile/; a name already ours stays. */
    private void savePicture(JsonObject acct, String data) {
        if (data == null || data.isEmpty() || pictures.containsKey(data)) return;
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data.replaceFirst("^data:[^,]*,", ""));
        } catch (IllegalArgumentException e) {
            throw fail(400, "profile_pic", "This picture can't be read.");
        }
        String name = s(acct, "customer_id") + "-" + (pictures.size() + 1) + ".jpg";
        pictures.put(name, bytes);
        acct.addProperty("profile_pic", name);
    }

    /**
     * The account deletion web page: the account's password and a delete button, whose press and
     * answer the page posts as window messages (type button, then data with the answer's text).
     */
    private Raw deletionPage(String email) {
        String html = "<html><body><h1>Delete your account</h1><p>" + email + "</p>\n"
                + "<form onsubmit=\"deleteAccount(this.password.value); return false\">"
                + "<input type=\"password\" name=\"password\"><button>Delete my account</button></form>\n"
                + "<script>function deleteAccount(password) {\n"
                + "  window.postMessage({type: 'button'}, '*');\n"
                + "  var request = new XMLHttpRequest();\n"
                + "  request.open('POST', location.href);\n"
                + "  request.setRequestHeader('Content-Type', 'application/json');\n"
                + "  request.onload = function () { window.postMessage({type: 'data', data: request.responseText}, '*'); };\n"
                + "  request.send(JSON.stringify({password: password}));\n"
                + "}</script></body></html>";
        return new Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** Deletes the account and ends its sessions when the password is its own. */
    private JsonObject deleteAccount(JsonObject acct, String password) {
        if (acct == null || password == null || !password.equals(s(acct, "password"))) {
            return obj("success", false, "message", "The account wasn't deleted.",
                    "errors", obj("authentication_error", "Your password is incorrect."));
        }
        accounts.remove(s(acct, "customer_id"));
        s.revokeTokens(s(acct, "customer_id"));
        return obj("success", true, "message", "Your account is deleted.");
    }

    private JsonObject forgot(JsonObject body) {
        String email = s(body, "username") != null ? s(body, "username") : s(body, "email");
        JsonObject acct = byEmail(email);
        if (acct == null) throw fail(400, "email", "No account uses this email.");
        String payload = newId("reset");
        resets.put(payload, new String[]{s(acct, "customer_id"), String.valueOf(s.now() + 3600_000)});
        s.mails.add(new String[]{s(acct, "email"), "Reset your password", s.base + "reset_password?payload_type=reset_password&payload=" + payload});
        return obj("success", true);
    }

    private JsonObject setPassword(JsonObject body) {
        String[] reset = resets.get(s(body, "payload"));
        if (reset == null || Long.parseLong(reset[1]) < s.now()) throw fail(400, "token", "This link has expired.");
        JsonObject acct = accounts.get(reset[0]);
        checkPassword(s(body, "new_password"), acct);
        acct.addProperty("password", s(body, "new_password"));
        resets.remove(s(body, "payload"));
        s.revokeTokens(reset[0]);
        return obj("status", true);
    }

    // ---- addresses and stores ----

    private JsonObject defaultAddress(JsonObject acct) {
        for (JsonObject ad : objs(a(acct, "addresses"))) if (b(ad, "default_address")) return ad;
        return null;
    }

    JsonObject address(JsonObject acct, long id) {
        for (JsonObject ad : objs(a(acct, "addresses"))) if (l(ad, "id", 0) == id) return ad;
        throw fail(404, "address_id", "This address is not saved.");
    }

    /** One line for an address payload or a saved address. */
    String addressLine(JsonObject ad) {
        if (ad == null) return "";
        if (s(ad, "formatted_address") != null && !s(ad, "formatted_address").isEmpty()) return s(ad, "formatted_address");
        JsonObject part = o(ad, "address") != null ? o(ad, "address") : ad;
        String apt = s(ad, "apartment_number");
        return (apt == null || apt.isEmpty() ? "" : apt + "-") + s(part, "street_number") + " " + s(part, "street_address") + ", " + s(part, "city");
    }

    private static final List<String> ADDRESS_FIELDS = List.of("street_address", "street_number", "apartment_number", "security_code",
            "phone_number", "city", "province", "postal_code", "city_sublocality", "address_name", "address_type", "entrance_specs",
            "building_key", "university_code");

    private JsonObject saveAddress(JsonObject acct, JsonObject existing, JsonObject p) {
        boolean university = s(p, "building_key") != null && !s(p, "building_key").isEmpty();
        if (!university && (s(p, "street_address") == null || s(p, "city") == null)) {
            throw fail(400, "address", "Enter the street and city.");
        }
        if (!university && (s(p, "street_number") == null || s(p, "street_number").isEmpty())) {
            throw fail(400, "street_number", "Add a street number to this address.");
        }
        int max = (int) l(o(o(s.config, "app"), "customer"), "max_saved_addresses", 5);
        if (existing == null && a(acct, "addresses").size() >= max) {
            throw fail(400, "address", "You can save up to " + max + " addresses.");
        }
        JsonObject ad = existing != null ? existing : obj("id", nextAddressId++);
        for (String k : ADDRESS_FIELDS) if (p.has(k)) ad.add(k, p.get(k));
        // A university address lies in its building: city, province and postal code come from it.
        JsonObject building = university ? s.stores.building(s(p, "building_key")) : null;
        if (building != null) for (String k : List.of("city", "province", "postal_code")) ad.add(k, building.get(k));
        ad.addProperty("saved", true);
        if (existing == null) acct.getAsJsonArray("addresses").add(ad);
        boolean makeDefault = b(p, "default_address") || defaultAddress(acct) == null;
        if (makeDefault) for (JsonObject other : objs(a(acct, "addresses"))) other.addProperty("default_address", other == ad);
        else ad.addProperty("default_address", false);
        return obj("success", true);
    }

    private JsonArray userStores(JsonObject acct) {
        JsonArray out = new JsonArray();
        for (String id : strings(a(acct, "stores"))) {
            JsonObject st = s.stores.json(s.stores.store(Long.parseLong(id)), null);
            st.addProperty("default_store", Long.parseLong(id) == l(acct, "default_store", 0));
            out.add(st);
        }
        return out;
    }

    private JsonObject saveStore(JsonObject acct, long id, boolean makeDefault) {
        s.stores.store(id);
        JsonArray saved = acct.getAsJsonArray("stores");
        if (!saved.contains(tree(id))) {
            int max = (int) l(o(o(s.config, "app"), "customer"), "max_saved_stores", 5);
            if (saved.size() >= max) throw fail(400, "store_id", "You can save up to " + max + " stores.");
            saved.add(id);
        }
        if (makeDefault || !acct.has("default_store")) acct.addProperty("default_store", id);
        return obj("success", true);
    }

    // ---- cards and payment ----

    static boolean luhn(String pan) {
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int digit = pan.charAt(pan.length() - 1 - i) - '0';
            if (i % 2 == 1 && (digit *= 2) > 9) digit -= 9;
            sum += digit;
        }
        return pan.length() >= 12 && sum % 10 == 0;
    }

    boolean expired(String expiry) {
        String digits = expiry == null ? "" : expiry.replaceAll("\\D", "");
        if (digits.length() != 4) return true;
        YearMonth ym = YearMonth.of(2000 + Integer.parseInt(digits.substring(2)), Integer.parseInt(digits.substring(0, 2)));
        return ym.isBefore(YearMonth.from(s.localNow()));
    }

    /**
     * A field of a chase card payload; with an integrity field, it came protected with the getkey.js key ("" if it fails):
     * the pan's digits between its PIE_L leading and PIE_E trailing ones, then the cvv's, are one FF1 text whose tweak is
     * the pan's clear digits.
     */
    private String clear(JsonObject card, String field) {
        String v = s(card, field);
        if (v == null || s(card, "integrity") == null) return v;
        try {
            String pan = s(card, "pan"), cvv = s(card, "cvv") == null ? "" : s(card, "cvv");
            int trail = pan.length() - PIE_E;
            byte[] digits = (pan.substring(PIE_L, trail) + cvv).getBytes(StandardCharsets.US_ASCII);
            for (int i = 0; i < digits.length; i++) digits[i] -= '0';
            FPEFF1Engine ff1 = new FPEFF1Engine();
            ff1.init(false, new FPEParameters(new KeyParameter(pieKey), 10, (pan.substring(0, PIE_L) + pan.substring(trail)).getBytes(StandardCharsets.UTF_8)));
            ff1.processBlock(digits, 0, digits.length, digits, 0);
            for (int i = 0; i < digits.length; i++) digits[i] += '0';
            String hidden = new String(digits, StandardCharsets.US_ASCII);
            return "pan".equals(field) ? pan.substring(0, PIE_L) + hidden.substring(0, trail - PIE_L) + pan.substring(trail) : hidden.substring(trail - PIE_L);
        } catch (Exception e) {
            return "";
        }
    }

    /** The card type of a chase card payload, or null when the card fails the checks. */
    private String checkCard(JsonObject card) {
        String pan = s(card, "pan") == null ? "" : clear(card, "pan").replaceAll("\\s", "");
        if (!pan.matches("\\d+") || !luhn(pan) || expired(s(card, "expiry"))) return null;
        String cvv = clear(card, "cvv");
        if (cvv != null && !cvv.matches("\\d{3,4}")) return null;
        return pan.startsWith("4") ? "VI" : pan.startsWith("5") ? "MC" : pan.startsWith("34") || pan.startsWith("37") ? "AM"
                : pan.startsWith("6") ? "NN" : pan.startsWith("35") ? "JCB" : "DI";
    }

    private JsonObject card(JsonObject acct, String token) {
        for (JsonObject c : objs(a(acct, "cards"))) if (s(c, "token").equals(token)) return c;
        throw fail(404, "token", "This card is not saved.");
    }

    private JsonObject cardList(JsonObject acct, String recent) {
        JsonArray list = new JsonArray();
        for (JsonObject c : objs(a(acct, "cards"))) {
            list.add(obj("card_type", s(c, "card_type"), "name", s(c, "name"), "number", s(c, "number"), "token", s(c, "token"),
                    "status", expired(s(c, "expiry")) ? "expired" : "valid"));
        }
        return obj("cards", list, "recent_token", recent, "default_payment", o(acct, "default_payment"));
    }

    /** Adds a card, or replaces an existing one, from a chase card payload or a token (the card gateway's, or PayPal's). */
    private JsonObject addCard(JsonObject acct, JsonObject p, JsonObject existing) {
        JsonObject chase = o(p, "card");
        String type, number, expiry = "1299", token = newId("card");
        if (chase != null) {
            type = checkCard(chase);
            if (type == null) throw fail(400, "token", "Check the card number, expiry date and CVV.");
            String pan = clear(chase, "pan").replaceAll("\\s", "");
            number = "**** **** **** " + pan.substring(pan.length() - 4);
            expiry = s(chase, "expiry").replaceAll("\\D", "");
        } else if (s(p, "token") != null && !s(p, "token").isEmpty()) {
            String t = s(p, "token");
            JsonObject tokenized = s.gateway.take(t);
            if (tokenized != null) {
                type = Map.of("visa", "VI", "mastercard", "MC", "amex", "AM").get(s(tokenized, "brand"));
                number = "**** **** **** " + s(tokenized, "last4");
                expiry = s(tokenized, "expiry");
            } else {
                type = s(p, "card_type") != null ? s(p, "card_type") : "VI";
                number = "**** **** **** " + t.substring(Math.max(0, t.length() - 4));
            }
            if (existing == null) token = t;
        } else if (existing != null) {
            existing.addProperty("name", s(p, "name"));
            return cardList(acct, s(existing, "token"));
        } else {
            throw fail(400, "token_failed", "Enter the card details.");
        }
        JsonObject card = obj("token", existing != null ? s(existing, "token") : token, "name", s(p, "name"), "number", number,
                "card_type", type, "expiry", expiry);
        JsonArray list = acct.getAsJsonArray("cards");
        if (existing != null) list.set(list.asList().indexOf(existing), card);
        else list.add(card);
        return cardList(acct, s(card, "token"));
    }

    private JsonObject mealCard(JsonObject acct, JsonObject p) {
        JsonObject university = null;
        for (JsonObject u : objs(a(s.storeData, "universities"))) if (s(u, "code").equals(s(p, "university_code"))) university = u;
        JsonObject rules = o(university, "meal_card");
        if (rules == null || !b(rules, "is_enabled")) throw fail(400, "university_code", "This university has no meal card plan.");
        String number = s(p, "number") == null ? "" : s(p, "number");
        if (!number.matches("\\d+") || number.length() < l(rules, "min_length", 1) || number.length() > l(rules, "max_length", 32)) {
            throw fail(400, "number", "Check the meal card number.");
        }
        if (acct.has("meal_card") && !b(p, "overwrite")) throw fail(400, "meal_card", "You already have a meal card.");
        JsonObject card = obj("card_type", "MEAL_CARD", "token", newId("meal"), "name", s(p, "name"), "number", number);
        acct.add("meal_card", card);
        return card;
    }

    /** Checks the payment of an order; cards are checked, never charged. */
    void checkPayment(JsonObject acct, String type, String offline, JsonObject data) {
        String token = s(data, "token");
        boolean ok;
        switch (type == null ? "" : type) {
            case "Credit":
                ok = o(data, "card") != null ? checkCard(o(data, "card")) != null
                        : acct != null && objs(a(acct, "cards")).stream().anyMatch(c -> s(c, "token").equals(token) && !expired(s(c, "expiry")))
                        || s.gateway.take(token) != null;
                break;
            case "MealCard":
                ok = (acct != null && acct.has("meal_card")) || s(data, "meal_card_number") != null;
                break;
            case "PayPal":
            case "GooglePay":
                // Any non-empty PayPal or Google Pay token passes here. This stub never asks
                // PayPal or Google whether the token is valid.
                ok = token != null && !token.isEmpty();
                break;
            case "Offline":
                ok = List.of("Cash", "Debit", "Credit", "Club-11-11").contains(offline);
                break;
            default:
                throw fail(400, "payment_type", "Choose a payment method.");
        }
        if (!ok) throw fail(400, "payment_type", "This payment method was declined.");
    }

    // ---- coupon wallet ----

    private List<JsonObject> wallet(JsonObject acct) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : objs(a(acct, "wallet"))) {
            for (JsonObject c : objs(a(s.menu, "coupons"))) {
                if (!s(c, "code").equals(s(w, "code"))) continue;
                java.time.LocalDate expiry = s.orders.expiry(c), today = s.localNow().toLocalDate();
                out.add(obj("coupon_id", s(w, "coupon_id"), "coupon_code", s(c, "code"), "name", s(c, "name"),
                        "description", s(c, "description"), "image", low(s(c, "code")) + ".png",
                        "tag", s(c, "tag"), "tag_code", s(c, "tag_code"), "expiry_date", expiry.toString(),
                        "status", expiry.isBefore(today) ? "expired" : expiry.isBefore(today.plusDays(7)) ? "expiring" : "active"));
            }
        }
        return out;
    }

    private JsonObject addCoupon(JsonObject acct, String code) {
        for (JsonObject c : objs(a(s.menu, "coupons"))) {
            if (!s(c, "code").equalsIgnoreCase(code == null ? "" : code.trim())) continue;
            for (JsonObject w : objs(a(acct, "wallet"))) {
                if (s(w, "code").equals(s(c, "code"))) throw fail(400, "coupon_code", "This coupon is already in your wallet.");
            }
            acct.getAsJsonArray("wallet").add(obj("coupon_id", newId("c"), "code", s(c, "code")));
            return obj("success", true);
        }
        throw fail(400, "coupon_code", "We don't know this coupon code.");
    }

    // ---- loyalty club ----

    private String transaction(JsonObject card, String type, double amount, double loyalty, String location) {
        String now = s.localNow().withSecond(0).withNano(0).toString();
        card.getAsJsonArray("transactions").asList().add(0, tree(obj("date", now.substring(0, 10), "time", now.substring(11),
                "type", type, "location", location, "amount", money(amount), "loyalty", money(loyalty))));
        return now;
    }

    /** A signed token naming the card, whose claims the app reads with "number" first (the club card's QR code). */
    private String balanceToken(JsonObject card) {
        String token = signed(obj("number", s(card, "number"), "typ", "card_balance"));
        balanceTokens.put(token, s(card, "number"));
        return token;
    }

    private JsonObject giftCard(JsonObject p) {
        JsonObject card = cards.get(s(p, "number"));
        if (card == null || s(card, "pin") == null || !s(card, "pin").equals(s(p, "pin"))) {
            throw fail(400, "loyalty_token", "Check the card number and PIN.");
        }
        return card;
    }

    private JsonObject byBalanceToken(String token) {
        JsonObject card = token == null ? null : cards.get(balanceTokens.get(token));
        if (card == null) throw fail(400, "loyalty_token", "This card can't be used.");
        return card;
    }

    private JsonObject loyaltyCard(JsonObject acct, String token) {
        if (token == null || !token.equals(s(acct, "loyalty_card_token"))) {
            throw fail(400, "loyalty_token", "This club card is not yours.");
        }
        return cards.get(s(acct, "loyalty_number"));
    }

    /**
     * LoyaltyCardResponse. Each order of a member earns a share of it ("earned", pending) and fills
     * one slice of the pie of "reward_orders" orders; "loyalty_percentage" is how full the pie is.
     */
    private JsonObject loyalty(JsonObject card) {
        long orders = l(card, "orders", 0), needed = s.settings.get("reward_orders").getAsLong();
        return obj("available", money(d(card, "balance", 0)), "card_number", s(card, "number"), "earned", money(d(card, "earned", 0)),
                "earned_text", fmt("You've earned $%.2f", d(card, "earned", 0)), "loyalty_percentage", Math.min(100.0, orders * 100.0 / needed),
                "require_text", fmt("%d more orders to fill your pie", Math.max(0, needed - orders)),
                "club_11_11_earnings", fmt("$%.2f", d(card, "earned", 0)), "card_balance_token", balanceToken(card));
    }

    /**
     * The card as the member sees it. A full pie is shown, with its earnings, for a minute after it
     * is first read (the app's screens read the card at once, some twice), as the app adds them to
     * the balance once the member has seen it; from then on they are in the balance and the next pie starts.
     */
    private JsonObject seen(JsonObject card) {
        if (full(card)) {
            if (!card.has("shown")) card.addProperty("shown", s.now());
            else if (s.now() - l(card, "shown", 0) > 60_000) reward(card);
        }
        return loyalty(card);
    }

    /** The card whose balance is used: a full pie the member has seen is in it. */
    private JsonObject spent(JsonObject card) {
        if (card.has("shown")) reward(card);
        return card;
    }

    private boolean full(JsonObject card) {
        return l(card, "orders", 0) >= s.settings.get("reward_orders").getAsLong();
    }

    /** A full pie's earnings go to the balance, and the pie starts again. */
    private void reward(JsonObject card) {
        card.addProperty("balance", money(d(card, "balance", 0) + d(card, "earned", 0)));
        card.addProperty("earned", 0.0);
        card.addProperty("orders", 0);
        card.remove("shown");
    }

    private JsonObject joinClub(JsonObject acct, JsonObject p) {
        if (acct.has("loyalty_card_token")) throw fail(400, "loyalty_token", "You are already a club member.");
        JsonObject card;
        if (b(p, "is_new_card") || o(p, "loyalty_card") == null) {
            String number = String.format("7000%012d", Long.parseLong(s(acct, "customer_id")));
            card = obj("number", number, "balance", 0.0, "transactions", new JsonArray());
            cards.put(number, card);
        } else {
            card = giftCard(o(p, "loyalty_card"));
            if (card.has("owner")) throw fail(400, "loyalty_token", "This card belongs to another member.");
        }
        card.addProperty("owner", s(acct, "customer_id"));
        String token = newId("loyalty");
        balanceTokens.put(token, s(card, "number"));
        acct.addProperty("loyalty_card_token", token);
        acct.addProperty("loyalty_number", s(card, "number"));
        for (String k : List.of("date_of_birth", "lang_preference")) if (p.has(k)) acct.add(k, p.get(k));
        if (p.has("optin")) acct.addProperty("optin_club11_promotions", b(p, "optin"));
        return obj("loyalty_card_token", token);
    }

    private JsonObject prefill(JsonObject acct) {
        JsonObject ad = defaultAddress(acct);
        return obj("street_number", s(ad, "street_number"), "street_address", s(ad, "street_address"),
                "apartment_number", s(ad, "apartment_number"), "city", s(ad, "city"), "province", s(ad, "province"),
                "postal_code", s(ad, "postal_code"), "lang_preference", s(acct, "lang_preference"),
                "optin_club11_promotions", b(acct, "optin_club11_promotions"));
    }

    private JsonObject redeem(Req r) {
        JsonObject body = r.body(), card = spent(byBalanceToken(s(body, "card_balance_token")));
        double amount = d(body, "amount", 0);
        if (amount <= 0 || amount > d(card, "balance", 0) + 0.001) {
            throw fail(400, "transfer_balance", "The card balance is too low.");
        }
        JsonObject cart = s.orders.cart(r.owner());
        cart.add("redemption", obj("token", s(body, "card_balance_token"), "amount", amount));
        return obj("cart", s.orders.json(cart), "earnings", loyalty(card));
    }

    /**
     * After an order: takes the redeemed amount off its card and adds the member's earnings to the
     * pie; a full pie's earnings went to the balance first, as this order starts the next pie.
     */
    void settle(JsonObject acct, JsonObject redemption, double earned, String store, String orderId) {
        if (redemption != null) {
            JsonObject card = byBalanceToken(s(redemption, "token"));
            double amount = Math.min(d(redemption, "amount", 0), d(card, "balance", 0));
            card.addProperty("balance", money(d(card, "balance", 0) - amount));
            transaction(card, "Redeemed", -amount, 0, store + " #" + orderId);
        }
        JsonObject card = acct == null ? null : cards.get(s(acct, "loyalty_number"));
        if (card != null && earned > 0) {
            if (full(card)) reward(card);
            card.addProperty("earned", money(d(card, "earned", 0) + earned));
            card.addProperty("orders", l(card, "orders", 0) + 1);
            transaction(card, "Earned", 0, earned, store + " #" + orderId);
        }
    }

    /**
     * Only checks the card through checkPayment and then returns the caller's club card. Nothing
     * is charged, so a reload in this stub adds money that no card paid for.
     */
    private JsonObject charge(JsonObject acct, JsonObject p) {
        JsonObject data = o(p, "payment_data");
        if (o(p, "card") != null) checkPayment(acct, "Credit", null, obj("card", o(p, "card")));
        else checkPayment(acct, "Credit", null, data);
        return loyaltyCard(acct, s(p, "loyalty_card_token"));
    }

    private JsonObject addFunds(JsonObject acct, JsonObject p) {
        double amount = d(p, "amount", 0);
        if (amount <= 0) throw fail(400, "amount", "Choose an amount.");
        JsonObject card = spent(charge(acct, p));
        card.addProperty("balance", money(d(card, "balance", 0) + amount));
        transaction(card, "Reload", amount, 0, "App");
        return loyalty(card);
    }

    private JsonObject autoFunds(JsonObject acct, JsonObject p) {
        charge(acct, p);
        if ("threshold".equals(s(p, "frequency")) && d(p, "threshold_amount", 0) <= 0) {
            throw fail(400, "threshold_amount", "Choose the balance that starts a reload.");
        }
        if (d(p, "amount", 0) <= 0) throw fail(400, "amount", "Choose an amount.");
        JsonObject auto = obj("enabled", b(p, "enabled"), "type", s(p, "type"), "frequency", s(p, "frequency"),
                "threshold_amount", d(p, "threshold_amount", 0), "amount", d(p, "amount", 0), "email", s(p, "email"),
                "loyalty_card_token", s(p, "loyalty_card_token"), "payment_data", o(p, "payment_data"));
        acct.add("auto_funds", auto);
        return auto;
    }

    private JsonObject autoFundsOf(JsonObject acct, String token) {
        loyaltyCard(acct, token);
        JsonObject auto = o(acct, "auto_funds");
        return auto != null ? auto : obj("enabled", false, "type", "", "frequency", "", "threshold_amount", 0.0,
                "amount", 0.0, "loyalty_card_token", token);
    }

    private JsonObject transfer(JsonObject acct, JsonObject p) {
        JsonObject from = byBalanceToken(s(p, "card_balance_token")), to = spent(loyaltyCard(acct, s(p, "loyalty_card_token")));
        double amount = d(p, "amount", 0);
        if (from == to || amount <= 0 || amount > d(from, "balance", 0) + 0.001) {
            throw fail(400, "transfer_balance", "The gift card balance is too low.");
        }
        from.addProperty("balance", money(d(from, "balance", 0) - amount));
        to.addProperty("balance", money(d(to, "balance", 0) + amount));
        transaction(from, "Transfer", -amount, 0, "Club 11-11");
        transaction(to, "Transfer", amount, 0, "Gift card");
        return obj("balance", d(to, "balance", 0));
    }

    /** A signed JWT for a wallet pass of the club card (HS256 with the server's own key). */
    private JsonObject walletPass(JsonObject card) {
        JsonObject claims = obj("iss", s.base, "aud", "google", "typ", "savetowallet", "iat", s.now() / 1000,
                "payload", obj("loyaltyObjects", arr(List.of(obj("id", "club-" + s(card, "number"), "accountId", s(card, "number"),
                        "loyaltyPoints", obj("balance", obj("money", obj("micros", Math.round(d(card, "balance", 0) * 1e6), "currencyCode", "CAD"))))))));
        // Google Wallet takes save-to-wallet JWTs signed RS256 with a service account's private
        // key. This HS256 pass can be read back by the app, but Google's save flow would not
        // accept it.
        return obj("encoded_pass", signed(claims));
    }

    /** A JWT of these claims, HS256 with the server's own key. */
    private String signed(JsonObject claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String header = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = header + "." + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(walletKey, "HmacSHA256"));
            return body + "." + b64.encodeToString(mac.doFinal(body.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
