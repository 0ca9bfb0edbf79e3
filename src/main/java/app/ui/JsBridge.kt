/*
 * Loads a JavaScript script into an off-screen WebView, calls functions it defines and returns
 * parsed Gson models through callbacks. The companion holds a single bridge: initialize builds it
 * and evaluates the script, and getOrCreate returns it, creating it only when a script is given.
 * getProductInfo and initProduct turn their arguments into a call string with buildJsCall, run it
 * through callJs and parse the string the WebView returns.
 */
package app.ui

import android.util.Log
import android.webkit.WebView
import com.google.gson.Gson
import com.evleza.production.EvleZaApplication
import com.evleza.production.data.api.models.BaseJsResponseModel
import com.evleza.production.data.api.models.GetProductInfoJsResponse
import com.evleza.production.data.api.payloads.cart.AddToCartRequestPayload
import com.evleza.production.modules.category.models.ProductConfigModel
import java.util.Locale

// Runs the product SDK script in a hidden WebView and calls its functions
class JsBridge private constructor(private val js: String){
    /**
     * The WebView is built from the application context and configured before any script runs in
     * it.
     */
    private val webView =
        WebView(EvleZaApplication.context).also { configureWebView(it) }
    private val className = JsBridge::class.java.simpleName
    private val platform = "android"

    private fun configureWebView(view: WebView) {
        with(view.settings) {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            displayZoomControls = false
        }
    }

    private fun callJs(funcName: String, success: (String) -> Unit, vararg args: Any?) {
        // evaluateJavascript hands back the expression's value serialised as JSON, and the callers
        // then parse it.
        webView.evaluateJavascript(buildJsCall(funcName, *args)) { success.invoke(it) }
    }

    private fun buildJsCall(funcName: String, vararg args: Any?): String {
        // Strings are quoted, with backslash, quote and line breaks escaped, so a"b becomes "a\"b". A
        // Double is written via toString, so 1.5 becomes 1.5. Everything else, including null,
        // goes through Gson.
        fun toJsLiteral(o: Any?): String {
            return when (o) {
                is String -> {
                    String.format(
                        Locale.CANADA,
                        "\"%s\"",
                        o.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")
                            .replace("\r", "\\r").replace("\u2028", "\\u2028")
                            .replace("\u2029", "\\u2029")
                    )
                }
                is Double -> {
                    try {
                        o.toString().toDouble()
                        o.toString()
                    } catch (e: NumberFormatException) {
                        ""
                    }
                }
                else -> Gson().toJson(o)
            }
        }

        // Arguments are joined with commas, so buildJsCall("f", "a", 1.5) yields f("a", 1.5), and
        // with no arguments it yields f().
        val ret = StringBuilder()
        args.forEach {
            if (ret.isNotEmpty()) {
                ret.append(", ")
            }
            ret.append(toJsLiteral(it))
        }
        return String.format(Locale.CANADA, "%s(%s)", funcName, ret)
    }

    fun getProductInfo(
        product: ProductConfigModel?, qty: Long?, isSportEvent: Boolean, preSelected: Int,
        resp: (GetProductInfoJsResponse?) -> Unit
    ) {
        // Without both a product and a quantity no call is made and resp is never invoked.
        val argument = if (product != null && qty != null) {
            AddToCartRequestPayload.from(product, qty, isSportEvent, preSelected)
        } else {
            null
        }
        Log.d(className, "Payload to send: $argument")
        argument?.let { payload ->
            callJs("ppSdk.getProductInfo", { result ->
                resp.invoke(try {
                    // Any parse failure is logged and reported to resp as null.
                    Gson().fromJson(result as String, GetProductInfoJsResponse::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                })
            }, payload)
        }
    }

    fun initProduct(jsData: String, resp: (BaseJsResponseModel?) -> Unit) {
        // Calls initProduct with the data, the platform name and "fr" or "en" as chosen by
        // AppUtils.isFrench(); a parse failure reaches resp as null.
        callJs("ppSdk.initProduct", { result ->
            resp.invoke(try {
                Gson().fromJson(result as String, BaseJsResponseModel::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            })
        }, jsData, platform, if (AppUtils.isFrench()) "fr" else "en")
    }

    private fun evaluateInitScript(completion: () -> Unit) {
        webView.evaluateJavascript("$js;") { completion.invoke() }
    }

    companion object {
        private lateinit var instance: JsBridge
        fun getOrCreate(js: String? = null): JsBridge {
            // The first call must supply a script: if no bridge exists yet and js is null, reading
            // the lateinit instance throws.
            if (::instance.isInitialized) return instance
            // The bridge is only created once a script is supplied
            if (js != null) initialize(js)
            return instance
        }

        /**
         * Each call replaces the stored bridge with one holding a new WebView and evaluates the
         * script in it, ignoring completion.
         */
        fun initialize(js: String) {
            instance = JsBridge(js)
            instance.evaluateInitScript {}
        }
    }
}
