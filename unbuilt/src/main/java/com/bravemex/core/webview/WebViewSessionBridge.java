/*
 * Links native sessions to the web views registered in webViews, in both directions. Messages from
 * MessageListener enter through the on* methods under the instance lock. They then pass through
 * whenCoreAvailable and whenSessionAvailable, which run the callback at once on the calling thread
 * or drop it when the core or the weakly held session is missing. Finally they are checked against
 * the session's appID and the registered views. Outgoing messages are JSON objects stamped with
 * each recipient's webViewID and posted on that view's own thread for any target origin.
 */
package com.bravemex.core.webview;

import android.net.Uri;
import android.webkit.WebMessage;
import android.webkit.WebView;

import util.ValueConsumer;
import util.WeakList;

import com.bravemex.core.EventType;
import com.bravemex.core.BraveMexCore;
import com.bravemex.core.SessionContext;

import logging.TaggedLogger;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.proto.ViewTab;

public class WebViewSessionBridge {
   /**
    * Created on the first getInstance call. Every static entry point goes through it.
    */
   private static WebViewSessionBridge instance = null;
   private final WeakList webViews = new WeakList();
   private final TaggedLogger log = new TaggedLogger("webview");
   /**
    * Starts empty, so every session-dependent callback is dropped until setSession assigns a
    * session. Because it is weak, it also empties once the session is no longer reachable
    * elsewhere.
    */
   private WeakReference sessionRef = new WeakReference<>(null);
   /**
    * The "*" origin makes postWebMessage deliver the message whatever the page's origin.
    */
   private final Uri anyOrigin = Uri.parse("*");

   private void scheduleEmbed(NewSessionPayload payload, WebView webView, BraveMexCore core) {
      this.whenSessionAvailable(session -> this.embedWebView(payload, webView, core, (SessionContext) session));
   }

   /**
    * The checks run in order. A foreign appID or an unregistered view only logs and stops. An id
    * mismatch only logs, and the init event is still added. Example: payload webViewId 7 for a
    * registered view whose id is 5 logs the mismatch, then adds WebViewInitEvent with id 7 and the
    * payload's tabId.
    */
   private void embedWebView(NewSessionPayload payload, WebView webView, BraveMexCore core, SessionContext session) {
      if(!session.appId.equals(payload.appId)) {
         BraveMexCore.logDebug(String.format("Attempted to embed a web view with appID %s", new Object[]{payload.appId}));
      } else if(!this.webViews.contains(webView)) {
         BraveMexCore.logDebug(String.format("Attempted to embed an unregistered web view %d", new Object[]{Integer.valueOf(WebViewIds.getWebViewId(webView))}));
      } else {
         if(WebViewIds.getWebViewId(webView) != payload.webViewId) {
            BraveMexCore.logDebug(String.format("Attempted to embed a registered web view %d with a mismatched ID %s", new Object[]{Integer.valueOf(WebViewIds.getWebViewId(webView)), Long.valueOf(payload.webViewId)}));
         }

         // The long id is narrowed with an int cast before it goes into the event.
         core.addEvent(EventType.WebViewInitEvent, ViewTab.newBuilder().setWebViewId((int)payload.webViewId).setTabId(payload.tabId));
      }
   }

   private void scheduleNewSession(SessionStartPayload payload, WebView webView, BraveMexCore core) {
      this.whenSessionAvailable(session -> this.startSession(payload, webView, core, (SessionContext) session));
   }

   /**
    * Starts a core session with the web view's recordingId and sessionId only if the appID matches
    * and the view is registered; otherwise it logs a warning.
    */
   private void startSession(SessionStartPayload payload, WebView webView, BraveMexCore core, SessionContext session) {
      if(!session.appId.equals(payload.appId)) {
         this.log.warn(String.format("Attempted to start new session from web view with appID %s", new Object[]{payload.appId}));
      } else if(!this.webViews.contains(webView)) {
         this.log.warn(String.format("Attempted to start new session from an unregistered web view %d", new Object[]{Integer.valueOf(WebViewIds.getWebViewId(webView))}));
      } else {
         core.startNewSession(payload.recordingId, payload.sessionId, true);
      }
   }

   private void scheduleRecordingStatus(RecordingStatusPayload payload, BraveMexCore core) {
      this.whenSessionAvailable(session -> applyRecordingStatus(payload, core, (SessionContext) session));
   }

   /**
    * Reports recording only when all three ids match the current session and status is true. Any
    * mismatch, or a false status, does nothing.
    */
   private static void applyRecordingStatus(RecordingStatusPayload payload, BraveMexCore core, SessionContext session) {
      if(session.appId.equals(payload.appId) && session.recordingId.equals(payload.recordingId) && session.sessionId == payload.sessionId && payload.status) {
         core.onWebViewRecording("");
      }

   }

   /**
    * A JSONException from one view ends the loop, so the views after it get nothing.
    */
   private void postToAllViews(JSONObject message) throws JSONException {
      Iterator iterator = this.webViews.iterator();

      while(iterator.hasNext()) {
         this.postToView((WebView)iterator.next(), message);
      }

   }

   /**
    * Runs on the view's thread. A message without a type key only skips the log line, not the
    * post.
    */
   private void postMessageToView(JSONObject message, WebView webView, WebMessage webMessage) {
      try {
         TaggedLogger logger = this.log;
         String text = String.format("Posting message %s to web view %d", new Object[]{message.getString("type"), Integer.valueOf(WebViewIds.getWebViewId(webView))});
         logger.debug(text);
      } catch (JSONException ex) {
      }

      webView.postWebMessage(webMessage, this.anyOrigin);
   }

