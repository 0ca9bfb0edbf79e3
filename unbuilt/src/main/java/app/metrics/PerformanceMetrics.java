/*
 * Defines an app-start message holding a start type kept as an int, a list of lifecycle
 * Measurement entries and a URL, plus the nested Measurement message with an event type and
 * timestamp. Enum values cross into the int fields through getNumber on write and forNumber on
 * read, with UNRECOGNIZED standing in for numbers forNumber does not know. Builders keep a message
 * in b, call p() before each change and forward to the private mutators, while reads go straight
 * to b. The v override serves each t_2.c_2 request, including a parser created once under a class
 * lock.
 */
package app.metrics;

import com.bravemex.protobuf.n0_2;
import com.bravemex.protobuf.t_2;
import com.bravemex.protobuf.u0_2;
import com.bravemex.protobuf.v_2;

public final class PerformanceMetrics extends t_2<PerformanceMetrics, PerformanceMetrics.PerformanceMetricsBuilder> implements n0_2 {
    public static final int MEASUREMENTS_FIELD_NUMBER = 2;
    /**
     * Stays null until GET_PARSER first asks; volatile so the reference stored under the lock is
     * visible to unlocked readers.
     */
    private static volatile u0_2<PerformanceMetrics> PARSER = null;
    public static final int TYPE_FIELD_NUMBER = 1;
    public static final int URL_FIELD_NUMBER = 3;
    private static final PerformanceMetrics DEFAULT_INSTANCE = new PerformanceMetrics();
    private v_2.g_2<Measurement> measurements_ = t_2.z();
    /**
     * Holds an AppStartType number, not the enum itself; the default 0 matches APP_COLD_START.
     */
    private int type_;
    private String url_ = "";

    static {
        // DEFAULT_INSTANCE is declared above, and static initialisers run in text order, so t_2.Q
        // never sees null here.
        t_2.Q(PerformanceMetrics.class, DEFAULT_INSTANCE);
    }

    private PerformanceMetrics() {
    }

    public static PerformanceMetricsBuilder newBuilder() {
        // The constructor is private, so builders come only through the default instance's s().
        return DEFAULT_INSTANCE.s();
    }

    private void ensureMutableMeasurements() {
        v_2.g_2<Measurement> protoList = this.measurements_;
        // Swaps the field for t_2.M of the list when j() is false; both addMeasurements and
        // removeMeasurement call this before touching the list.
        if (!protoList.j()) {
            this.measurements_ = t_2.M(protoList);
        }
    }

    private void setType(AppStartType appStartType) {
        // getNumber throws IllegalArgumentException for UNRECOGNIZED, and a null argument throws
        // NullPointerException; in both cases type_ keeps its old value.
        this.type_ = appStartType.getNumber();
    }

    private void addMeasurements(Measurement measurement) {
        // The null check comes first, so a null entry throws before the list is looked at or
        // swapped.
        measurement.getClass();
        ensureMutableMeasurements();
        this.measurements_.add(measurement);
    }

    private void removeMeasurement(int i) {
        // The check above runs first so the removal acts on whatever list is left in the field
        // after it.
        ensureMutableMeasurements();
        this.measurements_.remove(i);
    }

    private void setUrl(String str) {
        str.getClass();
        this.url_ = str;
    }

