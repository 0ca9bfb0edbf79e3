/*
 * Sends a JSON report body in a single HTTP POST to an app's report endpoint and returns success
 * as a boolean; I/O failures never escape as exceptions.
 */
package crash.report;

import logging.Logger2;
import logging.TaggedLogger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class HttpReportClient {

    private final Logger2 logger;

    HttpReportClient(String tag) {
        this.logger = new TaggedLogger(tag);
    }

    URL buildReportUrl(String serverUrl, String appId) throws MalformedURLException {
        // Plain concatenation: server S and app A give S/reports/A, so a trailing slash on S
        // yields a double slash.
        return new URL(serverUrl + "/reports/" + appId);
    }

    void closeConnection(HttpURLConnection connection) {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Throwable t) {
                logger.error("Failed to close connection", t);
            }
        }
    }

    private HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setInstanceFollowRedirects(true);
        connection.setDoOutput(true);
        // Both timeouts are 5000 ms, which limits how long a blocked caller waits on an
        // unreachable server.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        return connection;
    }

    boolean postReport(byte[] body, String serverUrl, String appId) {
        HttpURLConnection con = null;
        try {
            URL url = this.buildReportUrl(serverUrl, appId);
            con = createConnection(url);
            OutputStream os = con.getOutputStream();
            os.write(body);
            os.flush();
            int code = con.getResponseCode();
            // Only 2xx counts as uploaded; any other code makes the caller save or delete the
            // report.
            return (code >= 200 && code < 300);
        } catch (IOException e) {
            logger.error("Failed to upload crash report", e);
            return false;
        } finally {
            // con is still null if the URL could not be built, and closeConnection skips a null
            // connection.
            this.closeConnection(con);
        }
    }
}
