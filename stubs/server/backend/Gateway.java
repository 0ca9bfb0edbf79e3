/*
 * Card gateway stand-in (the card form's gateway, its hosted script and tokenizing service, which
 * can't be had here), served by the backend stand-in (see BackendServer). Its script is
 * sdk/gateway.js (stubs/server/data/gateway.js), which the app's card page loads; it sends a card
 * to POST gateway/v1/tokens, which checks it (Luhn check, brand from the number's prefix: visa,
 * mastercard, amex; expiry not past; CVV of the brand's length) and issues a token for it. The card
 * routes (Accounts) take such a token once, in place of the card, and keep the card under its brand
 * and last four; a payment (a guest's order, club funds) takes it once as the card. Nothing is
 * charged. The app's config asks for the gateway only once a test turns it on
 * (BackendServer.useCardGateway).
 */
package backend;

import static backend.BackendServer.*;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class Gateway {
    private final BackendServer s;
    private final Map<String, JsonObject> tokens = new HashMap<>(); // token -> brand, last4, expiry

    Gateway(BackendServer s) {
        this.s = s;
        s.on("POST", "/gateway/v1/tokens", OPEN, r -> tokenize(r.body()));
    }

    private JsonObject tokenize(JsonObject card) {
        String number = s(card, "number") == null ? "" : s(card, "number").replaceAll("[\\s-]", "");
        String brand = number.matches("4(\\d{12}|\\d{15}|\\d{18})") ? "visa"
                : number.matches("(5[1-5]\\d\\d|222[1-9]|22[3-9]\\d|2[3-6]\\d\\d|27[01]\\d|2720)\\d{12}") ? "mastercard"
                : number.matches("3[47]\\d{13}") ? "amex" : null;
        if (brand == null || !Accounts.luhn(number)) throw fail(400, "number", "Check the card number.");
        String expiry = s(card, "expiry") == null ? "" : s(card, "expiry").replaceAll("\\D", "");
        if (!expiry.matches("(0[1-9]|1[0-2])\\d\\d") || s.accounts.expired(expiry)) throw fail(400, "expiry", "Check the expiry date.");
        String cvv = s(card, "cvv") == null ? "" : s(card, "cvv").trim();
        if (!cvv.matches(brand.equals("amex") ? "\\d{4}" : "\\d{3}")) throw fail(400, "cvv", "Check the CVV.");
        String token = newId("gw"), last4 = number.substring(number.length() - 4);
        tokens.put(token, obj("brand", brand, "last4", last4, "expiry", expiry));
        return obj("token", token, "brand", brand, "last4", last4);
    }

    /** The card a token of the gateway stands for (brand, last4, expiry), used up; null for any other token. */
    JsonObject take(String token) {
        return tokens.remove(token);
    }
}
