package com.bravemex.protobuf;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Singleton {@link Schema} registry for looking up runtime schemas by message type.
 */
final class SchemaRegistry {

    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static final SchemaRegistry DEFAULT_INSTANCE = new SchemaRegistry();
    /**
     * Schema cache.
     */
    private final ConcurrentMap<Class<?>, Schema<?>> schemas = new ConcurrentHashMap<Class<?>, Schema<?>>();
    private final SchemaFactory schemaFactory;

    private SchemaRegistry() {
        this.schemaFactory = new ReflectiveSchemaFactory();
    }

    /**
     * Gets the singleton instance.
     */
    public static SchemaRegistry getInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Registers the given schema.
     */
    public Schema<?> putSchemaIfAbsent(Class<?> messageType, Schema<?> schema) {
        ProtoUtil.checkNotNullWithMessage(messageType, "messageType");
        ProtoUtil.checkNotNullWithMessage(schema, "schema");
        return schemas.putIfAbsent(messageType, schema);
    }

    /**
     * Returns the schema for the given message type.
     */
    public Schema<?> schemaFor(final Class<?> messageType) {
        ProtoUtil.checkNotNullWithMessage(messageType, "messageType");
        // Two threads can both miss here and both build a schema. putIfAbsent keeps the first one,
        // and the other thread takes it instead of its own, so every caller gets the same instance
        // per type.
        Schema schema = schemas.get(messageType);
        if (schema == null) {
            schema = schemaFactory.createSchema(messageType);
            Schema existing = putSchemaIfAbsent(messageType, schema);
            if (existing != null) {
                schema = existing;
            }
        }
        return schema;
    }

    /**
     * Returns the schema for the given message's type.
     */
    public Schema<?> schemaFor(Object message) {
        // A null message throws NullPointerException from getClass.
        return schemaFor(message.getClass());
    }

}
