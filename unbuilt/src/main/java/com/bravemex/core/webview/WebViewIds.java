/*
 * Returns a web view's id from the core when the core exists, and otherwise its identity hash
 * code. An id taken before the core exists may therefore differ from later ones.
 */
package com.bravemex.core.webview;

import android.webkit.WebView;

import com.bravemex.core.BraveMexCore;

public abstract class WebViewIds {
   public static int getWebViewId(WebView webView) {
      BraveMexCore core = BraveMexCore.maybeGetInstance();
      return core != null?core.getWebViewId(webView):System.identityHashCode(webView);
   }
}
