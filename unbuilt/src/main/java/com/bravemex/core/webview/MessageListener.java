/*
 * Receives text messages from JavaScript in a web view and hands them to the web view session
 * bridge. postMessage parses the text as JSON, maps its type string to a small code, and calls the
 * matching bridge method with the parsed payload. It also passes the web view for the three kinds
 * that need it. The web view is held only through a weak reference, so the listener does not keep
 * it reachable.
 */
package com.bravemex.core.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.bravemex.core.BraveMexCore;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

class MessageListener {
   private WeakReference webViewRef;

   MessageListener(WebView webView) {
      this.webViewRef = new WeakReference(webView);
   }

   @JavascriptInterface
   @Keep
   public void postMessage(String message) {
      WebView webView = (WebView)this.webViewRef.get();
      if(webView == null) {
         // A message that arrives after the view has been collected is only logged.
         BraveMexCore.logDebug(String.format("Received a message on a garbage collected web view? %s", new Object[]{message}));
      } else {
         try {
            BraveMexCore.logDebug(String.format("Got message from web view %d: %s", new Object[]{Integer.valueOf(WebViewIds.getWebViewId(webView)), message}));
            JSONObject payload = new JSONObject(message);
            String type = payload.getString("type");
            byte kind;
            // For example, type BRAVEMEX_WEB_VIEW_WEB_SDK_INIT gives code 0 and reaches
            // onWebSdkInit. LINK_VIEW is parsed as NewSessionPayload for onEmbed, and NEW_SESSION
            // as SessionStartPayload for onNewSession. Any other type gives -1, matches no case,
            // and nothing happens.
            switch(type) {
            case "BRAVEMEX_WEB_VIEW_NEW_SESSION":
               kind = 1;
               break;
            case "BRAVEMEX_WEB_VIEW_WEB_SDK_INIT":
               kind = 0;
               break;
            case "BRAVEMEX_WEB_VIEW_LINK_VIEW":
               kind = 2;
               break;
            case "BRAVEMEX_WEB_VIEW_ACTIVITY":
               kind = 3;
               break;
            case "BRAVEMEX_WEB_VIEW_RECORDING_STATUS":
               kind = 4;
               break;
            default:
               kind = -1;
            }

            switch(kind) {
            case 0:
               WebViewSessionBridge.getInstance().onWebSdkInit(webView, WebSdkInitPayload.fromJson(payload));
               break;
            case 1:
               WebViewSessionBridge.getInstance().onNewSession(webView, SessionStartPayload.fromJson(payload));
               break;
            case 2:
               WebViewSessionBridge.getInstance().onEmbed(webView, NewSessionPayload.fromJson(payload));
               break;
            case 3:
               WebViewSessionBridge.getInstance().onActivity(ActivityPayload.fromJson(payload));
               break;
            case 4:
               WebViewSessionBridge.getInstance().onRecordingStatus(RecordingStatusPayload.fromJson(payload));
            }
         } catch (Throwable error) {
            // Catches every Throwable, including JSONException from malformed text, a missing type
            // key or a missing payload key, and logs it together with the raw message.
            BraveMexCore.logError(String.format("Error handling Web Message \'%s\'", new Object[]{message}), error);
         }

      }
   }
}
