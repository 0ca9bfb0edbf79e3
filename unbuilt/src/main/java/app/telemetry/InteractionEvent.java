/*
 * Defines a protobuf-lite message holding an event count, a map from string keys to uint32 counts,
 * a user ID and a repeated list of nested ScrollableNode messages, each of which holds a repeated
 * path of ElementNode messages. Each message class creates and registers one default instance in a
 * static initializer, and dynamicMethod answers the runtime's requests for new instances,
 * builders, the field layout, that default and a lazily built parser. Top-level values are written
 * only through InteractionEventBuilder, whose setters call copyOnWrite before a private mutator on
 * the builder's instance. The nested builders declare no setters of their own.
 */
package app.telemetry;

import com.bravemex.protobuf.GeneratedMessageLite;
import com.bravemex.protobuf.Internal;
import com.bravemex.protobuf.MapEntryLite;
import com.bravemex.protobuf.MapFieldLite;
import com.bravemex.protobuf.MessageLiteOrBuilder;
import com.bravemex.protobuf.Parser;
import com.bravemex.protobuf.WireFormat;

import java.util.Map;

public final class InteractionEvent extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int EVENTCOUNT_FIELD_NUMBER = 1;
    public static final int HREFACTIVITYCOUNTS_FIELD_NUMBER = 2;
    /**
     * Assigned once in the static initializer; builders start from it and the parser is built from
     * it, so it must never be mutated in place.
     */
    private static final InteractionEvent DEFAULT_INSTANCE;
    /**
     * Created on the first GET_PARSER request; volatile so the double-checked lock in
     * dynamicMethod publishes the finished parser to other threads.
     */
    private static volatile Parser PARSER = null;
    public static final int SCROLLABLENODES_FIELD_NUMBER = 5;
    public static final int USERID_FIELD_NUMBER = 3;
    private int eventCount_;
    /**
     * Starts as the shared empty map field and is swapped for a mutable copy on the first write.
     */
    private MapFieldLite hrefActivityCounts_ = MapFieldLite.emptyMapField();
    private String userID_ = "";
    /**
     * Repeated ScrollableNode messages, per the class that follows this field in the field-layout
     * array.
     */
    private Internal.ProtobufList scrollableNodes_ = GeneratedMessageLite.emptyProtobufList();

    /**
     * Nested message for one element: node name, id, a repeated class list and an nth-child index,
     * listed in the layout array in field-number order 1 to 4.
     */
    public static final class ElementNode extends GeneratedMessageLite implements MessageLiteOrBuilder {
        public static final int CLASSLIST_FIELD_NUMBER = 3;
        public static final int ID_FIELD_NUMBER = 2;
        public static final int NODENAME_FIELD_NUMBER = 1;
        public static final int NTHCHILD_FIELD_NUMBER = 4;
        private static final ElementNode DEFAULT_INSTANCE;
        private static volatile Parser PARSER;
        private Internal.ProtobufList classList_ = GeneratedMessageLite.emptyProtobufList();
        private String id_;
        private String nodeName_;
        private int nthChild_;

        /**
         * Declares no setters; it starts from ElementNode's default instance through the base
         * builder.
         */
        public static final class ElementNodeBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
            private ElementNodeBuilder() {
                super(ElementNode.DEFAULT_INSTANCE);
            }
        }

        static {
            // Runs when ElementNode is first initialized; the builder constructor and the parser
            // both read DEFAULT_INSTANCE, which this sets.
            ElementNode elementNode = new ElementNode();
            DEFAULT_INSTANCE = elementNode;
            GeneratedMessageLite.registerDefaultInstance(ElementNode.class, elementNode);
        }

        /**
         * Both string fields start as the same literal, so neither is null on a fresh instance.
         */
        private ElementNode() {
            String empty = "";
            this.nodeName_ = empty;
            this.id_ = empty;
        }

        /**
         * Single dispatch point the protobuf runtime calls for instances, builders, field layout,
         * the default and the parser; any other request throws UnsupportedOperationException.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new ElementNode();
                case NEW_BUILDER:
                    return new ElementNodeBuilder();
                case BUILD_MESSAGE_INFO:
                    // Field names appear in field-number order so the runtime can bind each number
                    // to its Java field.
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"nodeName_", "id_", "classList_", "nthChild_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking: the volatile is read once, the lock is taken only
                    // when it is null, and it is re-read inside so at most one parser is stored.
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (ElementNode.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    // Always reports the message as initialized (1), and the matching set request
                    // does nothing and returns null.
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Holds the map-entry prototype, string keys with uint32 values defaulting to 0, that the
     * field layout pairs with hrefActivityCounts_; the JVM builds it when this holder class is
     * first used.
     */
    private abstract static class HrefCountsDefaultEntry {
        static final MapEntryLite DEFAULT_ENTRY;

        private HrefCountsDefaultEntry() {
        }

        static {
            WireFormat.FieldType keyType = WireFormat.FieldType.STRING;
            DEFAULT_ENTRY = MapEntryLite.newDefaultInstance(keyType, "", WireFormat.FieldType.UINT32, 0);
        }
    }

    /**
     * Every setter calls copyOnWrite first so the instance under construction is detached from the
     * default, or from a message already built, before the private mutator writes to it.
     */
    public static final class InteractionEventBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        public InteractionEventBuilder setEventCount(int value) {
            copyOnWrite();
            ((InteractionEvent) this.instance).setEventCount(value);
            return this;
        }

        /**
         * Copies each entry of values into the message's map, replacing values for keys already
         * present; the Map parameter is raw, so key and value types are not checked at compile
         * time.
         */
        public InteractionEventBuilder putAllHrefActivityCounts(Map values) {
            copyOnWrite();
            ((InteractionEvent) this.instance).getMutableHrefActivityCountsMap().putAll(values);
            return this;
        }

        /**
         * A null value reaches the message's setUserID, whose getClass call throws
         * NullPointerException.
         */
        public InteractionEventBuilder setUserID(String value) {
            copyOnWrite();
            ((InteractionEvent) this.instance).setUserID(value);
            return this;
        }

        /**
         * Private; callers go through InteractionEvent.newBuilder, which reaches this constructor
         * via createBuilder and the NEW_BUILDER case.
         */
        private InteractionEventBuilder() {
            super(InteractionEvent.DEFAULT_INSTANCE);
        }
    }

    /**
     * Nested message with an href string, a float maximum scroll and a repeated path of
     * ElementNode messages.
     */
    public static final class ScrollableNode extends GeneratedMessageLite implements MessageLiteOrBuilder {
        public static final int HREF_FIELD_NUMBER = 1;
        public static final int MAXSCROLL_FIELD_NUMBER = 2;
        public static final int NODEPATH_FIELD_NUMBER = 3;
        private static final ScrollableNode DEFAULT_INSTANCE;
        private static volatile Parser PARSER;
        private String href_ = "";
        private float maxScroll_;
        private Internal.ProtobufList nodePath_ = GeneratedMessageLite.emptyProtobufList();

        public static final class ScrollableNodeBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
            private ScrollableNodeBuilder() {
                super(ScrollableNode.DEFAULT_INSTANCE);
            }
        }

        static {
            ScrollableNode scrollableNode = new ScrollableNode();
            DEFAULT_INSTANCE = scrollableNode;
            GeneratedMessageLite.registerDefaultInstance(ScrollableNode.class, scrollableNode);
        }

        private ScrollableNode() {
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new ScrollableNode();
                case NEW_BUILDER:
                    return new ScrollableNodeBuilder();
                case BUILD_MESSAGE_INFO:
                    // ElementNode.class follows nodePath_ to name the message type that the
                    // repeated field holds.
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"href_", "maxScroll_", "nodePath_", ElementNode.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (ScrollableNode.class) {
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

    static {
        // Must complete before any builder exists, because every builder constructor passes
        // DEFAULT_INSTANCE to its base class.
        InteractionEvent interactionEvent = new InteractionEvent();
        DEFAULT_INSTANCE = interactionEvent;
        GeneratedMessageLite.registerDefaultInstance(InteractionEvent.class, interactionEvent);
    }

    private InteractionEvent() {
    }

    private void setEventCount(int value) {
        this.eventCount_ = value;
    }

    /**
     * Returns the mutable map field as a raw Map, so putAllHrefActivityCounts can call putAll on
     * it.
     */
    private Map getMutableHrefActivityCountsMap() {
        return internalGetMutableHrefActivityCounts();
    }

    // Copies the shared map before the first write so the default instance stays untouched.
    private MapFieldLite internalGetMutableHrefActivityCounts() {
        // After the first copy isMutable is true, so later writes on the same instance reuse that
        // copy instead of copying again.
        if (!this.hrefActivityCounts_.isMutable()) {
            this.hrefActivityCounts_ = this.hrefActivityCounts_.mutableCopy();
        }
        return this.hrefActivityCounts_;
    }

    /**
     * Each call returns a new builder whose instance begins as the default.
     */
    public static InteractionEventBuilder newBuilder() {
        return (InteractionEventBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    private void setUserID(String value) {
        // Dereferences value so a null throws NullPointerException before the field is written.
        value.getClass();
        this.userID_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new InteractionEvent();
            case NEW_BUILDER:
                return new InteractionEventBuilder();
            case BUILD_MESSAGE_INFO:
                // The default entry after hrefActivityCounts_ gives the map's key and value types,
                // and ScrollableNode.class after scrollableNodes_ gives its element type.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"eventCount_", "hrefActivityCounts_", HrefCountsDefaultEntry.DEFAULT_ENTRY, "userID_", "scrollableNodes_", ScrollableNode.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Same double-checked locking as the nested messages, guarded by
                // InteractionEvent's class lock.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (InteractionEvent.class) {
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
