/*
 * Host stand-in, part of ShadowJsWebView: a page given to a WebView's loadDataWithBaseURL, run as a
 * browser runs it, with HtmlUnit (Maven Central): its document, its scripts and the ones it loads,
 * XMLHttpRequest, events; the objects added by addJavascriptInterface are bound, with their
 * @JavascriptInterface methods, before its scripts run. HtmlUnit's own HTTP client clashes inside
 * Robolectric with the org.apache.http classes of the android-all jar, so the page fetches through
 * HttpURLConnection, and only from this machine (the backend stand-in), as the loadUrl pages do.
 * The user types into its fields (type) and reads its text (shows).
 */
package webview;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.htmlunit.BrowserVersion;
import org.htmlunit.Page;
import org.htmlunit.ScriptException;
import org.htmlunit.ScriptResult;
import org.htmlunit.StringWebResponse;
import org.htmlunit.WebClient;
import org.htmlunit.WebConnection;
import org.htmlunit.WebRequest;
import org.htmlunit.WebResponse;
import org.htmlunit.WebResponseData;
import org.htmlunit.WebWindow;
import org.htmlunit.corejs.javascript.Context;
import org.htmlunit.corejs.javascript.LambdaFunction;
import org.htmlunit.corejs.javascript.NativeObject;
import org.htmlunit.corejs.javascript.ScriptableObject;
import org.htmlunit.corejs.javascript.Undefined;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.javascript.DefaultJavaScriptErrorListener;
import org.htmlunit.javascript.JavaScriptEngine;
import org.htmlunit.javascript.host.Window;
import org.htmlunit.util.NameValuePair;
import org.htmlunit.util.UrlUtils;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class BrowserPage {
    private final HtmlPage page;

    BrowserPage(String baseUrl, String html, Map<String, Object> interfaces) throws IOException {
        WebClient client = new WebClient(BrowserVersion.CHROME);
        client.getOptions().setThrowExceptionOnScriptError(false);
        client.setIncorrectnessListener((message, origin) -> { });
        client.setJavaScriptErrorListener(new DefaultJavaScriptErrorListener() {
            @Override
            public void scriptException(HtmlPage page, ScriptException e) {
                Log.e("chromium", "Uncaught " + e.getMessage());
            }
        });
        client.setWebConnection(new WebConnection() {
            @Override
            public WebResponse getResponse(WebRequest request) throws IOException {
                return fetch(request);
            }

            @Override
            public void close() {
            }
        });
        client.setJavaScriptEngine(new JavaScriptEngine(client) {
            @Override
            public void initialize(WebWindow window, Page page) {
                super.initialize(window, page);
                bind(window.getScriptableObject(), interfaces);
            }
        });
        URL url = baseUrl == null ? UrlUtils.URL_ABOUT_BLANK : new URL(baseUrl);
        client.loadWebResponseInto(new StringWebResponse(html, url), client.getCurrentWindow());
        page = (HtmlPage) client.getCurrentWindow().getEnclosedPage();
    }

    /** Each interface as an object of the page's window whose functions call its @JavascriptInterface methods. */
    private static void bind(Window window, Map<String, Object> interfaces) {
        for (Map.Entry<String, Object> bridge : interfaces.entrySet()) {
            NativeObject object = new NativeObject();
            for (Method method : bridge.getValue().getClass().getMethods()) {
                if (!method.isAnnotationPresent(JavascriptInterface.class)) continue;
                ScriptableObject.putProperty(object, method.getName(), new LambdaFunction(window.getParentScope(), method.getName(),
                        method.getParameterCount(), (cx, scope, self, args) -> {
                    Object[] params = new Object[method.getParameterCount()];
                    for (int i = 0; i < params.length; i++) {
                        params[i] = i < args.length ? Context.jsToJava(args[i], method.getParameterTypes()[i]) : null;
                    }
                    try {
                        Object result = method.invoke(bridge.getValue(), params);
                        return result == null ? Undefined.instance : result;
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                    }
                }));
            }
            ScriptableObject.putProperty(window, bridge.getKey(), object);
        }
    }

    private static WebResponse fetch(WebRequest request) throws IOException {
        URL url = request.getUrl();
        if (!url.toString().matches(ShadowJsWebView.THIS_MACHINE)) throw new IOException("not on this machine: " + url);
        long start = System.currentTimeMillis();
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod(request.getHttpMethod().name());
        request.getAdditionalHeaders().forEach(c::setRequestProperty);
        if (request.getRequestBody() != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(request.getRequestBody().getBytes(StandardCharsets.UTF_8));
        }
        int status = c.getResponseCode();
        byte[] body;
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            body = in == null ? new byte[0] : in.readAllBytes();
        }
        List<NameValuePair> headers = new ArrayList<>();
        c.getHeaderFields().forEach((name, values) -> {
            if (name != null) for (String value : values) headers.add(new NameValuePair(name, value));
        });
        return new WebResponse(new WebResponseData(body, status, c.getResponseMessage(), headers), request,
                System.currentTimeMillis() - start);
    }

    /** Runs a script in the page's window, as evaluateJavascript does: the JSON text of its value ("null" for none). */
    String run(String script) {
        ScriptResult result = page.executeJavaScript("JSON.stringify((0, eval)(" + JSONObject.quote(script) + "))");
        Object json = result == null ? null : result.getJavaScriptResult();
        return json instanceof CharSequence ? json.toString() : "null";
    }

    /** The user types into the page's field with this id, its text replaced. */
    void type(String id, String text) throws IOException {
        HtmlElement field = page.getHtmlElementById(id);
        if (field instanceof HtmlInput) ((HtmlInput) field).setValue("");
        field.type(text);
    }

    /** Whether a line of the page's visible text is this text. */
    boolean shows(String text) {
        return page.asNormalizedText().lines().anyMatch(line -> line.trim().equals(text));
    }
}