    public Measurement getMeasurements(int i) {
        return this.measurements_.get(i);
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
                return new PerformanceMetrics();
            case NEW_BUILDER:
                return new PerformanceMetricsBuilder();
            case BUILD_MESSAGE_INFO:
                // Names in field-number order: type_ is 1, measurements_ with its element class
                // Measurement is 2, url_ is 3.
                return t_2.O(DEFAULT_INSTANCE, "", new Object[]{"type_", "measurements_", Measurement.class, "url_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                u0_2<PerformanceMetrics> parser = PARSER;
                // Double-checked locking: the second read under the class lock stops two racing
                // threads from each storing a parser.
                if (parser == null) {
                    synchronized (PerformanceMetrics.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new t_2.b_2<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports 1; the SET case below stores nothing and returns null.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Start kinds numbered 0 to 2; UNRECOGNIZED carries -1, but getNumber refuses to return it.
     */
    public enum AppStartType implements v_2.c_2 {
        APP_COLD_START(0),
        APP_WARM_START(1),
        APP_HOT_START(2),
        UNRECOGNIZED(-1);

        /**
         * Each *_VALUE constant equals the number given to the matching enum constant above.
         */
        public static final int APP_COLD_START_VALUE = 0;
        public static final int APP_HOT_START_VALUE = 2;
        public static final int APP_WARM_START_VALUE = 1;
        /**
         * A single shared instance, returned by getInternalValueMap on every call.
         */
        private static final v_2.d_2 VALUE_MAP = new v_2.d_2() {
        };
        private final int number;

        private AppStartType(int i) {
            this.number = i;
        }

        @Deprecated
        public static AppStartType forNumberDeprecated(int i) {
            return forNumber(i);
        }

        public static v_2.e_2 getVerifier() {
            // Always the same single AppStartTypeVerifier instance.
            return AppStartTypeVerifier.INSTANCE;
        }

        public final int getNumber() {
            // For example APP_HOT_START gives 2, while UNRECOGNIZED throws below instead of giving
            // its -1.
            if (this != UNRECOGNIZED) {
                return this.number;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        public static AppStartType forNumber(int i) {
            // Maps 0, 1 and 2 to their constants; any other number, -1 included, returns null
            // rather than UNRECOGNIZED, so callers must handle null.
            if (i == 0) {
                return APP_COLD_START;
            }
            if (i == 1) {
                return APP_WARM_START;
            }
            if (i != 2) {
                return null;
            }
            return APP_HOT_START;
        }

        public static v_2.d_2 getInternalValueMap() {
            return VALUE_MAP;
        }

        private static final class AppStartTypeVerifier implements v_2.e_2 {
            static final v_2.e_2 INSTANCE = new AppStartTypeVerifier();

            private AppStartTypeVerifier() {
            }
        }
    }

    /**
     * Nested message pairing a LifecycleEventType number (field 1) with a long timestamp (field
     * 2).
     */
    public static final class Measurement extends t_2<Measurement, Measurement.MeasurementBuilder> implements n0_2 {
        private static final Measurement DEFAULT_INSTANCE = new Measurement();
        private static volatile u0_2<Measurement> PARSER = null;
        public static final int TIMESTAMP_FIELD_NUMBER = 2;
        public static final int TYPE_FIELD_NUMBER = 1;
        private long timestamp_;
        /**
         * Holds the event number rather than the enum; the default 0 matches
         * APPLICATION_INITIALIZED.
         */
        private int type_;

        static {
            t_2.Q(Measurement.class, DEFAULT_INSTANCE);
        }

        private Measurement() {
        }

        public static MeasurementBuilder newBuilder() {
            return DEFAULT_INSTANCE.s();
        }

        private void setTimestamp(long j) {
            this.timestamp_ = j;
        }

        private void setType(LifecycleEventType lifecycleEventType) {
            // Throws IllegalArgumentException for UNRECOGNIZED and NullPointerException for null,
            // leaving type_ unchanged.
            this.type_ = lifecycleEventType.getNumber();
        }

        public LifecycleEventType getType() {
            LifecycleEventType forNumber = LifecycleEventType.forNumber(this.type_);
            // A stored number forNumber does not know, such as 9, comes back as null and is
            // reported as UNRECOGNIZED, so this never returns null.
            return forNumber == null ? LifecycleEventType.UNRECOGNIZED : forNumber;
        }

        public long getTimestamp() {
            return this.timestamp_;
        }

        @Override
        protected final Object v(t_2.c_2 method, Object obj, Object obj2) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Measurement();
                case NEW_BUILDER:
                    return new MeasurementBuilder();
                case BUILD_MESSAGE_INFO:
                    // Names in field-number order: type_ is 1, timestamp_ is 2.
                    return t_2.O(DEFAULT_INSTANCE, "", new Object[]{"type_", "timestamp_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    u0_2<Measurement> parser = PARSER;
                    // Same double-checked locking as the outer class, keyed on the Measurement
                    // class lock.
                    if (parser == null) {
                        synchronized (Measurement.class) {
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
         * Lifecycle events numbered 0 to 7 in declaration order; UNRECOGNIZED follows the same
         * rules as in AppStartType.
         */
        public enum LifecycleEventType implements v_2.c_2 {
            APPLICATION_INITIALIZED(0),
            ACTIVITY_STARTED(1),
            ACTIVITY_RESUMED(2),
            CONTENT_PROVIDER_CREATED(3),
            ACTIVITY_CREATED(4),
            APPLICATION_RUNTIME_INITIALIZED(5),
            DID_FINISH_LAUNCHING(6),
            WINDOW_DID_BECOME_VISIBLE(7),
            UNRECOGNIZED(-1);

            /**
             * Each *_VALUE constant equals the number of the matching enum constant above.
             */
            public static final int ACTIVITY_CREATED_VALUE = 4;
            public static final int ACTIVITY_RESUMED_VALUE = 2;
            public static final int ACTIVITY_STARTED_VALUE = 1;
            public static final int APPLICATION_INITIALIZED_VALUE = 0;
            public static final int APPLICATION_RUNTIME_INITIALIZED_VALUE = 5;
            public static final int CONTENT_PROVIDER_CREATED_VALUE = 3;
            public static final int DID_FINISH_LAUNCHING_VALUE = 6;
            public static final int WINDOW_DID_BECOME_VISIBLE_VALUE = 7;
            private static final v_2.d_2 VALUE_MAP = new v_2.d_2() {
            };
            private final int number;

            private LifecycleEventType(int i) {
                this.number = i;
            }

            @Deprecated
            public static LifecycleEventType forNumberDeprecated(int i) {
                return forNumber(i);
            }

            public static v_2.e_2 getVerifier() {
                // Always the same single LifecycleEventTypeVerifier instance.
                return LifecycleEventTypeVerifier.INSTANCE;
            }

            private static final class LifecycleEventTypeVerifier implements v_2.e_2 {
                static final v_2.e_2 INSTANCE = new LifecycleEventTypeVerifier();

                private LifecycleEventTypeVerifier() {
                }
            }

            public final int getNumber() {
                // Only UNRECOGNIZED is refused; every other constant returns the number it was
                // declared with.
                if (this != UNRECOGNIZED) {
                    return this.number;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            public static LifecycleEventType forNumber(int i) {
                // For example 3 gives CONTENT_PROVIDER_CREATED; any number outside 0 to 7 gives
                // null.
                switch (i) {
                    case 0:
                        return APPLICATION_INITIALIZED;
                    case 1:
                        return ACTIVITY_STARTED;
                    case 2:
                        return ACTIVITY_RESUMED;
                    case 3:
                        return CONTENT_PROVIDER_CREATED;
                    case 4:
                        return ACTIVITY_CREATED;
                    case 5:
                        return APPLICATION_RUNTIME_INITIALIZED;
                    case 6:
                        return DID_FINISH_LAUNCHING;
                    case 7:
                        return WINDOW_DID_BECOME_VISIBLE;
                    default:
                        return null;
                }
            }

            public static v_2.d_2 getInternalValueMap() {
                return VALUE_MAP;
            }
        }

        /**
         * Setters call p() before writing into the Measurement in b and return this for chaining.
         */
        public static final class MeasurementBuilder extends t_2.a_2<Measurement, MeasurementBuilder> implements n0_2 {
            private MeasurementBuilder() {
                super(Measurement.DEFAULT_INSTANCE);
            }

            public MeasurementBuilder setType(LifecycleEventType lifecycleEventType) {
                // p() has already run when the message's setType throws for UNRECOGNIZED or null.
                p();
                ((Measurement) this.b).setType(lifecycleEventType);
                return this;
            }

            public MeasurementBuilder setTimestamp(long j) {
                p();
                ((Measurement) this.b).setTimestamp(j);
                return this;
            }
        }
    }

    /**
     * Builder over a PerformanceMetrics kept in b; mutators call p() first, while
     * getMeasurementsCount and getMeasurements read b directly without it.
     */
    public static final class PerformanceMetricsBuilder extends t_2.a_2<PerformanceMetrics, PerformanceMetricsBuilder> implements n0_2 {
        public int getMeasurementsCount() {
            return ((PerformanceMetrics) this.b).getMeasurementsCount();
        }

        private PerformanceMetricsBuilder() {
            // Starts from the shared default instance rather than a new message.
            super(PerformanceMetrics.DEFAULT_INSTANCE);
        }

        public PerformanceMetricsBuilder setType(AppStartType appStartType) {
            // p() runs before the message's setType, so it has already run if UNRECOGNIZED makes
            // that call throw.
            p();
            ((PerformanceMetrics) this.b).setType(appStartType);
            return this;
        }

        public Measurement getMeasurements(int i) {
            return ((PerformanceMetrics) this.b).getMeasurements(i);
        }

        public PerformanceMetricsBuilder removeMeasurement(int i) {
            p();
            ((PerformanceMetrics) this.b).removeMeasurement(i);
            return this;
        }

        public PerformanceMetricsBuilder addMeasurements(Measurement.MeasurementBuilder measurementBuilder) {
            p();
            ((PerformanceMetrics) this.b).addMeasurements(measurementBuilder.a());
            return this;
        }

        public PerformanceMetricsBuilder setUrl(String str) {
            // The message's setUrl throws NullPointerException for null, after p() has already
            // run.
            p();
            ((PerformanceMetrics) this.b).setUrl(str);
            return this;
        }
    }
}
