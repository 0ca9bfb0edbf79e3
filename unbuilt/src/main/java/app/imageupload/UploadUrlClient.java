/*
 * Asks a server for pre-signed upload URLs for a list of image hashes and turns each outcome into
 * a SignUrlResult. requestSignedUrls builds the endpoint from the base URL and appID, opens an
 * authenticated POST, and writes the hashes as JSON. It then parses either the success body or the
 * error body, depending on the status. No exception escapes: every failure maps to an auth,
 * retryable or deferred result, and the proxy settings from the constructor are shared by all
 * requests.
 */
package app.imageupload;

import com.bravemex.core.q_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logging.Logger2;
import logging.TaggedLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadUrlClient implements UploadUrlEndpoint {
    private final Logger2 logger = new TaggedLogger("mobile-image-upload");
    private final String baseUrl;
    private final Proxy proxy;
    private final String proxyHeaderName;
    private final String proxyHeaderValue;

    /**
     * The base URL comes from B(); a non-null y() routes requests through an HTTP proxy at y() and
     * z(), with w() and x() kept as an extra header, and otherwise the proxy fields are null.
     */
    public UploadUrlClient(q_2 options) {
        baseUrl = options.B();
        if (options.y() != null) {
            this.proxy =
                    new Proxy(
                            Proxy.Type.HTTP,
                            new InetSocketAddress(options.y(), options.z()));
            this.proxyHeaderName = options.w();
            this.proxyHeaderValue = options.x();
        } else {
            this.proxy = null;
            this.proxyHeaderName = null;
            this.proxyHeaderValue = null;
        }
    }

    private HttpURLConnection openConnection(URL url, String token) throws IOException {
        HttpURLConnection conn =
                this.proxy != null
                        ? (HttpURLConnection) url.openConnection(this.proxy)
                        : (HttpURLConnection) url.openConnection();
        int timeout = 5000;
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Accept", "application/json");
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestProperty("Authorization", "Bearer " + token);
        if (this.proxyHeaderName != null && this.proxyHeaderValue != null) {
            conn.setRequestProperty(this.proxyHeaderName, this.proxyHeaderValue);
        }

        return conn;
    }

    private JSONObject readJson(InputStream in) throws IOException, JSONException {
        StringBuilder response = new StringBuilder();
        try (InputStreamReader inputStreamReader =
                new InputStreamReader(in, StandardCharsets.UTF_8)) {
            char[] buffer = new char[1024];
            int numChars;
            while ((numChars = inputStreamReader.read(buffer, 0, buffer.length)) > 0) {
                response.append(buffer, 0, numChars);
            }
        }
        // An empty body becomes an empty object, so the opt lookups in the callers return null
        // instead of parsing failing.
        return response.length() == 0 ? new JSONObject() : new JSONObject(response.toString());
    }

    private SignUrlResult parseUploadUrls(HttpURLConnection conn)
            throws IOException, JSONException {
        JSONObject response = this.readJson(conn.getInputStream());
        // Both fields are optional: a missing uploadUrls gives no URLs and a missing
        // retryableHashes gives no retryable hashes, yet the result is still a success.
        JSONObject uploadUrls = response.optJSONObject("uploadUrls");
        JSONArray retryableHashes = response.optJSONArray("retryableHashes");
        Map<String, String> signedUrls = new LinkedHashMap<>();
        if (uploadUrls != null) {
            Iterator keys = uploadUrls.keys();
            while (keys.hasNext()) {
                String hash = (String) keys.next();
                signedUrls.put(hash, uploadUrls.getString(hash));
            }
        }

        Set<String> retryable = new LinkedHashSet<>();
        if (retryableHashes != null) {
            for (int i = 0; i < retryableHashes.length(); ++i) {
                // Null or empty entries come back as the empty string and are skipped; repeats
                // collapse in the set while first-seen order is kept.
                String hash = retryableHashes.optString(i, "");
                if (!hash.isEmpty()) {
                    retryable.add(hash);
                }
            }
        }
        return SignUrlResult.success(signedUrls, retryable);
    }

    private SignUrlResult parseRetryableHashes(HttpURLConnection conn, List<String> requestedHashes)
            throws IOException, JSONException {
        // getErrorStream is null when the server sent no error body, and then every requested hash
        // is treated as retryable.
        InputStream errorStream = conn.getErrorStream();
        if (errorStream == null) {
            return SignUrlResult.retryableFailure(new LinkedHashSet(requestedHashes));
        } else {
            JSONObject response = this.readJson(errorStream);
            JSONArray retryableHashes = response.optJSONArray("retryableHashes");
            if (retryableHashes == null) {
                // Without a retryableHashes array, all requested hashes are retryable; with one,
                // only its listed non-empty hashes are, even when that list is empty.
                return SignUrlResult.retryableFailure(new LinkedHashSet(requestedHashes));
            } else {
                Set<String> retryable = new LinkedHashSet<>();
                for (int i = 0; i < retryableHashes.length(); ++i) {
                    String hash = retryableHashes.optString(i, "");
                    if (!hash.isEmpty()) {
                        retryable.add(hash);
                    }
                }
                return SignUrlResult.retryableFailure(retryable);
            }
        }
    }

    private void writeHashes(HttpURLConnection conn, List<String> hashes)
            throws IOException, JSONException {
        JSONObject request = new JSONObject();
        // The body is a JSON object whose hashes field is an array of the given hashes, in list
        // order.
        request.put("hashes", new JSONArray(hashes));

        try (OutputStream outputStream = conn.getOutputStream()) {
            outputStream.write(request.toString().getBytes(StandardCharsets.UTF_8));
            outputStream.flush();
        }
    }

    /**
     * Status mapping: 2xx parses the URLs, 401 or 403 is an auth failure, 503 reads retryable
     * hashes from the error body, other 5xx marks every hash retryable, and any other status is
     * deferred.
     */
    @Override
    public SignUrlResult requestSignedUrls(String appID, String token, List<String> hashes) {
        // An empty list returns deferredFailureAlt without any network call.
        if (hashes.isEmpty()) {
            return SignUrlResult.deferredFailureAlt();
        } else {
            HttpURLConnection conn = null;
            try {
                URL requestUrl = this.buildRequestUrl(appID);
                conn = openConnection(requestUrl, token);
                writeHashes(conn, hashes);
                int status = conn.getResponseCode();
                if (status >= 200 && status < 300) {
                    return this.parseUploadUrls(conn);
                }
                logger.warn("Image upload URL request failed with status " + status);
                if (status == 401 || status == 403) {
                    return SignUrlResult.authFailure();
                } else {
                    if (status == 503) {
                        return this.parseRetryableHashes(conn, hashes);
                    } else {
                        return status >= 500
                                ? SignUrlResult.retryableFailure(new LinkedHashSet(hashes))
                                : SignUrlResult.deferredFailure();
                    }
                }
            } catch (MalformedURLException e) {
                // An appID rejected by buildRequestUrl, or a bad base URL, ends here before any
                // connection opens.
                logger.error("Failed to request image upload URLs due to invalid appID", e);
                return SignUrlResult.deferredFailure();
            } catch (IOException e) {
                logger.error("Failed to request image upload URLs due to IO error", e);
                // IO errors, timeouts included, leave every requested hash retryable.
                return SignUrlResult.retryableFailure(new LinkedHashSet(hashes));
            } catch (JSONException e) {
                logger.error("Failed to request image upload URLs due to JSON error", e);
                return SignUrlResult.deferredFailure();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    // appID has the form "<org>/<app>"
    URL buildRequestUrl(String appID) throws MalformedURLException {
        // The limit of 2 keeps any further slashes in the app part, so acme/web/x gives org acme
        // and app web/x.
        String[] split = appID.split("/", 2);
        // Rejects IDs with no slash or an empty side, such as acme/ or /web.
        if (split.length != 2 || split[0].isEmpty() || split[1].isEmpty()) {
            throw new MalformedURLException("Invalid appID for image upload URL request");
        }
        URL base = new URL(this.baseUrl);
        String path = "/v1/orgs/" + split[0] + "/apps/" + split[1] + "/users/image-upload-urls";
        // The path starts with '/', so it replaces any path in the base URL while keeping its
        // scheme, host and port; acme/web gives /v1/orgs/acme/apps/web/users/image-upload-urls.
        return new URL(base, path);
    }
}
