/*
 * Defines a message that holds a capture-limit kind, stored as its int number, and a list of
 * CapturedBitmap records, each with an id, original and compressed byte counts, and a hash string.
 * Callers fill values through the nested builders. Each builder method calls p() and then a
 * private setter on the object in b; the list setters first run ensureSkippedCapturesMutable.
 * Static blocks register the default instances with t_2.Q. Each v override answers the same method
 * codes: new instances, builders, field metadata, the default instance, and a lazily created
 * parser.
 */
package app.proto;

import com.bravemex.protobuf.n0_2;
import com.bravemex.protobuf.t_2;
import com.bravemex.protobuf.u0_2;
import com.bravemex.protobuf.v_2;

public final class CaptureLimits extends t_2 implements n0_2 {
    public static final int CAPTURELIMITTYPE_FIELD_NUMBER = 1;
    private static final CaptureLimits DEFAULT_INSTANCE = new CaptureLimits();
    /**
     * Created lazily by the GET_PARSER case. It is volatile so that a thread reading it outside
     * the lock sees a fully built parser once another thread has stored one.
     */
    private static volatile u0_2 PARSER = null;
    public static final int SKIPPEDCAPTURES_FIELD_NUMBER = 2;
    /**
     * Holds the enum's number rather than the enum, so the default 0 reads back through forNumber
     * as single.
     */
    private int captureLimitType_;
    private v_2.g_2 skippedCaptures_;

    static {
        t_2.Q(CaptureLimits.class, DEFAULT_INSTANCE);
    }

    /**
     * Each constant's number equals its ordinal except UNRECOGNIZED, which carries -1 and is never
     * returned by forNumber.
     */
    public enum CaptureLimitType implements v_2.c_2 {

        single(0),
        total(1),
        singleBackground(2),
        totalBackground(3),
        unhashable(4),
        UNRECOGNIZED(-1);

        /**
         * These repeat the numbers passed to the constructors, e.g. SINGLE_BACKGROUND_NUMBER 2 for
         * singleBackground(2), so the two must change together.
         */
        public static final int SINGLE_BACKGROUND_NUMBER = 2;
        public static final int SINGLE_NUMBER = 0;
        public static final int TOTAL_BACKGROUND_NUMBER = 3;
        public static final int TOTAL_NUMBER = 1;
        public static final int UNHASHABLE_NUMBER = 4;
        private static final v_2.d_2 VALUE_MAP = new v_2.d_2() {
        };
        private final int number;

        private static final class LimitTypeVerifier implements v_2.e_2 {
            static final v_2.e_2 INSTANCE = new CaptureLimitType.LimitTypeVerifier();

            private LimitTypeVerifier() {
            }
        }


        private CaptureLimitType(int number) {
            this.number = number;
        }

        /**
         * Same lookup as forNumber under a second name; it also gives null for unmatched numbers.
         */
        @Deprecated
        public static CaptureLimitType forNumberDeprecated(int value) {
            return forNumber(value);
        }

        public static v_2.e_2 getVerifier() {
            return CaptureLimitType.LimitTypeVerifier.INSTANCE;
        }

