/*
 * Converts an HTTP method name into the matching HttpMethod constant through a static switch over
 * nine upper-case names.
 */
package app.graphics.bridge;

import java.util.Locale;

import network.HttpMethod;

public abstract class HttpMethodParser {
  /**
   * Matching ignores case, so "get" yields GET. Any other name throws IllegalArgumentException,
   * and null throws NullPointerException.
   */
  public static HttpMethod parseMethod(String method) {
    String upperMethod = method.toUpperCase(Locale.ROOT);
    switch(upperMethod) {
      case "GET":
        return HttpMethod.GET;
      case "POST":
        return HttpMethod.POST;
      case "PUT":
        return HttpMethod.PUT;
      case "DELETE":
        return HttpMethod.DELETE;
      case "HEAD":
        return HttpMethod.HEAD;
      case "OPTIONS":
        return HttpMethod.OPTIONS;
      case "CONNECT":
        return HttpMethod.CONNECT;
      case "TRACE":
        return HttpMethod.TRACE;
      case "PATCH":
        return HttpMethod.PATCH;
      default:
        // The message quotes the caller's original string, not the upper-cased one.
        throw new IllegalArgumentException("Unknown request method " + method + ".");
    }
  }
}
