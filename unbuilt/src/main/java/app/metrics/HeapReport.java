/*
 * Holds a heap report: a list of samples, each pairing a float used-heap value with a long
 * timestamp, plus a URL string. Values change only through the nested builders. Their mutating
 * methods call p(), then call the message's private setters on the instance held in b, and return
 * the builder for chaining. Each message class answers its GeneratedMessageLite base through
 * dynamicMethod, supplying new instances, builders, its field list, the shared default instance
 * and a lazily built parser. Both default instances are created and registered in static
 * initializers, so they exist before newBuilder reads them.
 */
package app.metrics;

import com.bravemex.protobuf.MessageLiteOrBuilder;
import com.bravemex.protobuf.GeneratedMessageLite;
import com.bravemex.protobuf.Parser;
import com.bravemex.protobuf.Internal;

public final class HeapReport extends GeneratedMessageLite<HeapReport, HeapReport.HeapReportBuilder> implements MessageLiteOrBuilder {
    private static final HeapReport DEFAULT_INSTANCE;
    public static final int MEASUREMENTS_FIELD_NUMBER = 1;
    private static volatile Parser<HeapReport> PARSER;
    public static final int URL_FIELD_NUMBER = 2;
    /**
     * Only ensureMeasurementsIsMutable and clearMeasurements replace this list after its
     * initializer; nothing else assigns it.
     */
    private Internal.ProtobufList<HeapSample> measurements_ = GeneratedMessageLite.z();
    /**
     * setUrl refuses null, so no setter call ever stores null here.
     */
    private String url_ = "";

    public static final class HeapSample extends GeneratedMessageLite<HeapSample, HeapSample.HeapSampleBuilder> implements MessageLiteOrBuilder {
        private static final HeapSample DEFAULT_INSTANCE;

        /**
         * Written once under the class lock in dynamicMethod. Because it is volatile, a thread
         * that sees it non-null also sees a fully built parser.
         */
        private static volatile Parser<HeapSample> PARSER = null;
        public static final int TIMESTAMP_FIELD_NUMBER = 2;
        public static final int USEDHEAP_FIELD_NUMBER = 1;
        private long timestamp_;
        private float usedHeap_;

        public static final class HeapSampleBuilder extends GeneratedMessageLite.Builder<HeapSample, HeapSampleBuilder> implements MessageLiteOrBuilder {

            /**
             * Like every mutating builder method in this file, it calls p() before writing through
             * to the message in b and returns this, so calls chain as
             * newBuilder().setUsedHeap(x).setTimestamp(t).
             */
            public HeapSampleBuilder setUsedHeap(float value) {
                p();
                ((HeapSample) this.b).setUsedHeap(value);
                return this;
            }

            public HeapSampleBuilder setTimestamp(long value) {
                p();
                ((HeapSample) this.b).setTimestamp(value);
                return this;
            }

            /**
             * Private, so code outside this class gets a builder through newBuilder or the
             * NEW_BUILDER case.
             */
            private HeapSampleBuilder() {
                super(HeapSample.DEFAULT_INSTANCE);
            }
        }

        private HeapSample() {
        }

        public static HeapSampleBuilder newBuilder() {
            // The cast throws ClassCastException if s() returns anything other than a
            // HeapSampleBuilder.
            return (HeapSampleBuilder) DEFAULT_INSTANCE.s();
        }

        private void setUsedHeap(float value) {
            this.usedHeap_ = value;
        }

        private void setTimestamp(long value) {
            this.timestamp_ = value;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new HeapSample();
                case NEW_BUILDER:
                    return new HeapSampleBuilder();
                case BUILD_MESSAGE_INFO:
                    // The field names are plain strings, so the compiler does not catch a rename
                    // of usedHeap_ or timestamp_. They appear in field-number order, 1 then 2.
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"usedHeap_", "timestamp_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking. The volatile field is read once into a local on the
                    // fast path and re-read under the class lock, so two threads racing on the
                    // first call still create only one parser.
                    Parser<HeapSample> parser = PARSER;
                    if (parser == null) {
                        synchronized (HeapSample.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    // Reports 1 for every instance without looking at any field.
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    // Nothing is stored; the passed value is ignored.
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // Static initializers run in textual order, so this runs after PARSER is set to null.
            // Creation comes before registration, so the registered object is never null.
            DEFAULT_INSTANCE = new HeapSample();
            GeneratedMessageLite.registerDefaultInstance(HeapSample.class, DEFAULT_INSTANCE);
        }
    }

    public static final class HeapReportBuilder extends GeneratedMessageLite.Builder<HeapReport, HeapReportBuilder> implements MessageLiteOrBuilder {

        public HeapReportBuilder clearMeasurements() {
            p();
            ((HeapReport) this.b).clearMeasurements();
            return this;
        }

        /**
         * Stores the HeapSample returned by value.a(), not the builder itself. A null builder
         * throws NullPointerException at that call.
         */
        public HeapReportBuilder addMeasurements(HeapSample.HeapSampleBuilder value) {
            p();
            ((HeapReport) this.b).addMeasurements((HeapSample) value.a());
            return this;
        }

        /**
         * Only reads the message, so it skips the p() call that the mutators make.
         */
        public int getMeasurementsCount() {
            return ((HeapReport) this.b).getMeasurementsCount();
        }

        public HeapReportBuilder setUrl(String value) {
            p();
            ((HeapReport) this.b).setUrl(value);
            return this;
        }

        private HeapReportBuilder() {
            super(HeapReport.DEFAULT_INSTANCE);
        }
    }

    private HeapReport() {
    }

    private void clearMeasurements() {
        // Swaps in a fresh list from z() instead of emptying the old one, so the next
        // addMeasurements goes through the j() check again.
        this.measurements_ = GeneratedMessageLite.z();
    }

    private void ensureMeasurementsIsMutable() {
        Internal.ProtobufList<HeapSample> tmp = this.measurements_;
        // When j() reports false, the list is replaced by mutableCopy of itself before any add.
        // When it reports true, the current list is added to directly.
        if (!tmp.j()) {
            this.measurements_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static HeapReportBuilder newBuilder() {
        return (HeapReportBuilder) DEFAULT_INSTANCE.s();
    }

    private void addMeasurements(HeapSample value) {
        // Throws NullPointerException for a null sample before the list is touched, so a failed
        // add leaves measurements_ as it was.
        value.getClass();
        ensureMeasurementsIsMutable();
        this.measurements_.add(value);
    }

    private void setUrl(String value) {
        // The same null check; on null the previous URL stays.
        value.getClass();
        this.url_ = value;
    }

    public int getMeasurementsCount() {
        return this.measurements_.size();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new HeapReport();
            case NEW_BUILDER:
                return new HeapReportBuilder();
            case BUILD_MESSAGE_INFO:
                // HeapSample.class follows the list field measurements_, and url_ comes last,
                // matching field numbers 1 and 2.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"measurements_", HeapSample.class, "url_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Same double-checked locking as the sample class, locking on HeapReport.class
                // instead.
                Parser<HeapReport> parser = PARSER;
                if (parser == null) {
                    synchronized (HeapReport.class) {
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
        // The default instance must exist before registration and before any newBuilder call reads
        // it.
        DEFAULT_INSTANCE = new HeapReport();
        GeneratedMessageLite.registerDefaultInstance(HeapReport.class, DEFAULT_INSTANCE);
    }
}
