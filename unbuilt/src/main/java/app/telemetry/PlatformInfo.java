/*
 * Protobuf-lite message with a single enum field, stored as the enum's wire number in an int.
 * PlatformInfoBuilder.setType goes through copyOnWrite to a private setter that stores
 * Platform.getNumber(), so UNRECOGNIZED can never be written. Platform turns numbers back into
 * constants with forNumber, which both its number-to-constant map and its range verifier reuse,
 * and an unknown number yields null. The default instance, the lazy parser and dynamicMethod
 * follow the same pattern as the other message classes.
 */
package app.telemetry;

import com.bravemex.protobuf.GeneratedMessageLite;
import com.bravemex.protobuf.Internal;
import com.bravemex.protobuf.MessageLiteOrBuilder;
import com.bravemex.protobuf.Parser;

public final class PlatformInfo extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int TYPE_FIELD_NUMBER = 1;
    private static final PlatformInfo DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    /**
     * Holds the wire number, not the constant, so the default instance reads 0, which forNumber
     * maps to NATIVE_MOBILE.
     */
    private int type_;

    public static final class PlatformInfoBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        /**
         * Passing UNRECOGNIZED throws IllegalArgumentException from getNumber, and passing null
         * throws NullPointerException, both before the field changes.
         */
        public PlatformInfoBuilder setType(Platform value) {
            copyOnWrite();
            ((PlatformInfo) this.instance).setType(value);
            return this;
        }

        private PlatformInfoBuilder() {
            super(PlatformInfo.DEFAULT_INSTANCE);
        }
    }

    public enum Platform implements Internal.EnumLite {
        NATIVE_MOBILE(0),
        REACT_NATIVE(1),
        JETPACK_COMPOSE(2),
        SWIFT_UI(3),
        SHOPIFY(4),
        FLUTTER(5),
        REACT_NATIVE_NEW_ARCH(6),
        /**
         * Has no wire number of its own; forNumber never returns it, since unknown numbers return
         * null.
         */
        UNRECOGNIZED(-1);

        /**
         * Each constant equals the value passed to the matching enum constant's constructor.
         */
        public static final int FLUTTER_NUMBER = 5;
        public static final int JETPACK_COMPOSE_NUMBER = 2;
        public static final int NATIVE_MOBILE_NUMBER = 0;
        public static final int REACT_NATIVE_NEW_ARCH_NUMBER = 6;
        public static final int REACT_NATIVE_NUMBER = 1;
        public static final int SHOPIFY_NUMBER = 4;
        public static final int SWIFT_UI_NUMBER = 3;
        /**
         * Number-to-constant lookup that delegates to forNumber; getEnumVerifier returns it.
         */
        private static final Internal.EnumLiteMap VERIFIER = new Internal.EnumLiteMap() {
            @Override
            public Platform findValueByNumber(int number) {
                return Platform.forNumber(number);
            }
        };
        private final int value;

        /**
         * Holder class, so INSTANCE is only created when getInternalValueMap is first called;
         * isInRange is true exactly for 0 through 6.
         */
        private static final class EnumVerifierHolder implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new EnumVerifierHolder();

            private EnumVerifierHolder() {
            }

            @Override
            public boolean isInRange(int number) {
                return Platform.forNumber(number) != null;
            }
        }

        Platform(int value) {
            this.value = value;
        }

        /**
         * Behaves exactly like forNumber.
         */
        @Deprecated
        public static Platform forNumberDeprecated(int number) {
            return forNumber(number);
        }

        public static Internal.EnumVerifier getInternalValueMap() {
            return EnumVerifierHolder.INSTANCE;
        }

        @Override
        public final int getNumber() {
            // UNRECOGNIZED has no wire number, so asking for one throws instead of handing back
            // its -1.
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        /**
         * Chained checks cover 0 through 5, then anything other than 6 returns null: 6 gives
         * REACT_NATIVE_NEW_ARCH, while 7 or -1 give null.
         */
        public static Platform forNumber(int number) {
            if (number == 0) {
                return NATIVE_MOBILE;
            }
            if (number == 1) {
                return REACT_NATIVE;
            }
            if (number == 2) {
                return JETPACK_COMPOSE;
            }
            if (number == 3) {
                return SWIFT_UI;
            }
            if (number == 4) {
                return SHOPIFY;
            }
            if (number == 5) {
                return FLUTTER;
            }
            if (number != 6) {
                return null;
            }
            return REACT_NATIVE_NEW_ARCH;
        }

        /**
         * Returns the number-to-constant map; getInternalValueMap returns the range verifier
         * instead.
         */
        public static Internal.EnumLiteMap getEnumVerifier() {
            return VERIFIER;
        }
    }

    static {
        PlatformInfo platformInfo = new PlatformInfo();
        DEFAULT_INSTANCE = platformInfo;
        GeneratedMessageLite.registerDefaultInstance(PlatformInfo.class, platformInfo);
    }

    private PlatformInfo() {
    }

    public static PlatformInfoBuilder newBuilder() {
        return (PlatformInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Stores the number so the field matches the int field named in the layout array.
     */
    private void setType(Platform value) {
        this.type_ = value.getNumber();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new PlatformInfo();
            case NEW_BUILDER:
                return new PlatformInfoBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"type_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on PlatformInfo's class lock, so at most one parser is
                // stored.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (PlatformInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
}
