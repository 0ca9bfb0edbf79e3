/*
 * Holds one outgoing fetch request as an immutable protobuf-lite message: a request id, URL,
 * string header map, body, numeric HTTP method and several string fields, each tagged by a
 * field-number constant. Callers start from newBuilder(), set fields through Builder and build a
 * message, and Builder copies its instance before every write. The runtime reaches construction,
 * the field schema and parsing through dynamicMethod. The default instance is registered when the
 * class loads and backs both the builder and the lazily created parser.
 */
package network;

import com.bravemex.protobuf.GeneratedMessageLite;
import com.bravemex.protobuf.MapEntryLite;
import com.bravemex.protobuf.MapFieldLite;
import com.bravemex.protobuf.MessageLiteOrBuilder;
import com.bravemex.protobuf.Parser;
import com.bravemex.protobuf.WireFormat;

import payload.Body;

import java.util.Map;

public final class FetchRequest extends GeneratedMessageLite<FetchRequest, FetchRequest.Builder> implements MessageLiteOrBuilder
{
    public static final int REQID_FIELD_NUMBER = 1;
    private String reqId_ = "";

    public String getReqId()
    {
        return this.reqId_;
    }

    private void setReqId(String value)
    {
        // getClass() on a null value throws NullPointerException, so a null id is rejected before
        // the field changes; an id that is never set stays the empty string.
        value.getClass();
        this.reqId_ = value;
    }

    public static final int URL_FIELD_NUMBER = 2;
    private String url_ = "";

    private void setUrl(String value)
    {
        value.getClass();
        this.url_ = value;
    }

    public static final int HEADERS_FIELD_NUMBER = 3;
    /**
     * Starts as the shared empty map field, which is not mutable; mutableHeaders swaps in a
     * private copy on the first write, so the shared empty map is never changed.
     */
    private MapFieldLite<String, String> headers_ = MapFieldLite.emptyMapField();

    private Map<String, String> headerMap()
    {
        return this.mutableHeaders();
    }

    private abstract static class FetchHeaderDefaults
    {
        /**
         * Describes each header entry as a string key and string value, both defaulting to the
         * empty string; the schema array passes it to the runtime directly after headers_.
         */
        static final MapEntryLite<String, String> entryDefaults = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    private MapFieldLite<String, String> mutableHeaders()
    {
        MapFieldLite<String, String> headers = this.headers_;
        // When the current map is not mutable it is replaced by a mutable copy held in headers_,
        // so later calls find it mutable and return it directly.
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
        // An unset body reads as Body's default instance, so this getter never returns null.
        return localBody == null ? Body.getDefaultInstance() : localBody;
    }

    private void setBody(Body value)
    {
        value.getClass();
        this.body_ = value;
    }

    public static final int METHOD_FIELD_NUMBER = 5;
    private int method_;

    private void setMethod(HttpMethod value)
    {
        // Only the enum's number is stored, so the field keeps an int and not the constant itself.
        this.method_ = value.getNumber();
    }

    public static final int REFERRER_FIELD_NUMBER = 6;
    private String referrer_ = "";

    public static final int MODE_FIELD_NUMBER = 7;
    private String mode_ = "";

    public static final int CREDENTIALS_FIELD_NUMBER = 8;
    private String credentials_ = "";

    public static final int INITIATORTYPE_FIELD_NUMBER = 9;
    private int initiatorType_;

    public static Builder newBuilder()
    {
        // createBuilder is served by dynamicMethod's NEW_BUILDER case and returns a builder over
        // the default instance.
        return (Builder)DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke op, Object arg0, Object arg1)
    {
        switch (op)
        {
            case NEW_MUTABLE_INSTANCE:
                return new FetchRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
            {
                // Field names follow field numbers one through nine, and the header entry defaults
                // sit directly after headers_; the runtime reads this array in order, so a new
                // field goes at its field-number position.
                Object[] objects = new Object[]
                {
                    "reqId_",
                    "url_",
                    "headers_",
                    FetchHeaderDefaults.entryDefaults,
                    "body_",
                    "method_",
                    "referrer_",
                    "mode_",
                    "credentials_",
                    "initiatorType_"
                };
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
            {
                Parser<FetchRequest> parser = PARSER;
                // Double-checked locking: the volatile PARSER is read once without a lock, and
                // only a null result takes the class lock and reads it again, so concurrent first
                // calls create a single parser.
                if (parser == null)
                {
                    synchronized (FetchRequest.class)
                    {
                        parser = PARSER;
                        if (parser == null)
                        {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<FetchRequest>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                // Returns 1 without checking any field, so every message counts as initialized;
                // the matching set case stores nothing.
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
     * Declared before the static block, and static initializers run in textual order, so the
     * registration below never receives null.
     */
    private static final FetchRequest DEFAULT_INSTANCE = new FetchRequest();
    private static volatile Parser<FetchRequest> PARSER;

    static
    {
        GeneratedMessageLite.registerDefaultInstance(FetchRequest.class, DEFAULT_INSTANCE);
    }

    /**
     * Private, so instances come only from dynamicMethod, the parser or the builder.
     */
    private FetchRequest()
    {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<FetchRequest, FetchRequest.Builder> implements MessageLiteOrBuilder
    {
        public Builder setBody(Body value)
        {
            // copyOnWrite gives the builder its own instance before the change, so a message
            // already built and the default instance are left unaltered.
            copyOnWrite();
            ((FetchRequest)this.instance).setBody(value);
            return this;
        }

        public String getReqId()
        {
            return ((FetchRequest)this.instance).getReqId();
        }

        public Body getBody()
        {
            return ((FetchRequest)this.instance).getBody();
        }

        public Builder setBodyBuilder(Body.Builder builderForValue)
        {
            // The given builder is built at this point, so later changes to builderForValue do not
            // reach this request.
            copyOnWrite();
            ((FetchRequest)this.instance).setBody((Body)builderForValue.build());
            return this;
        }

        public Builder setReqId(String value)
        {
            copyOnWrite();
            ((FetchRequest)this.instance).setReqId(value);
            return this;
        }

        public Builder setMethod(HttpMethod value)
        {
            copyOnWrite();
            ((FetchRequest)this.instance).setMethod(value);
            return this;
        }

        public Builder putAllHeaders(Map<String, String> map)
        {
            // Entries are copied one by one, and a key that is already present takes its new value
            // from map.
            copyOnWrite();
            ((FetchRequest)this.instance).headerMap().putAll(map);
            return this;
        }

        public Builder setUrl(String value)
        {
            copyOnWrite();
            ((FetchRequest)this.instance).setUrl(value);
            return this;
        }

        private Builder()
        {
            super(FetchRequest.DEFAULT_INSTANCE);
        }

    }

}
