/*
 * Builds https URLs from a host and path segments, and formats query parameters as name=value
 * strings; only string values are percent-encoded.
 */
package util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class UrlUtils {
  public static String buildUrl(String server, String... components) {
    // An empty server gives an empty URL instead of a bare scheme.
    if (server.isEmpty()) return "";
    StringBuilder url = new StringBuilder("https://" + server);

    for (String c : components) {
      if (c != null && !c.isEmpty())
        url.append("/").append(c);
    }

    return url.toString();
  }

  public static String buildDoubleParam(String name, double value) {
    return name + "=" + value;
  }

  public static String buildIntParam(String name, int value) {
    return name + "=" + value;
  }

  public static String buildLongParam(String name, long value) {
    return name + "=" + value;
  }

  public static String buildStringParam(String name, String value) {
    return name + "=" + encode(value);
  }

  public static String buildBoolParam(String name, boolean value) {
    return name + "=" + (value ? "t" : "f");
  }

  public static String encode(String str) {
    try {
      // URLEncoder does form encoding, so a space becomes + (a literal + is already %2B) and is
      // then turned into %20, while ! ' ( ) ~ are restored. For example, "a b!" becomes "a%20b!".
      str = URLEncoder.encode(str, "UTF-8")
          .replaceAll("\\+", "%20")
          .replaceAll("%21", "!")
          .replaceAll("%27", "'")
          .replaceAll("%28", "(")
          .replaceAll("%29", ")")
          .replaceAll("%7E", "~");
    } catch (UnsupportedEncodingException ignored) {
      // Proceed with unencoded string
    }

    return str;
  }
}
