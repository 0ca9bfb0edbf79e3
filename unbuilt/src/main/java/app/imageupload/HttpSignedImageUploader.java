/*
 * Sends image bytes in one HTTP PUT to a pre-signed URL and reports the outcome as an
 * UploadResult. upload parses the URL, openConnection builds the request and its headers, then the
 * bytes are streamed and the response code is judged. The proxy settings fixed in the constructor
 * are the only state shared across uploads.
 */
package app.imageupload;

import com.bravemex.core.q_2;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import logging.Logger2;
import logging.TaggedLogger;

public class HttpSignedImageUploader implements ImageUploader {
    private final Logger2 logger = new TaggedLogger("signed-image-uploader");
    private final Proxy proxy;
    private final String proxyHeaderName;
    private final String proxyHeaderValue;

    /**
     * A non-null y() sends every request through an HTTP proxy at the address from y() and z(),
     * with w() and x() kept as an extra header name and value; otherwise all three fields are
     * null.
     */
    public HttpSignedImageUploader(q_2 options) {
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

    private HttpURLConnection openConnection(URL url, int contentLength) throws IOException {
        HttpURLConnection conn = this.proxy != null
                ? (HttpURLConnection) url.openConnection(this.proxy)
                : (HttpURLConnection) url.openConnection();
        int timeout = 5000;
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setRequestMethod("PUT");
        conn.setDoOutput(true);
        // Content-Length is fixed to contentLength, so the caller must write exactly that many
        // bytes.
        conn.setFixedLengthStreamingMode(contentLength);
        conn.setRequestProperty("Content-Type", "image/webp");
        if (isAzureBlobUrl(url)) {
            conn.setRequestProperty("x-ms-blob-type", "BlockBlob");
        }

        // If the signature covers an ACL header, it has to be sent with the request
        String query = url.getQuery();
        if (query != null && !query.isEmpty()) {
            String[] params = query.split("&");
            int paramCount = params.length;
            int paramIndex = 0;
            outer:
            while (paramIndex < paramCount) {
                String param = params[paramIndex];
                // 61 is the char code of '='; the name is the text before the first '=', or the
                // whole parameter when there is none.
                int equalIndex = param.indexOf(61);
                String name = equalIndex >= 0 ? param.substring(0, equalIndex) : param;
                // Only the first signed-headers parameter found is examined; after its list is
                // scanned the outer loop ends whether or not an ACL header was listed.
                if (!"X-Goog-SignedHeaders".equalsIgnoreCase(name) && !"X-Amz-SignedHeaders".equalsIgnoreCase(name)) {
                    ++paramIndex;
                } else {
                    String value = equalIndex >= 0 ? param.substring(equalIndex + 1) : "";
                    // Example: host%3Bx-amz-acl decodes to host;x-amz-acl, and the entry x-amz-acl
                    // leads to the header x-amz-acl: public-read.
                    String decodedValue = URLDecoder.decode(value, StandardCharsets.UTF_8.name());
                    String[] headers = decodedValue.split(";");
                    int headerCount = headers.length;
                    int headerIndex = 0;

                    while (true) {
                        if (headerIndex >= headerCount) {
                            break outer;
                        }

                        String header = headers[headerIndex];
                        String trimmed = header.trim();
                        if ("x-goog-acl".equalsIgnoreCase(trimmed) || "x-amz-acl".equalsIgnoreCase(trimmed)) {
                            // The header keeps the spelling used in the signature, and at most one
                            // ACL header is added.
                            conn.setRequestProperty(trimmed, "public-read");
                            break outer;
                        }

                        ++headerIndex;
                    }
                }
            }
        }

        if (this.proxyHeaderName != null && this.proxyHeaderValue != null) {
            conn.setRequestProperty(this.proxyHeaderName, this.proxyHeaderValue);
        }

        return conn;
    }

    static boolean isAzureBlobUrl(URL url) {
        String host = url.getHost();
        return host != null && host.toLowerCase().endsWith(".blob.core.windows.net");
    }

    /**
     * Returns SUCCESS only for a 2xx status; other statuses and IO errors, a malformed URL
     * included, are logged and become FAILURE rather than being thrown.
     */
    @Override
    public UploadResult upload(String uploadUrl, byte[] bytes) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(uploadUrl);
            conn = openConnection(url, bytes.length);
            try (OutputStream outputStream = conn.getOutputStream()) {
                outputStream.write(bytes);
                outputStream.flush();
            }
            int status = conn.getResponseCode();
            if (status >= 200 && status < 300) {
                return UploadResult.SUCCESS;
            } else {
                logger.warn("Signed image upload failed with status " + status);
                return UploadResult.FAILURE;
            }
        } catch (MalformedURLException e) {
            logger.error("Failed to upload image due to invalid signed URL", e);
            return UploadResult.FAILURE;
        } catch (IOException e) {
            logger.error("Failed to upload image due to IO error", e);
            return UploadResult.FAILURE;
        } finally {
            // conn stays null when the URL cannot be parsed, so there is nothing to disconnect
            // then.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
