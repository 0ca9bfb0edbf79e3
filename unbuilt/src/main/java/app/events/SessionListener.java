/*
 * Contract for starting a session and uploading one batch, each answered with an UploadResult,
 * plus receiving server JSON payloads.
 */
package app.events;

import com.bravemex.core.b1_2;

import org.json.JSONObject;

public interface SessionListener {
    UploadResult startSession(b1_2 session) throws SessionErrors.SessionException;

    UploadResult upload(EventBatch batch) throws SessionErrors.SessionException;

    void handleMessage(JSONObject payload);

}
