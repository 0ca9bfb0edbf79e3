/*
 * Holds one logged request and its outcome as an immutable protobuf-lite message, with each field
 * tagged by a field-number constant. Through RequestInfo, both the message and its Builder expose
 * the URL and request id. Callers build instances from newBuilder(), and each Builder setter
 * copies the instance before it writes. dynamicMethod supplies the runtime with construction, the
 * field schema and a lazily created parser. The default instance is registered when the class
 * loads and is the starting point of every builder.
 */
package network;

import com.bravemex.protobuf.GeneratedMessageLite;
import com.bravemex.protobuf.MapEntryLite;
import com.bravemex.protobuf.MapFieldLite;
import com.bravemex.protobuf.Parser;
import com.bravemex.protobuf.WireFormat;

import payload.Body;

import java.util.Map;

public final class RequestLog extends GeneratedMessageLite<RequestLog, RequestLog.Builder> implements RequestInfo
{
    public static final int REQID_FIELD_NUMBER = 1;
    private String reqId_ = "";

    @Override
    public String getReqId()
    {
        return this.reqId_;
    }

    private void setReqId(String value)
    {
        // getClass() throws NullPointerException on null, so a null id is rejected and the field
        // keeps its previous value.
        value.getClass();
        this.reqId_ = value;
    }

    public static final int STATUS_FIELD_NUMBER = 2;
    /**
     * Stored exactly as given with no range check; it reads as 0 when never set.
     */
    private int status_;

    private void setStatus(int value)
    {
        this.status_ = value;
    }

    public static final int HEADERS_FIELD_NUMBER = 3;
    /**
     * Starts as the shared immutable empty map; mutableHeaders replaces it with a private mutable
     * copy on the first write.
     */
    private MapFieldLite<String, String> headers_ = MapFieldLite.emptyMapField();

    private Map<String, String> headerMap()
    {
        return this.mutableHeaders();
    }

    private abstract static class LogHeaderDefaults
    {
        /**
         * Gives every header entry a string key and string value, both defaulting to empty; the
         * schema array lists it right after headers_.
         */
        static final MapEntryLite<String, String> entryDefaults = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    private MapFieldLite<String, String> mutableHeaders()
    {
        MapFieldLite<String, String> headers = this.headers_;
        // A map that is not mutable is copied once into headers_, so repeated header writes reuse
        // that same copy.
        if (!headers.isMutable())
        {
            MapFieldLite<String, String> internalMutableMap = headers.mutableCopy();
            this.headers_ = internalMutableMap;
        }
        return this.headers_;
    }

    public static final int BODY_FIELD_NUMBER = 4;
    private Body body_;

    public Body getBody()
    {
        Body localBody = this.body_;
        // A body that was never set reads as Body's default instance instead of null.
        return localBody == null ? Body.getDefaultInstance() : localBody;
    }

    private void setBody(Body value)
    {
        value.getClass();
        this.body_ = value;
    }

    public static final int URL_FIELD_NUMBER = 5;
    private String url_ = "";

    @Override
    public String getUrl()
    {
        return this.url_;
    }

    private void setUrl(String value)
    {
        value.getClass();
        this.url_ = value;
    }

    public static final int COUNT_FIELD_NUMBER = 6;
    /**
     * Plain int with no bounds; it reads as 0 when unset.
     */
    private int count_;

    private void setCount(int value)
    {
        this.count_ = value;
    }

    public static final int RELEASE_FIELD_NUMBER = 7;
    private String release_ = "";

    public static final int BROWSERUSERAGENT_FIELD_NUMBER = 8;
    private String browserUseragent_ = "";

    public static final int USERNAME_FIELD_NUMBER = 9;
    private String userName_ = "";

    public static final int USEREMAIL_FIELD_NUMBER = 10;
    private String userEmail_ = "";

    public static final int IP_FIELD_NUMBER = 11;
    private String ip_ = "";

    public static final int METHOD_FIELD_NUMBER = 12;
    private int method_;

    public HttpMethod getMethod()
    {
        // forNumber gives null for a number with no matching constant, and that case is turned
        // into UNRECOGNIZED, so this getter never returns null.
        HttpMethod result = HttpMethod.forNumber(this.method_);
        return result == null ? HttpMethod.UNRECOGNIZED : result;
    }

    private void setMethod(HttpMethod value)
    {
        // Stores only the enum's number; getMethod converts it back when the field is read.
        this.method_ = value.getNumber();
    }

    public static final int DURATION_FIELD_NUMBER = 13;
    /**
     * Defaults to 0.0, and no unit or range is enforced here.
     */
    private double duration_;

    public int getStatus()
    {
        return this.status_;
    }

    public double getDuration()
    {
        return this.duration_;
    }

    private void setDuration(double value)
    {
        this.duration_ = value;
    }

    public static final int OPERATIONNAME_FIELD_NUMBER = 14;
    private String operationName_ = "";

    private void setOperationName(String value)
    {
        value.getClass();
        this.operationName_ = value;
    }

    public static final int OPERATIONTYPE_FIELD_NUMBER = 15;
    private String operationType_ = "";

    private void setOperationType(String value)
    {
        value.getClass();
        this.operationType_ = value;
    }

    public static final int BROWSERHREF_FIELD_NUMBER = 16;
    private String browserHref_ = "";

    public static final int SKIPANALYTICSINGESTION_FIELD_NUMBER = 17;
    /**
     * Like the other boolean fields, this reads as false until it is set.
     */
    private boolean skipAnalyticsIngestion_;

    private void setSkipAnalyticsIngestion(boolean value)
    {
        this.skipAnalyticsIngestion_ = value;
    }

    public static final int FORCEINGEST_FIELD_NUMBER = 18;
    private boolean forceIngest_;