   /**
    * Broadcast helper for reportRecordingStatus. A JSONException just drops the message.
    */
   private static void sendRecordingStatus(boolean sendRecordingStatus, SessionContext session) {
        try {
            getInstance().postToAllViews(new RecordingStatusMessage(session, sendRecordingStatus));
        } catch (JSONException ignored) {
        }
   }

   private void scheduleSessionInfo(WebView webView) {
      this.whenSessionAvailable(session -> this.sendSessionInfo(webView, (SessionContext) session));
   }

   /**
    * Nothing is queued: the callback runs synchronously now, or never.
    */
   private void whenSessionAvailable(ValueConsumer callback) {
      this.whenCoreAvailable(core -> this.acceptSession(callback, (BraveMexCore) core));
   }

   public static WebViewSessionBridge getInstance() {
      if(instance == null) {
         instance = new WebViewSessionBridge();
      }

      return instance;
   }

   public static void setSession(SessionContext session) {
      getInstance().assignSession(session);
   }

   public static void reportActivity(long window) {
      getInstance().scheduleActivity(window);
   }

   /**
    * Sends the flag to every registered view, but only while both the core and a session are
    * present.
    */
   public static void reportRecordingStatus(boolean sendRecordingStatus) {
      getInstance().whenSessionAvailable(session -> sendRecordingStatus(sendRecordingStatus, (SessionContext) session));
   }

   private void scheduleActivity(long window) {
      this.whenSessionAvailable(session -> this.sendActivity(window, (SessionContext) session));
   }

   private void sendActivity(long window, SessionContext session) {
        try {
            postToAllViews(new ActivityMessage(this, session, window));
        } catch (JSONException ignored) {
        }
   }

   /**
    * A null recipient means broadcast to all views. confirmed is added only when true, so an
    * unconfirmed session's message lacks the key rather than sending false.
    */
   private void sendSessionInfo(WebView recipient, SessionContext session) {
        try {
            SessionInfoMessage defaultMessage = new SessionInfoMessage(this, session);
            if (session.isConfirmed()) {
                defaultMessage.put("confirmed", true);
            }
            if (recipient == null) {
                postToAllViews(defaultMessage);
            } else {
                postToView(recipient, defaultMessage);
            }
        } catch (JSONException ignored) {
        }
   }

   /**
    * The same message object is reused for each view. Its text is therefore captured now, before
    * the next view overwrites webViewID, and the post then runs on the view's thread.
    */
   private void postToView(WebView recipient, JSONObject message) throws JSONException {
        message.put("webViewID", WebViewIds.getWebViewId(recipient));
        final WebMessage webMessage = new WebMessage(message.toString());
        recipient.post(() -> this.postMessageToView(message, recipient, webMessage));
   }

   private void whenCoreAvailable(ValueConsumer callback) {
      BraveMexCore core = BraveMexCore.maybeGetInstance(true);
      if(core != null) {
         callback.accept(core);
      }

   }

   private void acceptSession(ValueConsumer callback, BraveMexCore core) {
      SessionContext session = (SessionContext)this.sessionRef.get();
      if(session != null) {
         callback.accept(session);
      }

   }

   /**
    * Replaces the session and at once broadcasts session info to every registered view.
    */
   private void assignSession(SessionContext session) {
        synchronized (this) {
            sessionRef = new WeakReference<>(session);
            log.debug("Assigned new session!");
            scheduleSessionInfo(null);
        }
   }

   private void scheduleActivityUpdate(ActivityPayload activity, BraveMexCore braveMexCore) {
        whenSessionAvailable(session -> updateActivity(activity, braveMexCore, (SessionContext) session));
   }

   /**
    * A foreign appID is logged and ignored. Example: with registered views 3 and 8 and activity
    * from view 3, the core's activity time is updated once and view 8 gets an
    * ActivityUpdateMessage. If no view has id 3, the core is not updated.
    */
   private void updateActivity(ActivityPayload activity, BraveMexCore braveMexCore, SessionContext session) {
        if (!session.appId.equals(activity.appId)) {
            BraveMexCore.logDebug(String.format("Attempted to update activity with appID %s", activity.appId));
            return;
        }

      // The reporting web view updates the core; every other web view is told about the activity.
      Iterator iterator = this.webViews.iterator();
      while(iterator.hasNext()) {
            WebView webView = (WebView)iterator.next();
         if(WebViewIds.getWebViewId(webView) == activity.webViewId) {
            braveMexCore.updateActivityTime(activity.activityTime);
         } else {
            try {
               this.postToView(webView, new ActivityUpdateMessage(this, session, activity));
            } catch (JSONException ignored) {
            }
         }
      }

   }

   void onRecordingStatus(RecordingStatusPayload payload) {
        synchronized (this) {
            whenCoreAvailable(core -> scheduleRecordingStatus(payload, (BraveMexCore) core));
        }
   }

   void onEmbed(WebView browser, NewSessionPayload payload) {
        synchronized (this) {
            whenCoreAvailable(core -> scheduleEmbed(payload, browser, (BraveMexCore) core));
        }
   }

   void onNewSession(WebView browser, SessionStartPayload payload) {
        synchronized (this) {
            whenCoreAvailable(core -> scheduleNewSession(payload, browser, (BraveMexCore) core));
        }
   }

   /**
    * Answers only a registered view, and only that view, with session info. The payload's appID is
    * not checked.
    */
   void onWebSdkInit(WebView browser, WebSdkInitPayload payload) {
        synchronized (this) {
            if (webViews.contains(browser)) {
                scheduleSessionInfo(browser);
            }
        }
   }

   void onActivity(ActivityPayload payload) {
        synchronized (this) {
            whenCoreAvailable(core -> scheduleActivityUpdate(payload, (BraveMexCore) core));
        }
   }
}
