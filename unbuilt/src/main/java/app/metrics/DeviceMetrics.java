/*
 * Defines a message holding a list of CpuSample entries, a URL string and a CPU core count, each
 * with a number in a *_FIELD_NUMBER constant. Fields on both message types change only through
 * private setters, which the nested builders reach after calling p() on the instance they keep in
 * b. The overridden v method answers each t_2.c_2 request by handing back a fresh instance, a
 * builder, the field-name table, the shared default instance or a parser made once on demand.
 * Static blocks pass each class and its default instance to t_2.Q at load.
 */
package app.metrics;

import com.bravemex.protobuf.n0_2;
import com.bravemex.protobuf.t_2;
import com.bravemex.protobuf.u0_2;
import com.bravemex.protobuf.v_2;

public final class DeviceMetrics extends t_2<DeviceMetrics, DeviceMetrics.DeviceMetricsBuilder> implements n0_2 {
    public static final int MEASUREMENTS_FIELD_NUMBER = 1;
    public static final int NUMBEROFCPUCORES_FIELD_NUMBER = 3;
    /**
     * Stays null until the first GET_PARSER request; volatile so a reference set inside the lock
     * is seen by threads that read it without the lock.
     */
    private static volatile u0_2<DeviceMetrics> PARSER = null;
    public static final int URL_FIELD_NUMBER = 2;
    private static final DeviceMetrics DEFAULT_INSTANCE = new DeviceMetrics();
    /**
     * Starts as t_2.z(); clearMeasurements puts the field back to this same starting value.
     */
    private v_2.g_2<CpuSample> measurements_ = t_2.z();
    private int numberOfCpuCores_;
    /**
     * Empty by default and never null afterwards, because setUrl rejects null before assigning.
     */
    private String url_ = "";

    static {
        // Runs after DEFAULT_INSTANCE is assigned because static initialisers run in text order;
        // moving this block above that field would hand null to t_2.Q.
        t_2.Q(DeviceMetrics.class, DEFAULT_INSTANCE);
    }

    private DeviceMetrics() {
    }

    public static DeviceMetricsBuilder newBuilder() {
        // The constructor is private, so outside code gets builders only through the default
        // instance's s().
        return DEFAULT_INSTANCE.s();
    }

    private void setUrl(String str) {
        // Throws NullPointerException for null before the field is written, so url_ keeps its old
        // value.
        str.getClass();
        this.url_ = str;
    }

    public String getUrl() {
        return this.url_;
    }

    private void clearMeasurements() {
        this.measurements_ = t_2.z();
    }

    private void setNumberOfCpuCores(int i) {
        this.numberOfCpuCores_ = i;
    }

    private void ensureMutableMeasurements() {
        v_2.g_2<CpuSample> protoList = this.measurements_;
        // When j() on the current list is false, the field is swapped for t_2.M of that list;
        // addMeasurements calls this before every add.
        if (!protoList.j()) {
            this.measurements_ = t_2.M(protoList);
        }
    }

    private void addMeasurements(CpuSample cpuSample) {
        // The null check runs before ensureMutableMeasurements, so a null sample leaves the list
        // exactly as it was.
        cpuSample.getClass();
        ensureMutableMeasurements();
        this.measurements_.add(cpuSample);
    }

    public int getMeasurementsCount() {
        return this.measurements_.size();
    }

