// Stand-in for the card-encryption SDK's engine, which no registry serves. It really encrypts, with
// plain standard schemes (FF1 from Bouncy Castle, javax.crypto) in place of the vendor's own, using
// the key VPProtect downloads.
//
// Key file: VPProtect gets GET https://{host}/pie/v1/{subscriber id}/getkey.js, where the host is
// the one PageEncryption passes; when the app's BASE_URL setting is set (SharedPreferences
// "com.evleza.phoenix.data", key "BASE_URL", e.g. http://127.0.0.1:PORT/), it gets
// {BASE_URL}pie/v1/{subscriber id}/getkey.js instead. The subscriber id is format_id_subscriber_id
// of the asset safetech/application.properties. The body is text, one setting a line:
//     PIE.L = 6;
//     PIE.E = 4;
//     PIE.K = "00112233445566778899aabbccddeeff";
//     PIE.key_id = "1a2b";
//     PIE.phase = 0;
// K is the AES-128 key as 32 hex digits, key_id a hex number, L and E the leading and trailing
// digits of the card number kept in the clear.
//
// Scheme, for a server that holds the same key:
//   PAN and CVV: only their digits count, and both keep their form. The PAN's digits between its L
//   leading and E trailing ones, followed by the CVV's digits, are encrypted together with FF1
//   (NIST SP 800-38G, AES, radix 10), the tweak being the UTF-8 bytes of the PAN's clear digits.
//   The protected PAN is its leading digits, as many encrypted digits as it hid, its trailing
//   digits; the protected CVV is the rest. FF1 needs at least 6 digits, which a card of 13 or more
//   digits with its CVV gives (L 6, E 4); with fewer, protection fails.
//   Integrity: lowercase hex of HMAC-SHA256, keyed with the same key, over protected PAN + "|" +
//   protected CVV; in embedded mode (what the app uses) it is prefixed by "{key_id hex}:{phase}:".
//   Strings (protectStringWithTweak): AES/GCM/NoPadding, a random 12-byte IV and a 128-bit tag,
//   with the tweak's UTF-8 bytes as associated data; Base64 (no wrap) of IV + ciphertext-and-tag.
package com.renralia.securedatamobile.sdw;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.fpe.FPEFF1Engine;
import org.bouncycastle.crypto.params.FPEParameters;
import org.bouncycastle.crypto.params.KeyParameter;

final class PIEClient {
    private static final SecureRandom RANDOM = new SecureRandom();
    private PIESettings settings;

    void setPIESettings(PIESettings settings) {
        this.settings = settings;
    }

    /** Encrypts the card number and CVV; external mode leaves the key information out. */
    PANandCVV ProtectPANandCVV(String pan, String cvv, boolean external) {
        String digits = distill(pan);
        int lead = settings.getLeadingDigits();
        int trail = digits.length() - settings.getTrailingDigits();
        String hidden = ff1(digits.substring(lead, trail) + distill(cvv), digits.substring(0, lead) + digits.substring(trail));
        String protectedPan = digits.substring(0, lead) + hidden.substring(0, trail - lead) + digits.substring(trail);
        String protectedCvv = hidden.substring(trail - lead);
        String integrity = hex(mac(protectedPan + "|" + protectedCvv));
        if (!external) {
            integrity = Long.toHexString(settings.getKeyId()) + ":" + settings.getPhase() + ":" + integrity;
        }
        return new PANandCVV(protectedPan, protectedCvv, integrity);
    }

    String ProtectString(String input, String tweak) {
        return encrypt(input, tweak);
    }

    /** The digits of the text, without spaces, dashes or anything else. */
    static String distill(String text) {
        return text.replaceAll("[^0-9]", "");
    }

    /** The Luhn sum of the digits mod 10: 0 for a valid card number. */
    static int luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10;
    }

    private String encrypt(String plain, String associatedData) {
        try {
            byte[] iv = new byte[12];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(settings.getPANEncryptionKey(), "AES"),
                    new GCMParameterSpec(128, iv));
            if (associatedData != null) {
                cipher.updateAAD(associatedData.getBytes(StandardCharsets.UTF_8));
            }
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new VPException(0, "Encryption failed: " + e.getMessage());
        }
    }

    /** FF1 over decimal digits, with the given digits as tweak. */
    private String ff1(String plain, String tweak) {
        try {
            byte[] digits = new byte[plain.length()];
            for (int i = 0; i < digits.length; i++) {
                digits[i] = (byte) (plain.charAt(i) - '0');
            }
            FPEFF1Engine engine = new FPEFF1Engine();
            engine.init(true, new FPEParameters(new KeyParameter(settings.getPANEncryptionKey()), 10,
                    tweak.getBytes(StandardCharsets.UTF_8)));
            engine.processBlock(digits, 0, digits.length, digits, 0);
            StringBuilder out = new StringBuilder();
            for (byte digit : digits) {
                out.append((char) ('0' + digit));
            }
            return out.toString();
        } catch (IllegalArgumentException e) {
            throw new VPException(0, "Encryption failed: " + e.getMessage());
        }
    }

    private byte[] mac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(settings.getPANEncryptionKey(), "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new VPException(0, "Integrity failed: " + e.getMessage());
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}
