/*
 * Turns a PDF fetched inside a WebView into a file in the public Downloads folder and announces it
 * with a notification and a toast. blobScript builds JavaScript that reads a blob URL as a base64
 * data URL and hands it back through getBase64FromBlobData, which the page reaches as the Android
 * object. That call passes the order id given at construction into saveAndOpenPdf. saveAndOpenPdf
 * strips the data-URL prefix, decodes and writes the file, and on Android 8 and later attaches an
 * intent that opens the file through a FileProvider.
 */
package app.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.evleza.production.R;

import java.io.File;
import java.io.FileOutputStream;

public class ReceiptDownloader {

    private final Context mContext;
    private final String tag = ReceiptDownloader.class.getSimpleName();
    /**
     * Fixed per instance, so every receipt saved through this object is named after the same
     * order.
     */
    private final String orderId;

    public ReceiptDownloader(Context mContext, String orderId) {
        this.mContext = mContext;
        this.orderId = orderId;
    }

    /**
     * Method for saving e-reciept to downloads
     */
    private void saveAndOpenPdf(String base64Data, String orderId) {
        File file;
        try {
            // For example, order 42 gives PDFReceipt_42_.pdf in Downloads, and saving order 42
            // again overwrites that file.
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/PDFReceipt_" + orderId + "_.pdf");
            // Only a leading application/pdf data-URL prefix is removed; invalid base64 makes
            // decode throw IllegalArgumentException, which the catch below reports.
            String cleanBase64Object = base64Data.replaceFirst("^data:application/pdf;base64,", "");
            byte[] decodedBytes = Base64.decode(cleanBase64Object, Base64.DEFAULT);
            // Passing false truncates any existing file, and try-with-resources closes the stream
            // before the notification is built.
            try (FileOutputStream fos = new FileOutputStream(file, false)) {
                fos.write(decodedBytes);
                fos.flush();
            }
            final String notificationTitle = mContext.getString(R.string.order_tracker_notification_title);
            final String notificationDesc = mContext.getString(R.string.order_tracker_notification_description);
            // If this is false, no notification is posted, but the success toast below still
            // shows.
            if (file.exists()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);

                String authority = mContext.getApplicationContext().getPackageName() + ".provider";
                // getUriForFile throws IllegalArgumentException when the authority is not a
                // declared provider or the file lies outside its configured paths, which lands in
                // the catch.
                Uri uri = FileProvider.getUriForFile(mContext, authority, file);

                intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf"));
                // Without this grant, the viewer launched from the notification cannot read the
                // content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                PendingIntent pendingIntent;
                // Android 12 and later reject a PendingIntent that declares neither FLAG_IMMUTABLE
                // nor FLAG_MUTABLE; FLAG_CANCEL_CURRENT drops any earlier intent with request code
                // 1, so the newest file is the one opened.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // SDK version greater than 30: R
                    pendingIntent = PendingIntent.getActivity(mContext, 1, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                } else {
                    // Older devices
                    pendingIntent = PendingIntent.getActivity(mContext, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                }

                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                // From Android 8 a notification needs a channel, so channel 121 is created before
                // posting; creating it again with the same id only updates it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelId = "121";
                    ChannelSetup.createChannels();
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, "Tracker Notification", importance);
                    // Create a notification and set the notification channel.
                    Notification notification = new Notification.Builder(mContext, channelId)
                            .setContentTitle(notificationTitle)
                            .setContentText(notificationDesc)
                            .setContentIntent(pendingIntent)
                            .setChannelId(channelId)
                            .setSmallIcon(R.mipmap.ic_launcher_round)
                            .build();

                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(notificationChannel);
                        // Id 1 is shared by every receipt, so a new receipt replaces the previous
                        // notification.
                        notificationManager.notify(1, notification);
                    }
                } else {
                    // This pre-Android 8 notification carries no content intent and is removed
                    // about a second later by the delayed cancel.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "121")
                            .setDefaults(NotificationCompat.DEFAULT_ALL)
                            .setWhen(System.currentTimeMillis())
                            .setSmallIcon(R.mipmap.ic_launcher_round)
                            .setContentTitle(notificationTitle)
                            .setContentText(notificationDesc);
                    if (notificationManager != null) {
                        notificationManager.notify(1, builder.build());
                        // Create a new Handler
                        Handler handler = new Handler();
                        // Define the code block to be executed
                        Runnable runnable = () -> cancelNotification(notificationManager);
                        // Schedule the task to remove notification
                        handler.postDelayed(runnable, 1000);
                    }
                }
            }

            // Shown after any write that did not throw, whether or not a notification was posted.
            Toast.makeText(mContext, notificationDesc, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any failure from decoding, writing, the URI lookup or notifying ends here with a log
            // entry and an error toast.
            Log.e(tag, new StringBuilder().append("Error: ").append(e.getMessage()).toString(), e);
            Toast.makeText(mContext, mContext.getString(R.string.order_tracker_file_download_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Getting the base64String from blob data
     */
    public static String blobScript(String url) {
        // Runs in the page: it fetches the URL as a blob, reads it with FileReader as a data URL
        // and calls getBase64FromBlobData on the object registered as Android; responses other
        // than 200 are dropped without a callback.
        final String jsIfBlob = "javascript: var xhr = new XMLHttpRequest();" +
                "xhr.open('GET', '" + escapeJsString(url) + "', true);" +
                "xhr.setRequestHeader('Content-type','application/pdf');" +
                "xhr.responseType = 'blob';" +
                "xhr.onload = function(e) {" +
                "    if (this.status == 200) {" +
                "        var blobPdf = this.response;" +
                "        var reader = new FileReader();" +
                "        reader.readAsDataURL(blobPdf);" +
                "        reader.onloadend = function() {" +
                "            base64data = reader.result;" +
                "            Android.getBase64FromBlobData(base64data);" +
                "        }" +
                "    }" +
                "};" +
                "xhr.send();";
        String jsIfNotBlob = "javascript: console.log('It is not a Blob URL');";

        // A URL starting with blob selects the fetch script and anything else the log-only one; a
        // null url throws before this check because escaping runs first.
        return url.startsWith("blob") ? jsIfBlob : jsIfNotBlob;
    }

    /* Encodes a value for use inside a quoted JavaScript string literal. */
    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>' || c < 0x20 || c > 0x7e) {
                // Characters beyond the Basic Multilingual Plane are escaped one UTF-16 unit at a
                // time, which JavaScript reassembles into the same character.
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /* Removes the receipt notification. */
    private static void cancelNotification(NotificationManager notificationManager) {
        // Must match the id passed to notify in saveAndOpenPdf.
        int notifyId = 1;
        notificationManager.cancel(notifyId);
    }

    /**
     * Exposes the method to page JavaScript; without this annotation the WebView does not let the
     * blob script call it.
     */
    @JavascriptInterface
    public void getBase64FromBlobData(String base64Data) {
        saveAndOpenPdf(base64Data, orderId);
    }
}
