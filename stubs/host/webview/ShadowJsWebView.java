/*
 * Host stand-in: Robolectric's WebView runs no JavaScript. This shadow of android.webkit.WebView
 * (registered for the tests and the start in src/test/resources/robolectric.properties) runs what
 * evaluateJavascript is given with Mozilla Rhino, in one scope per WebView, so that a script it
 * loads stays loaded for later calls. As a WebView does, it hands the callback the JSON text of the
 * last expression's value ("null" for undefined or an uncaught error) on the main looper. The app's
 * JsBridge runs the product script through it. A page of this machine (the backend stand-in) given
 * to loadUrl is fetched and its scripts run in a new scope, with the objects added by
 * addJavascriptInterface, a window that passes messages and an XMLHttpRequest; there is no document.
 * A page given to loadDataWithBaseURL (the card form) runs as a browser runs it, with its document
 * (BrowserPage), and what evaluateJavascript is given then runs in it. The client hears that a page
 * finished, unless another load has started since. A "javascript:" URL runs in the page. For the
 * tests and the start, the user types into the page's fields (type) and reads it (shows).
 */
package webview;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(WebView.class)
public class ShadowJsWebView extends ShadowWebView {
    /** What a page's window offers its scripts besides the standard objects. */
    private static final String WINDOW = "var window = this;\n"
        + "var listeners = [];\n"
        + "function addEventListener(type, listener) { if (type === 'message') listeners.push(listener); }\n"
        + "function postMessage(data) { listeners.forEach(function (l) { l({data: data}); }); }\n"
        + "function XMLHttpRequest() { this.headers = {}; }\n"
        + "XMLHttpRequest.prototype.open = function (method, url) { this.method = method; this.url = new java.net.URL(new java.net.URL(location.href), url); };\n"
        + "XMLHttpRequest.prototype.setRequestHeader = function (name, value) { this.headers[name] = value; };\n"
        + "XMLHttpRequest.prototype.send = function (body) {\n"
        + "  var c = this.url.openConnection(); c.setRequestMethod(this.method);\n"
        + "  for (var name in this.headers) c.setRequestProperty(name, this.headers[name]);\n"
        + "  if (body != null) { c.setDoOutput(true); c.getOutputStream().write(new java.lang.String(body).getBytes('UTF-8')); }\n"
        + "  this.status = c.getResponseCode();\n"
        + "  var input = this.status < 400 ? c.getInputStream() : c.getErrorStream();\n"
        + "  this.responseText = String(new java.lang.String(input.readAllBytes(), 'UTF-8'));\n"
        + "  if (this.onload) this.onload();\n"
        + "};\n";
    private static final Pattern SCRIPT = Pattern.compile("<script>(.*?)</script>", Pattern.DOTALL);
    /** The URLs of this machine (the backend stand-in), the only ones a page is fetched from. */
    static final String THIS_MACHINE = "http://(127\\.0\\.0\\.1|localhost)[:/].*";

    @RealObject private WebView realWebView;
    private ScriptableObject scope;
    private BrowserPage page;
    private int loads;
    private final Map<String, Object> interfaces = new LinkedHashMap<>();

    @Implementation
    @Override
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        interfaces.put(name, object);
    }

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        if (url.startsWith("javascript:")) {
            evaluateJavascript(url.substring("javascript:".length()), null);
        } else if (url.matches(THIS_MACHINE)) {
            String html;
            try (InputStream in = new URL(url).openStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                Log.e("chromium", "Failed to load " + url + ": " + e);
                return;
            }
            try (Context cx = Context.enter()) {
                cx.setInterpretedMode(true);
                scope = cx.initStandardObjects();
                for (Map.Entry<String, Object> bridge : interfaces.entrySet()) {
                    ScriptableObject.putProperty(scope, bridge.getKey(), Context.javaToJS(bridge.getValue(), scope));
                }
                Scriptable location = cx.newObject(scope);
                location.put("href", location, url);
                ScriptableObject.putProperty(scope, "location", location);
                cx.evaluateString(scope, WINDOW, "window", 1, null);
            }
            page = null;
            Matcher script = SCRIPT.matcher(html);
            while (script.find()) run(script.group(1));
            finished(url);
        }
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        page = null;
        try {
            page = new BrowserPage(baseUrl, data == null ? "" : data, interfaces);
        } catch (IOException e) {
            Log.e("chromium", "Failed to load " + baseUrl + ": " + e);
            return;
        }
        finished(historyUrl != null ? historyUrl : "about:blank");
    }

    /** The client hears that the page finished, unless another page is loading by then. */
    private void finished(String url) {
        int load = ++loads;
        WebViewClient client = getWebViewClient();
        if (client != null) new Handler(Looper.getMainLooper()).post(() -> {
            if (load == loads) client.onPageFinished(realWebView, url);
        });
    }

    /** The user types the text into the field with this id of the page loaded with its document. */
    public void type(String id, String text) throws IOException {
        if (page == null) throw new IllegalStateException("no page with a document in this WebView");
        page.type(id, text);
    }

    /** Whether the page loaded with its document shows this text, as a line of its own. */
    public boolean shows(String text) {
        return page != null && page.shows(text);
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        new Handler(Looper.getMainLooper()).post(() -> {
            String result = run(script);
            if (callback != null) callback.onReceiveValue(result);
        });
    }

    private String run(String script) {
        if (page != null) return page.run(script);
        try (Context cx = Context.enter()) {
            cx.setInterpretedMode(true);
            if (scope == null) scope = cx.initStandardObjects();
            Object value = cx.evaluateString(scope, script, "evaluateJavascript", 1, null);
            Object json = value instanceof Undefined ? null : NativeJSON.stringify(cx, scope, value, null, null);
            return json instanceof String ? (String) json : "null";
        } catch (RhinoException e) {
            Log.e("chromium", "Uncaught " + e.details() + " at line " + e.lineNumber());
            return "null";
        }
    }
}