    public static final int RESPONSETYPE_FIELD_NUMBER = 19;
    private int responseType_;

    public static final int ISGRAPHQLERROR_FIELD_NUMBER = 20;
    private boolean isGraphqlError_;

    private void setIsGraphqlError(boolean value)
    {
        this.isGraphqlError_ = value;
    }

    public static Builder newBuilder()
    {
        // createBuilder is served by the NEW_BUILDER case below, so the builder wraps the default
        // instance.
        return (Builder)DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke op, Object arg0, Object arg1)
    {
        switch (op)
        {
            case NEW_MUTABLE_INSTANCE:
                return new RequestLog();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
            {
                // Names are listed in field-number order with the header entry defaults placed
                // directly after headers_; the runtime reads the array in sequence, so entries
                // must not be reordered.
                Object[] objects = new Object[]
                {
                    "reqId_",
                    "status_",
                    "headers_",
                    LogHeaderDefaults.entryDefaults,
                    "body_",
                    "url_",
                    "count_",
                    "release_",
                    "browserUseragent_",
                    "userName_",
                    "userEmail_",
                    "",
                    "method_",
                    "duration_",
                    "operationName_",
                    "operationType_",
                    "browserHref_",
                    "skipAnalyticsIngestion_",
                    "forceIngest_",
                    "responseType_",
                    "isGraphqlError_"
                };
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
            {
                Parser<RequestLog> parser = PARSER;
                // Double-checked locking on the volatile PARSER: the lock is taken only while it
                // is still null, and the second read inside the lock stops a second parser from
                // being created.
                if (parser == null)
                {
                    synchronized (RequestLog.class)
                    {
                        parser = PARSER;
                        if (parser == null)
                        {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<RequestLog>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports every message as initialized without checking its fields; the set case
                // below stores nothing.
                return (byte)1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
            {
                throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Declared before the static block, so the registration that runs after it in textual order
     * gets a non-null instance.
     */
    private static final RequestLog DEFAULT_INSTANCE = new RequestLog();
    private static volatile Parser<RequestLog> PARSER;

    static
    {
        GeneratedMessageLite.registerDefaultInstance(RequestLog.class, DEFAULT_INSTANCE);
    }

    /**
     * Private, so instances come only from dynamicMethod, the parser or the builder.
     */
    private RequestLog()
    {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RequestLog, RequestLog.Builder> implements RequestInfo
    {
        public Builder setBody(Body value)
        {
            // copyOnWrite gives the builder a private instance before the change, so messages
            // already built and the default instance stay untouched.
            copyOnWrite();
            ((RequestLog)this.instance).setBody(value);
            return this;
        }

        @Override
        public String getReqId()
        {
            return ((RequestLog)this.instance).getReqId();
        }

        public Body getBody()
        {
            return ((RequestLog)this.instance).getBody();
        }

        public Builder setBodyBuilder(Body.Builder builderForValue)
        {
            // The given builder is built immediately, so later edits to builderForValue are not
            // seen by this log.
            copyOnWrite();
            ((RequestLog)this.instance).setBody((Body)builderForValue.build());
            return this;
        }

        public Builder setStatus(int value)
        {
            // Any int is accepted, including zero and negative values.
            copyOnWrite();
            ((RequestLog)this.instance).setStatus(value);
            return this;
        }

        /**
         * Reads the builder's current instance, so an unknown stored number comes back as
         * UNRECOGNIZED just as it does on the message.
         */
        public HttpMethod getMethod()
        {
            return ((RequestLog)this.instance).getMethod();
        }

        public Builder setReqId(String value)
        {
            copyOnWrite();
            ((RequestLog)this.instance).setReqId(value);
            return this;
        }

        public Builder setOperationName(String value)
        {
            copyOnWrite();
            ((RequestLog)this.instance).setOperationName(value);
            return this;
        }

        public int getStatus()
        {
            return ((RequestLog)this.instance).getStatus();
        }

        public Builder setDuration(double value)
        {
            // The value is stored as given, without rounding or a range check.
            copyOnWrite();
            ((RequestLog)this.instance).setDuration(value);
            return this;
        }

        public Builder setMethod(HttpMethod value)
        {
            copyOnWrite();
            ((RequestLog)this.instance).setMethod(value);
            return this;
        }

        @Override
        public String getUrl()
        {
            // Reads the builder's current instance, so it reflects every setUrl call made before
            // this one.
            return ((RequestLog)this.instance).getUrl();
        }

        public Builder putAllHeaders(Map<String, String> map)
        {
            // Entries are merged into the existing headers, and a key that is already present is
            // overwritten by the value from map.
            copyOnWrite();
            ((RequestLog)this.instance).headerMap().putAll(map);
            return this;
        }

        public Builder setCount(int value)
        {
            copyOnWrite();
            ((RequestLog)this.instance).setCount(value);
            return this;
        }

        public Builder setUrl(String value)
        {
            copyOnWrite();
            ((RequestLog)this.instance).setUrl(value);
            return this;
        }

        public double getDuration()
        {
            return ((RequestLog)this.instance).getDuration();
        }

        public Builder setIsGraphqlError(boolean value)
        {
            copyOnWrite();
            ((RequestLog)this.instance).setIsGraphqlError(value);
            return this;
        }

        public Builder setOperationType(String value)
        {
            copyOnWrite();
            ((RequestLog)this.instance).setOperationType(value);
            return this;
        }

        public Builder setSkipAnalyticsIngestion(boolean value)
        {
            copyOnWrite();
            ((RequestLog)this.instance).setSkipAnalyticsIngestion(value);
            return this;
        }

        private Builder()
        {
            // The builder starts from the shared default instance, and its first setter call
            // copies that instance.
            super(RequestLog.DEFAULT_INSTANCE);
        }

    }

}
