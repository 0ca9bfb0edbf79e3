/*
 * Holds a network report: a list of samples, each with a long timestamp and three long byte counts
 * for device mobile, device total and app total traffic. It also holds a URL string that both the
 * message and its builder can read back. Values change only through builders, whose mutating
 * methods call p(), then call private setters on the message in b, and return the builder for
 * chaining. dynamicMethod answers the GeneratedMessageLite base with new instances, builders, the
 * field list, the shared default instance and a lazily built parser. The builder can add samples
 * but offers no way to clear them.
 */
package app.metrics;

import com.bravemex.protobuf.MessageLiteOrBuilder;
import com.bravemex.protobuf.GeneratedMessageLite;
import com.bravemex.protobuf.Parser;
import com.bravemex.protobuf.Internal;

public final class NetworkReport extends GeneratedMessageLite<NetworkReport, NetworkReport.NetworkReportBuilder> implements MessageLiteOrBuilder {
    private static final NetworkReport DEFAULT_INSTANCE;
    public static final int MEASUREMENTS_FIELD_NUMBER = 1;
    private static volatile Parser<NetworkReport> PARSER;
    public static final int URL_FIELD_NUMBER = 2;
    /**
     * Only ensureMeasurementsIsMutable replaces this list after its initializer.
     */
    private Internal.ProtobufList<NetworkSample> measurements_ = GeneratedMessageLite.z();
    /**
     * setUrl refuses null, so no setter call stores null here.
     */
    private String url_ = "";

    public static final class NetworkReportBuilder extends GeneratedMessageLite.Builder<NetworkReport, NetworkReportBuilder> implements MessageLiteOrBuilder {

        /**
         * Stores the NetworkSample returned by value.a() after p(). A null builder throws
         * NullPointerException at the a() call, before anything is added.
         */
        public NetworkReportBuilder addMeasurements(NetworkSample.NetworkSampleBuilder value) {
            p();
            ((NetworkReport) this.b).addMeasurements((NetworkSample) value.a());
            return this;
        }

        /**
         * A read-only pass-through, so it skips the p() call the mutators make.
         */
        public int getMeasurementsCount() {
            return ((NetworkReport) this.b).getMeasurementsCount();
        }

        /**
         * Reads url_ through b without calling p(), like the count above.
         */
        public String getUrl() {
            return ((NetworkReport) this.b).getUrl();
        }

        /**
         * A null value reaches the message's setUrl, which throws NullPointerException and keeps
         * the old URL.
         */
        public NetworkReportBuilder setUrl(String value) {
            p();
            ((NetworkReport) this.b).setUrl(value);
            return this;
        }

        private NetworkReportBuilder() {
            super(NetworkReport.DEFAULT_INSTANCE);
        }
    }

    public static final class NetworkSample extends GeneratedMessageLite<NetworkSample, NetworkSample.NetworkSampleBuilder> implements MessageLiteOrBuilder {

        /**
         * Read and written only in the GET_PARSER case, where the class lock and volatile
         * publication keep the parser unique.
         */
        private static volatile Parser<NetworkSample> PARSER = null;
        public static final int APPTOTALBYTES_FIELD_NUMBER = 4;
        public static final int DEVICEMOBILEBYTES_FIELD_NUMBER = 2;
        public static final int DEVICETOTALBYTES_FIELD_NUMBER = 3;
        public static final int TIMESTAMP_FIELD_NUMBER = 1;
        private long appTotalBytes_;
        private long deviceMobileBytes_;
        private long deviceTotalBytes_;
        private long timestamp_;
        /**
         * Static initializers run in textual order, so this instance exists before the static
         * block at the end registers it.
         */
        private static final NetworkSample DEFAULT_INSTANCE = new NetworkSample();

        public static final class NetworkSampleBuilder extends GeneratedMessageLite.Builder<NetworkSample, NetworkSampleBuilder> implements MessageLiteOrBuilder {

            /**
             * All four sample setters accept any long, including negative values, with no range or
             * ordering check between the byte counts.
             */
            public NetworkSampleBuilder setAppTotalBytes(long value) {
                p();
                ((NetworkSample) this.b).setAppTotalBytes(value);
                return this;
            }

