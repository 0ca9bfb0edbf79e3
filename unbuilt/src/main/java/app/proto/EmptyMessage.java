package app.proto;

import com.bravemex.protobuf.n0_2;
import com.bravemex.protobuf.t_2;
import com.bravemex.protobuf.u0_2;

public final class EmptyMessage extends t_2 implements n0_2 {
    private static final EmptyMessage DEFAULT_INSTANCE = new EmptyMessage();
    private static volatile u0_2 PARSER = null;

    static {
        t_2.Q(EmptyMessage.class, DEFAULT_INSTANCE);
    }


    private EmptyMessage() {
    }


    public static EmptyMessageBuilder newBuilder() {
        return (EmptyMessageBuilder) DEFAULT_INSTANCE.s();
    }


    @Override // com.bravemex.protobuf.t_2
    protected final Object v(t_2.c_2 method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new EmptyMessage();
            case NEW_BUILDER:
                return new EmptyMessageBuilder();
            case BUILD_MESSAGE_INFO:
                return t_2.O(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                u0_2 parser = PARSER;
                if (parser == null) {
                    synchronized (EmptyMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new t_2.b_2(DEFAULT_INSTANCE);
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

    public static final class EmptyMessageBuilder extends a_2 implements n0_2 {

        private EmptyMessageBuilder() {
            super(EmptyMessage.DEFAULT_INSTANCE);
        }
    }
}