    /**
     * Chooses a result by t_2.c_2 constant; obj and obj2 are not read in any branch.
     */
    @Override
    protected final Object v(t_2.c_2 method, Object obj, Object obj2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DeviceMetrics();
            case NEW_BUILDER:
                return new DeviceMetricsBuilder();
            case BUILD_MESSAGE_INFO:
                // Field names in the order of their numbers 1 to 3, with CpuSample.class right
                // after measurements_ as the element type of that list.
                return t_2.O(DEFAULT_INSTANCE, "", new Object[]{"measurements_", CpuSample.class, "url_", "numberOfCpuCores_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                u0_2<DeviceMetrics> parser = PARSER;
                // Double-checked locking: the second read under the class lock keeps two racing
                // threads from each creating and storing their own parser.
                if (parser == null) {
                    synchronized (DeviceMetrics.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new t_2.b_2<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports 1, and the SET case below stores nothing and returns null.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                // Any t_2.c_2 constant not listed above is rejected.
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Nested message with a long timestamp and two float percentages, numbered 1, 3 and 4; like
     * the outer class it is changed only through its builder.
     */
    public static final class CpuSample extends t_2<CpuSample, CpuSample.CpuSampleBuilder> implements n0_2 {
        private static final CpuSample DEFAULT_INSTANCE = new CpuSample();
        public static final int KERNELTIMEPERCENT_FIELD_NUMBER = 3;
        private static volatile u0_2<CpuSample> PARSER = null;
        public static final int TIMESTAMP_FIELD_NUMBER = 1;
        public static final int USERTIMEPERCENT_FIELD_NUMBER = 4;
        private float kernelTimePercent_;
        private long timestamp_;
        private float userTimePercent_;

        static {
            // Same load-order rule as the outer class: DEFAULT_INSTANCE is declared above, so it
            // is already set here.
            t_2.Q(CpuSample.class, DEFAULT_INSTANCE);
        }

        private CpuSample() {
        }

        public static CpuSampleBuilder newBuilder() {
            return DEFAULT_INSTANCE.s();
        }

        private void setKernelTimePercent(float f) {
            this.kernelTimePercent_ = f;
        }

        private void setTimestamp(long j) {
            this.timestamp_ = j;
        }

        private void setUserTimePercent(float f) {
            this.userTimePercent_ = f;
        }

        @Override
        protected final Object v(t_2.c_2 method, Object obj, Object obj2) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CpuSample();
                case NEW_BUILDER:
                    return new CpuSampleBuilder();
                case BUILD_MESSAGE_INFO:
                    // Names listed in ascending field-number order: timestamp_ is 1,
                    // kernelTimePercent_ is 3, userTimePercent_ is 4.
                    return t_2.O(DEFAULT_INSTANCE, "", new Object[]{"timestamp_", "kernelTimePercent_", "userTimePercent_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    u0_2<CpuSample> parser = PARSER;
                    if (parser == null) {
                        synchronized (CpuSample.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new t_2.b_2<>(DEFAULT_INSTANCE);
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

        /**
         * Each setter calls p() before writing into the CpuSample held in b, then returns this so
         * calls can be chained.
         */
        public static final class CpuSampleBuilder extends t_2.a_2<CpuSample, CpuSampleBuilder> implements n0_2 {
            private CpuSampleBuilder() {
                super(CpuSample.DEFAULT_INSTANCE);
            }

            public CpuSampleBuilder setKernelTimePercent(float f) {
                p();
                ((CpuSample) this.b).setKernelTimePercent(f);
                return this;
            }

            public CpuSampleBuilder setTimestamp(long j) {
                p();
                ((CpuSample) this.b).setTimestamp(j);
                return this;
            }

            public CpuSampleBuilder setUserTimePercent(float f) {
                p();
                ((CpuSample) this.b).setUserTimePercent(f);
                return this;
            }
        }
    }

    /**
     * Builder over a DeviceMetrics kept in b; every mutator calls p() first, while getUrl and
     * getMeasurementsCount read b directly without it.
     */
    public static final class DeviceMetricsBuilder extends t_2.a_2<DeviceMetrics, DeviceMetricsBuilder> implements n0_2 {
        private DeviceMetricsBuilder() {
            // Starts from the shared default instance rather than a new message.
            super(DeviceMetrics.DEFAULT_INSTANCE);
        }

        public DeviceMetricsBuilder setUrl(String str) {
            p();
            ((DeviceMetrics) this.b).setUrl(str);
            return this;
        }

        public String getUrl() {
            return ((DeviceMetrics) this.b).getUrl();
        }

        public DeviceMetricsBuilder clearMeasurements() {
            p();
            ((DeviceMetrics) this.b).clearMeasurements();
            return this;
        }

        public DeviceMetricsBuilder setNumberOfCpuCores(int i) {
            p();
            ((DeviceMetrics) this.b).setNumberOfCpuCores(i);
            return this;
        }

        public DeviceMetricsBuilder addMeasurements(CpuSample.CpuSampleBuilder cpuSampleBuilder) {
            p();
            ((DeviceMetrics) this.b).addMeasurements((CpuSample) cpuSampleBuilder.a());
            return this;
        }

        public int getMeasurementsCount() {
            return ((DeviceMetrics) this.b).getMeasurementsCount();
        }
    }
}