            public NetworkSampleBuilder setDeviceMobileBytes(long value) {
                p();
                ((NetworkSample) this.b).setDeviceMobileBytes(value);
                return this;
            }

            public NetworkSampleBuilder setDeviceTotalBytes(long value) {
                p();
                ((NetworkSample) this.b).setDeviceTotalBytes(value);
                return this;
            }

            public NetworkSampleBuilder setTimestamp(long value) {
                p();
                ((NetworkSample) this.b).setTimestamp(value);
                return this;
            }

            /**
             * Private, so outside code reaches a builder only through newBuilder or the
             * NEW_BUILDER case.
             */
            private NetworkSampleBuilder() {
                super(NetworkSample.DEFAULT_INSTANCE);
            }
        }

        private NetworkSample() {
        }

        public static NetworkSampleBuilder newBuilder() {
            // The cast throws ClassCastException if s() returns anything other than a
            // NetworkSampleBuilder.
            return (NetworkSampleBuilder) DEFAULT_INSTANCE.s();
        }

        private void setAppTotalBytes(long value) {
            this.appTotalBytes_ = value;
        }

        private void setDeviceMobileBytes(long value) {
            this.deviceMobileBytes_ = value;
        }

        private void setDeviceTotalBytes(long value) {
            this.deviceTotalBytes_ = value;
        }

        private void setTimestamp(long value) {
            this.timestamp_ = value;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new NetworkSample();
                case NEW_BUILDER:
                    return new NetworkSampleBuilder();
                case BUILD_MESSAGE_INFO:
                    // Names appear in field-number order, 1 through 4. They are plain strings, so
                    // the compiler does not catch a rename of any of the four fields.
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"timestamp_", "deviceMobileBytes_", "deviceTotalBytes_", "appTotalBytes_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking. One volatile read on the fast path, then a re-check
                    // under the class lock so concurrent first calls build only one parser.
                    Parser<NetworkSample> parser = PARSER;
                    if (parser == null) {
                        synchronized (NetworkSample.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    // Reports 1 for every instance without inspecting any count.
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    // Nothing is stored; the passed value is ignored.
                    return null;
                default:
                    // Any other request kind is rejected.
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(NetworkSample.class, DEFAULT_INSTANCE);
        }
    }

    private NetworkReport() {
    }

    private void ensureMeasurementsIsMutable() {
        Internal.ProtobufList<NetworkSample> tmp = this.measurements_;
        // When j() reports false, the list is replaced by mutableCopy of itself before the add.
        // Otherwise the existing list is appended to.
        if (!tmp.j()) {
            this.measurements_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static NetworkReportBuilder newBuilder() {
        return (NetworkReportBuilder) DEFAULT_INSTANCE.s();
    }

    private void addMeasurements(NetworkSample value) {
        // Throws NullPointerException for a null sample before the list is touched, so a failed
        // add changes nothing.
        value.getClass();
        ensureMeasurementsIsMutable();
        this.measurements_.add(value);
    }

    private void setUrl(String value) {
        // The same null check; the previous URL survives a null argument.
        value.getClass();
        this.url_ = value;
    }

    public int getMeasurementsCount() {
        return this.measurements_.size();
    }

    public String getUrl() {
        // Returns the stored reference as is.
        return this.url_;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NetworkReport();
            case NEW_BUILDER:
                return new NetworkReportBuilder();
            case BUILD_MESSAGE_INFO:
                // NetworkSample.class follows the list field measurements_, and url_ comes last,
                // matching field numbers 1 and 2.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"measurements_", NetworkSample.class, "url_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Same double-checked locking, locking on NetworkReport.class instead.
                Parser<NetworkReport> parser = PARSER;
                if (parser == null) {
                    synchronized (NetworkReport.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // The default instance is created before it is registered, so registration never sees
        // null.
        DEFAULT_INSTANCE = new NetworkReport();
        GeneratedMessageLite.registerDefaultInstance(NetworkReport.class, DEFAULT_INSTANCE);
    }
}
