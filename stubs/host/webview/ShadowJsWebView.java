/*
 * Host stand-in: Robolectric's WebView runs no JavaScript. This shadow of android.webkit.WebView
 * (registered for the tests and the start in src/test/resources/robolectric.properties) runs what
 * evaluateJavascript is given with Mozilla Rhino, in one scope per WebView, so that a script it
 * loads stays loaded for later calls. As a WebView does, it hands the callback the JSON text of the
 * last expression's value ("null" for undefined or an uncaught error) on the main looper. The app's
 * JsBridge runs the product script through it.
 */
package webview;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowJsWebView extends ShadowWebView {
    private ScriptableObject scope;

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
