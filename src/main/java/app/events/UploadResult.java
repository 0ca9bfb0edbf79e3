/*
 * Describes an upload outcome as a success or failure status plus an optional batch list, built
 * only through the three static factories since both constructors are private. The nested
 * ServerMessage pairs a message type with a JSON payload and offers lenient getters that turn
 * missing or ill-typed fields into null instead of throwing. MessageType.fromString classifies raw
 * server message strings, which decides how a message is treated before its payload is read.
 */
package app.events;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadResult {

    private final ResultStatus status;
    private final List batches;

    /**
     * Separates a success that carries an explicit batch list, even an empty one, from a plain
     * success or failure, whose list is only an empty placeholder.
     */
    private final boolean batchesIncluded;

    /**
     * Used by failure() and success(); the fresh empty list means getBatches() does not return
     * null for these results.
     */
    private UploadResult(ResultStatus status) {
        this(status, new ArrayList(), false);
    }

    private UploadResult(ResultStatus status, List batches, boolean included) {
        this.status = status;
        this.batches = batches;
        this.batchesIncluded = included;
    }

    public static UploadResult failure() {
        return new UploadResult(ResultStatus.Failure);
    }

    public static UploadResult success() {
        return new UploadResult(ResultStatus.Success);
    }

    /**
     * Stores the given list reference as passed and marks it included, so isBatchesIncluded() is
     * true even when that list is empty or null.
     */
    public static UploadResult successWithBatches(List batches) {
        return new UploadResult(ResultStatus.Success, batches, true);
    }

    public List getBatches() {
        return batches;
    }

    public boolean isBatchesIncluded() {
        return batchesIncluded;
    }

    public boolean isFailure() {
        return status == ResultStatus.Failure;
    }

    public boolean isSuccess() {
        return status == ResultStatus.Success;
    }

    public enum ResultStatus {
        Success,
        Failure
    }

    public static class ServerMessage {
        private final MessageType type;
        private final JSONObject payload;

        public ServerMessage(MessageType type, JSONObject payload) {
            this.type = type;
            this.payload = payload;
        }

        public JSONObject getPayload() {
            return payload;
        }

        /**
         * Returns null both when there is no payload and when the field is missing or cannot be
         * read as an int, so callers cannot tell those cases apart.
         */
        public Integer getInt(String name) {
            if (payload != null) {
                try {
                    return payload.getInt(name);
                } catch (JSONException ex) {
                    return null;
                }
            }

            return null;
        }

        /**
         * Reads the payload's "sessionIDs" array into a set of integers, collapsing duplicates; if
         * the array is missing or any element is not an int, the whole result is null rather than
         * a partial set.
         */
        public Set getSessionIds() {
            if (payload != null) {
                try {
                    Set s = new HashSet();
                    JSONArray sessionIdsJSON = payload.getJSONArray("sessionIDs");

                    for (int i = 0; i < sessionIdsJSON.length(); i++) {
                        s.add(sessionIdsJSON.getInt(i));
                    }

                    return s;
                } catch (JSONException ignored) {
                }
            }

            return null;
        }

        /**
         * Same null-on-failure rule as getInt, applied to string fields.
         */
        public String getString(String name) {
            if (payload != null) {
                try {
                    return payload.getString(name);
                } catch (JSONException ex) {
                    return null;
                }
            }

            return null;
        }

        public MessageType getType() {
            return type;
        }

        public enum MessageType {
            QUOTA_EXCEEDED,
            USER_QUOTA_EXCEEDED,
            APP_QUOTA_EXCEEDED,
            BLOCK_RECORDING,
            PAUSE_RECORDING,
            START_NEW_SESSION,
            SDK_VERSION_BLOCKED,
            DASHBOARD_URL,
            FILTERS,
            RECORDING_CONDITION_THRESHOLD,
            RECORDING_CONDITIONS,
            SESSIONS_TRIGGERED,
            SUSPEND_RECORDING,
            EXTRA_QS_PARAMS,
            ALLOW_THIRD_PARTY_URLS,
            INACTIVITY_TIME_THRESHOLD,
            MOBILE_EXTERNAL_IMAGE_UPLOAD,
            ;

            /**
             * The two pipe-suffixed prefixes match anywhere in the string, so "FILTERS|x" yields
             * FILTERS, and FILTERS wins when both appear; bare "FILTERS" or "RECORDING_CONDITIONS"
             * reach the switch, have no case there and give null. A null msg throws
             * NullPointerException at contains.
             */
            public static MessageType fromString(String msg) {
                if (msg.contains("FILTERS|")) {
                    return MessageType.FILTERS;
                } else if (msg.contains("RECORDING_CONDITIONS|")) {
                    return MessageType.RECORDING_CONDITIONS;
                } else {
                    switch (msg) {
                        case "QUOTA_EXCEEDED":
                        // Both the generic and the mobile quota names map onto QUOTA_EXCEEDED.
                        case "MOBILE_QUOTA_EXCEEDED":
                            return MessageType.QUOTA_EXCEEDED;
                        case "USER_QUOTA_EXCEEDED":
                            return MessageType.USER_QUOTA_EXCEEDED;
                        case "APP_QUOTA_EXCEEDED":
                            return MessageType.APP_QUOTA_EXCEEDED;
                        case "BLOCK_RECORDING":
                            return MessageType.BLOCK_RECORDING;
                        case "PAUSE_RECORDING":
                            return MessageType.PAUSE_RECORDING;
                        case "START_NEW_SESSION":
                            return MessageType.START_NEW_SESSION;
                        case "SDK_VERSION_BLOCKED":
                            return MessageType.SDK_VERSION_BLOCKED;
                        case "DASHBOARD_URL":
                            return MessageType.DASHBOARD_URL;
                        case "RECORDING_CONDITION_THRESHOLD":
                            return MessageType.RECORDING_CONDITION_THRESHOLD;
                        case "SESSIONS_TRIGGERED":
                            return MessageType.SESSIONS_TRIGGERED;
                        case "SUSPEND_RECORDING":
                            return MessageType.SUSPEND_RECORDING;
                        case "EXTRA_QS_PARAMS":
                            return MessageType.EXTRA_QS_PARAMS;
                        case "ALLOW_THIRD_PARTY_URLS":
                            return MessageType.ALLOW_THIRD_PARTY_URLS;
                        case "INACTIVITY_TIME_THRESHOLD":
                            return MessageType.INACTIVITY_TIME_THRESHOLD;
                        case "MOBILE_EXTERNAL_IMAGE_UPLOAD":
                            return MessageType.MOBILE_EXTERNAL_IMAGE_UPLOAD;
                        // Unknown names give null rather than an exception, so callers must check
                        // the result.
                        default:
                            return null;
                    }
                }
            }
        }
    }
}
