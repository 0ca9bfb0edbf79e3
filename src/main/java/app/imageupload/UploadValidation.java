/*
 * Null-safe input checks: non-empty strings, and strings of exactly 40 hexadecimal digits in
 * either case.
 */
package app.imageupload;

import java.util.regex.Pattern;

abstract class UploadValidation {
    private static final Pattern sha1Pattern = Pattern.compile("^[A-Fa-f0-9]{40}$");

    static boolean isNonEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    static boolean isSha1(String s) {
        return s != null && sha1Pattern.matcher(s).matches();
    }
}
