/*
 * Defines three immutable message types for a captured resource. CaptureResource holds a total
 * capture time and, in a oneof slot, a BitmapResource. BitmapResource holds two integer-keyed
 * maps, one of Bitmap2 messages and one of strings. Bitmap2 holds raw contents bytes plus width,
 * height and density. Callers assemble values through the nested builders, which call copyOnWrite
 * before each change and then write to the builder's private instance through private setters.
 * Each class registers a shared default instance in its static block, answers the runtime's
 * dynamicMethod requests from it, and creates its parser lazily on first request.
 */
package capture;

import com.bravemex.protobuf.ByteString;
import com.bravemex.protobuf.GeneratedMessageLite;
import com.bravemex.protobuf.MapEntryLite;
import com.bravemex.protobuf.MapFieldLite;
import com.bravemex.protobuf.MessageLiteOrBuilder;
import com.bravemex.protobuf.Parser;
import com.bravemex.protobuf.WireFormat;

import java.util.Map;

public final class CaptureResource extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int BITMAPRESOURCE_FIELD_NUMBER = 1;
    /**
     * Created lazily in the GET_PARSER case; volatile so the double-checked lock publishes a fully
     * built parser to other threads.
     */
    private static volatile Parser PARSER;
    public static final int TOTALCAPTURETIME_FIELD_NUMBER = 2;
    public static final int WEBPRESOURCE_FIELD_NUMBER = 4;
    /**
     * Shared empty prototype that builders start from; builders reach it only through copyOnWrite,
     * so it is never changed in place.
     */
    private static final CaptureResource DEFAULT_INSTANCE = new CaptureResource();
    /**
     * Holds the current oneof value, while resourceCase_ records which field that is, with 0
     * meaning nothing has been set.
     */
    private Object resource_;
    private double totalCaptureTime_;
    private int resourceCase_ = 0;

    /**
     * The cast holds because the NEW_BUILDER case of dynamicMethod constructs a
     * CaptureResourceBuilder.
     */
    public static CaptureResourceBuilder newBuilder() {
        return (CaptureResourceBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static final class CaptureResourceBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        public CaptureResourceBuilder setTotalCaptureTime(double v) {
            // copyOnWrite gives the builder its own instance first, so the shared default and any
            // message already built stay unchanged.
            copyOnWrite();
            ((CaptureResource) instance).setTotalCaptureTime(v);
            return this;
        }

        /**
         * The given builder is built at this moment and the result is stored in the oneof, so
         * later changes to that builder are not seen here.
         */
        public CaptureResourceBuilder setWebResource(BitmapResource.BitmapResourceBuilder bitmapResourceBuilder) {
            copyOnWrite();
            ((CaptureResource) instance).setWebResource((BitmapResource) bitmapResourceBuilder.build());
            return this;
        }

        /**
         * Private, so builders come only from newBuilder through the NEW_BUILDER case.
         */
        private CaptureResourceBuilder() {
            super(CaptureResource.DEFAULT_INSTANCE);
        }
    }

    public static final class BitmapResource extends GeneratedMessageLite implements MessageLiteOrBuilder {
        public static final int BITMAPS_FIELD_NUMBER = 1;
        public static final int IDMAP_FIELD_NUMBER = 2;
        private static volatile Parser PARSER;
        private static final BitmapResource DEFAULT_INSTANCE = new BitmapResource();
        /**
         * Both maps start as the shared empty map field, which is immutable; the internalMutable
         * methods swap in a mutable copy before the first write.
         */
        private MapFieldLite bitmaps_ = MapFieldLite.emptyMapField();
        private MapFieldLite idMap_ = MapFieldLite.emptyMapField();

        public static BitmapResourceBuilder newBuilder() {
            return (BitmapResourceBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        private Map mutableBitmapMap() {
            return internalMutableBitmaps();
        }

        private Map mutableIdMap() {
            return internalMutableIdMap();
        }

        /**
         * Copies only when the current map is not mutable, so repeated writes to the same instance
         * reuse one copy instead of copying each time.
         */
        private MapFieldLite internalMutableBitmaps() {
            if (!bitmaps_.isMutable()) {
                bitmaps_ = bitmaps_.mutableCopy();
            }
            return bitmaps_;
        }

        /**
         * Same copy-before-write rule as internalMutableBitmaps, applied to the string map.
         */
        private MapFieldLite internalMutableIdMap() {
            if (!idMap_.isMutable()) {
                idMap_ = idMap_.mutableCopy();
            }
            return idMap_;
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(BitmapResource.class, DEFAULT_INSTANCE);
        }

        public static final class BitmapResourceBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
            public BitmapResourceBuilder putBitmaps(int i, Bitmap2 bitmap) {
                // getClass() serves as a null check: a null bitmap throws NullPointerException
                // here, before copyOnWrite, so the builder is left unchanged.
                bitmap.getClass();
                copyOnWrite();
                ((BitmapResource) instance).mutableBitmapMap().put(i, bitmap);
                return this;
            }

            /**
             * Copies each entry of the given map in; a key already present is overwritten by the
             * new value, as with Map.putAll.
             */
            public BitmapResourceBuilder putAllIdMap(Map map) {
                copyOnWrite();
                ((BitmapResource) instance).mutableIdMap().putAll(map);
                return this;
            }

            private BitmapResourceBuilder() {
                super(BitmapResource.DEFAULT_INSTANCE);
            }
        }

        private BitmapResource() {
        }

        // Default map entry for the bitmaps field (uint32 -> Bitmap2)
        private abstract static class BitmapsEntryHolder {
            /**
             * The nested holder class defers creating this descriptor until BUILD_MESSAGE_INFO
             * first reads it; the value default comes from Bitmap2.defaultInstance.
             */
            static final MapEntryLite bitmapsEntryDescriptor = MapEntryLite.newDefaultInstance(WireFormat.FieldType.UINT32, 0, WireFormat.FieldType.MESSAGE, Bitmap2.defaultInstance());
        }

        // Default map entry for the idMap field (uint32 -> string)
        private abstract static class IdMapEntryHolder {
            /**
             * Created on first use through the same holder idiom as the bitmaps descriptor.
             */
            static final MapEntryLite idMapEntryDescriptor = MapEntryLite.newDefaultInstance(WireFormat.FieldType.UINT32, 0, WireFormat.FieldType.STRING, "");
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Single dispatch point the runtime calls for creation, schema, defaults and parsing;
            // arg0 and arg1 are not used by any case here.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new BitmapResource();
                case NEW_BUILDER:
                    return new BitmapResourceBuilder();
                case BUILD_MESSAGE_INFO:
                    // Pairs each map field name with its entry descriptor; the runtime binds these
                    // names to the fields above, so they must match exactly.
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitmaps_", BitmapsEntryHolder.bitmapsEntryDescriptor, "idMap_", IdMapEntryHolder.idMapEntryDescriptor});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking: read the volatile field once, then recheck under the
                    // class lock so concurrent first calls still create just one parser.
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (BitmapResource.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    // Reports the message as initialized without checking any field; the SET case
                    // below stores nothing.
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    // Any request not listed above is rejected with UnsupportedOperationException.
                    throw new UnsupportedOperationException();
            }
        }
    }

    public static final class Bitmap2 extends GeneratedMessageLite implements MessageLiteOrBuilder {
        public static final int CONTENTS_FIELD_NUMBER = 1;
        public static final int DENSITY_FIELD_NUMBER = 4;
        public static final int HEIGHT_FIELD_NUMBER = 3;
        private static volatile Parser PARSER;
        public static final int WIDTH_FIELD_NUMBER = 2;
        private static final Bitmap2 DEFAULT_INSTANCE = new Bitmap2();
        private int density_;
        private int height_;
        private int width_;
        /**
         * Starts as ByteString.EMPTY rather than null, so an unset message reads as zero bytes.
         */
        private ByteString contents_ = ByteString.EMPTY;

        public static BitmapBuilder newBuilder() {
            return (BitmapBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(Bitmap2.class, DEFAULT_INSTANCE);
        }

        public static final class BitmapBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
            /**
             * Replaces the whole contents; a null value throws inside setContents after
             * copyOnWrite has already run.
             */
            public BitmapBuilder setContents(ByteString value) {
                copyOnWrite();
                ((Bitmap2) instance).setContents(value);
                return this;
            }

            private BitmapBuilder() {
                super(Bitmap2.DEFAULT_INSTANCE);
            }
        }

        private Bitmap2() {
        }

        /**
         * Used by BitmapsEntryHolder as the default value of each bitmap map entry.
         */
        public static Bitmap2 defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void setContents(ByteString value) {
            // getClass() rejects null with NullPointerException, so contents_ is never null.
            value.getClass();
            this.contents_ = value;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Bitmap2();
                case NEW_BUILDER:
                    return new BitmapBuilder();
                case BUILD_MESSAGE_INFO:
                    // Lists the four scalar fields by name for the runtime to bind; renaming a
                    // field requires changing its name here too.
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"contents_", "width_", "height_", "density_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        // Same lazy, locked parser creation as in BitmapResource, guarded on
                        // Bitmap2.class.
                        synchronized (Bitmap2.class) {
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

    /**
     * Private; instances come only from DEFAULT_INSTANCE, the NEW_MUTABLE_INSTANCE case or a
     * builder.
     */
    private CaptureResource() {
    }

    /**
     * Accepts any double with no range check; 0.0 is also the value an unset message reports.
     */
    private void setTotalCaptureTime(double value) {
        this.totalCaptureTime_ = value;
    }

    private void setWebResource(BitmapResource bitmapResource) {
        // A null argument throws here before resource_ or resourceCase_ changes, so the two fields
        // stay consistent.
        bitmapResource.getClass();
        this.resource_ = bitmapResource;
        // oneof case 4 is the webp resource field
        this.resourceCase_ = 4;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(CaptureResource.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CaptureResource();
            case NEW_BUILDER:
                return new CaptureResourceBuilder();
            case BUILD_MESSAGE_INFO:
                // Names the oneof value and case fields first, then the class and field references
                // the runtime reads in sequence, so the array order must stay aligned with the
                // fields it describes.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"resource_", "resourceCase_", BitmapResource.class, "totalCaptureTime_", BitmapResource.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    // Locks on CaptureResource.class so that only one parser is ever created for
                    // this type.
                    synchronized (CaptureResource.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // As in the nested types, initialization is reported without checking any field.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