        @Override // com.bravemex.protobuf.v_2.c_2
        public final int getNumber() {
            if (this != CaptureLimitType.UNRECOGNIZED) {
                return this.number;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        /**
         * Maps 0 through 4 to their constants. Any other value, including -1, gives null rather
         * than UNRECOGNIZED, so callers must check for null.
         */
        public static CaptureLimitType forNumber(int value) {
            switch (value) {
                case 0: {
                    return CaptureLimitType.single;
                }
                case 1: {
                    return CaptureLimitType.total;
                }
                case 2: {
                    return CaptureLimitType.singleBackground;
                }
                case 3: {
                    return CaptureLimitType.totalBackground;
                }
                case 4: {
                    return CaptureLimitType.unhashable;
                }
            }

            return null;
        }


        public static v_2.d_2 getValueMap() {
            return CaptureLimitType.VALUE_MAP;
        }
    }
    /**
     * One skipped-capture record. Its field numbers are bitmapId 1, originalBytes 2,
     * compressedBytes 3 and bitmapHash 4.
     */
    public static final class CapturedBitmap extends t_2 implements n0_2 {
        public static final int BITMAPHASH_FIELD_NUMBER = 4;
        public static final int BITMAPID_FIELD_NUMBER = 1;
        public static final int COMPRESSEDBYTES_FIELD_NUMBER = 3;
        private static final CapturedBitmap DEFAULT_INSTANCE = new CapturedBitmap();
        public static final int ORIGINALBYTES_FIELD_NUMBER = 2;
        private static volatile u0_2 PARSER;
        private int bitmapId_;
        /**
         * Made non-null in the constructor and replaced only by setBitmapHash, which rejects null.
         */
        private String bitmapHash_;
        private int compressedBytes_;
        private int originalBytes_;

        static {
            t_2.Q(CapturedBitmap.class, DEFAULT_INSTANCE);
        }


        public static final class CapturedBitmapBuilder extends a_2 implements n0_2 {
            /**
             * Each builder setter calls p() first, then casts b to CapturedBitmap and calls the
             * matching private setter. It returns this so calls chain, e.g.
             * newBuilder().setBitmapId(7).setOriginalBytes(4096).
             */
            public CaptureLimits.CapturedBitmap.CapturedBitmapBuilder setBitmapId(int value) {
                p();
                ((CaptureLimits.CapturedBitmap) b).setBitmapId(value);
                return this;
            }
            public CaptureLimits.CapturedBitmap.CapturedBitmapBuilder setOriginalBytes(int value) {
                p();
                ((CaptureLimits.CapturedBitmap) b).setOriginalBytes(value);
                return this;
            }


            public CaptureLimits.CapturedBitmap.CapturedBitmapBuilder setCompressedBytes(int value) {
                p();
                ((CaptureLimits.CapturedBitmap) b).setCompressedBytes(value);
                return this;
            }

            public CaptureLimits.CapturedBitmap.CapturedBitmapBuilder setBitmapHash(String value) {
                p();
                ((CaptureLimits.CapturedBitmap) b).setBitmapHash(value);
                return this;
            }
            /**
             * Private and built on the shared default instance; v's NEW_BUILDER case creates it,
             * and outside code obtains one from newBuilder.
             */
            private CapturedBitmapBuilder() {
                super(CaptureLimits.CapturedBitmap.DEFAULT_INSTANCE);
            }
        }

        private CapturedBitmap() {
            this.bitmapHash_ = "";
        }

        private void setBitmapId(int value) {
            this.bitmapId_ = value;
        }

        private void setOriginalBytes(int value) {
            this.originalBytes_ = value;
        }

        private void setCompressedBytes(int value) {
            this.compressedBytes_ = value;
        }

        public static CaptureLimits.CapturedBitmap.CapturedBitmapBuilder newBuilder() {
            // Casts whatever s() returns on the default instance to this builder type.
            return (CaptureLimits.CapturedBitmap.CapturedBitmapBuilder) DEFAULT_INSTANCE.s();
        }

        private void setBitmapHash(String value) {
            // getClass() is called only to throw NullPointerException on a null value before the
            // field is assigned.
            value.getClass();
            this.bitmapHash_ = value;
        }

        // v() 方法：根据 t_2.c_2 枚举值，处理不同类型的操作
        @Override // com.bravemex.protobuf.t_2
        protected final Object v(c_2 method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:  // 创建可变实例
                {
                    return new CapturedBitmap();
                }
                case NEW_BUILDER:  // 创建Builder
                {
                    return new CaptureLimits.CapturedBitmap.CapturedBitmapBuilder();
                }
                case BUILD_MESSAGE_INFO:  // 构建消息元数据
                {
                    // Names follow field-number order 1 to 4, not declaration order: bitmapId_,
                    // originalBytes_, compressedBytes_, bitmapHash_.
                    Object[] fields = new Object[]{"bitmapId_", "originalBytes_", "compressedBytes_", "bitmapHash_"};
                    return t_2.O(CapturedBitmap.DEFAULT_INSTANCE, "", fields);  // 返回消息元数据
                }
                case GET_DEFAULT_INSTANCE:  // 获取默认实例
                {
                    return CapturedBitmap.DEFAULT_INSTANCE;
                }
                case GET_PARSER:  // 获取解析器
                {
                    // Double-checked creation: the unlocked read skips the lock once a parser
                    // exists. The second read inside the lock stops two threads that both saw null
                    // from each building a parser.
                    u0_2 parser = CapturedBitmap.PARSER;
                    if (parser == null) {
                        synchronized (CaptureLimits.CapturedBitmap.class) {  // 使用同步代码块保证线程安全
                            parser = CapturedBitmap.PARSER;
                            if (parser == null) {
                                parser = new t_2.b_2(DEFAULT_INSTANCE);  // 如果为空，则创建新的解析器
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;  // 返回解析器
                }
                case GET_MEMOIZED_IS_INITIALIZED:  // 获取内存中的初始化标志
                {
                    // Always reports 1 without inspecting any field; the SET case below stores
                    // nothing.
                    return (byte) 1;  // 返回 1，表示已初始化
                }
                case SET_MEMOIZED_IS_INITIALIZED: {  // 设置初始化标志
                    return null;
                }
            }
            // Reached for any method code the switch does not list.
            throw new UnsupportedOperationException();  // 如果方法不支持，则抛出异常
        }



    }

    /**
     * Builder for the outer message. As with the bitmap builder, each method calls p() before
     * changing the CaptureLimits held in b, and returns this.
     */
    public static final class CaptureLimitsBuilder extends a_2 implements n0_2 {
        public CaptureLimitsBuilder addAllSkippedCaptures(Iterable<? extends CaptureLimits.CapturedBitmap> values) {
            p();
            ((CaptureLimits) b).addAllSkippedCaptures(values);
            return this;
        }

        /**
         * Passing UNRECOGNIZED makes the delegated getNumber call throw IllegalArgumentException,
         * and null throws NullPointerException; in both cases the stored type is unchanged.
         */
        public CaptureLimitsBuilder setCaptureLimitType(CaptureLimitType value) {
            p();
            ((CaptureLimits) b).setCaptureLimitType(value);
            return this;
        }


        /**
         * Adds the object that a() returns on the given bitmap builder, cast to CapturedBitmap,
         * not the builder itself.
         */
        public CaptureLimitsBuilder addSkippedCapturesBuilder(CapturedBitmap.CapturedBitmapBuilder builderForValue) {
            p();
            ((CaptureLimits) this.b).addSkippedCaptures((CaptureLimits.CapturedBitmap) builderForValue.a());
            return this;
        }

        public CaptureLimitsBuilder addSkippedCapture(CapturedBitmap capture) {
            p();
            ((CaptureLimits) b).addSkippedCaptures(capture);
            return this;
        }
        private CaptureLimitsBuilder() {
            super(CaptureLimits.DEFAULT_INSTANCE);
        }
    }

    private CaptureLimits() {
        // The initial list comes from z(); the first add swaps it out if j() reports false.
        this.skippedCaptures_ = z();
    }

    /**
     * Reads the field once, and when j() on that list returns false, stores the list from t_2.M in
     * its place. Every add method calls this first, so adds go to the list left in the field.
     */
    private void ensureSkippedCapturesMutable() {
        v_2.g_2 captures = this.skippedCaptures_;
        if (!captures.j()) {
            this.skippedCaptures_ = t_2.M(captures);
        }

    }

    public static CaptureLimits.CaptureLimitsBuilder newBuilder() {
        return (CaptureLimits.CaptureLimitsBuilder)DEFAULT_INSTANCE.s();
    }

    private void addAllSkippedCaptures(Iterable<? extends CaptureLimits.CapturedBitmap> values) {
        // Runs before the call below because that call receives whatever list is in the field at
        // that moment.
        this.ensureSkippedCapturesMutable();
        com.bravemex.protobuf.a_2.j(values, this.skippedCaptures_);
    }

    private void setCaptureLimitType(CaptureLimits.CaptureLimitType value) {
        // Stores the enum's number, e.g. totalBackground stores 3.
        this.captureLimitType_ = value.getNumber();
    }

    private void addSkippedCaptures(CaptureLimits.CapturedBitmap value) {
        // The null check comes before ensureSkippedCapturesMutable, so a null value throws without
        // swapping the list.
        value.getClass();
        this.ensureSkippedCapturesMutable();
        this.skippedCaptures_.add(value);
    }

    @Override
    protected final Object v(t_2.c_2 method, Object arg0, Object arg1) {
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new CaptureLimits();
            case NEW_BUILDER:
                return new CaptureLimits.CaptureLimitsBuilder();
            case BUILD_MESSAGE_INFO:
                // The trailing CapturedBitmap.class follows skippedCaptures_ and names the element
                // type of that list. Otherwise the names follow field numbers 1 and 2.
                Object[] fields = new Object[]{"captureLimitType_", "skippedCaptures_", CaptureLimits.CapturedBitmap.class};
                return t_2.O(DEFAULT_INSTANCE, "", fields);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Same double-checked lazy creation as in CapturedBitmap, but locking on
                // CaptureLimits.class.
                u0_2 parser = PARSER;
                if (parser == null) {
                    synchronized(CaptureLimits.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new t_2.b_2(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte)1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
