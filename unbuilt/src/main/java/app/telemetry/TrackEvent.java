/*
 * An event message with a name, a map from property names to PropertyValue messages, and a url
 * string. It also holds the nested PropertyValue message, which has repeated string, double and
 * boolean lists. Callers start at newBuilder and set the name or merge properties through Builder
 * methods. Each of these copies the instance on write and then calls the instance's private
 * setters and mutable-map helpers, which do the actual change. The map and the lists start as
 * empty containers and are replaced by mutable copies the first time a write finds them
 * unmodifiable. Each message's dynamicMethod gives the runtime instances, builders, field
 * metadata, the default, and a lazily created shared parser.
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

public final class TrackEvent extends GeneratedMessageLite<TrackEvent, TrackEvent.Builder> implements MessageLiteOrBuilder {
  private TrackEvent() {
  }

  public static final int EVENTNAME_FIELD_NUMBER = 1;
  /**
   * Empty by default, so getEventName returns an empty string and not null before any set.
   */
  private String eventName_ = "";
  /**
   * <code>string eventName = 1;</code>
   * @return The eventName.
   */
  public String getEventName() {
    return eventName_;
  }
  /**
   * <code>string eventName = 1;</code>
   * @param value The eventName to set.
   */
  private void setEventName(
      String value) {
    // Throws NullPointerException on null before assigning, so eventName_ never becomes null.
    value.getClass();
  
    eventName_ = value;
  }

  public static final int EVENTPROPERTIES_FIELD_NUMBER = 2;
  /**
   * Default entry describing the key and value types of the eventProperties map.
   */
  private abstract static class PropertiesField {
    static final MapEntryLite<
        String, TrackEvent.PropertyValue> eventPropertiesField
            = MapEntryLite.newDefaultInstance(
                WireFormat.FieldType.STRING,
                "",
                WireFormat.FieldType.MESSAGE,
                TrackEvent.PropertyValue.getDefaultInstance());
  }
  /**
   * Starts as the empty map field. Every write must go through internalGetMutableEventProperties
   * so that it lands in a mutable copy.
   */
  private MapFieldLite<
      String, TrackEvent.PropertyValue> eventProperties_ = 
          MapFieldLite.emptyMapField();
  private Map<String, TrackEvent.PropertyValue>
  mutableEventPropertiesMap() {
    return internalGetMutableEventProperties();
  }
  private MapFieldLite<String, TrackEvent.PropertyValue>
  internalGetMutableEventProperties() {
    // Copies on first write. A non-mutable map, such as the first empty one, is replaced by a
    // mutable copy, so the shared empty map is never changed. Once the map is mutable, later calls
    // return the same object without copying again.
    if (!eventProperties_.isMutable()) {
      eventProperties_ = eventProperties_.mutableCopy();
    }
    return eventProperties_;
  }

  public static final int URL_FIELD_NUMBER = 3;
  private String url_ = "";

  @Override
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new TrackEvent();
      }
      case NEW_BUILDER: {
        return new TrackEvent.Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // Field names in field-number order: 1 eventName_, 2 eventProperties_ followed by its
          // map entry default, then 3 url_.
          Object[] objects = new Object[] {
            "eventName_",
            "eventProperties_",
            PropertiesField.eventPropertiesField,
            "url_",
          };
          String info = "";
          return GeneratedMessageLite.newMessageInfo(
              DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        // Double-checked locking on the volatile PARSER, so exactly one parser is created even
        // when threads race.
        if (parser == null) {
          synchronized (TrackEvent.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      // No required fields, so the message is always reported initialized.
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    // Reached for any request the switch above does not handle.
    throw new UnsupportedOperationException();
  }


  private static final TrackEvent DEFAULT_INSTANCE;
  static {
    // Registers the default at class load so newBuilder and Builder can rely on DEFAULT_INSTANCE.
    TrackEvent defaultInstance = new TrackEvent();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      TrackEvent.class, defaultInstance);
  }

  public static TrackEvent.Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  private static volatile Parser<TrackEvent> PARSER;

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        TrackEvent, Builder> implements
      MessageLiteOrBuilder {
    // Construct using TrackEvent.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>map&lt;string, .TrackEvent.PropertyValue&gt; eventProperties = 2;</code>
     */
    public Builder putAllEventProperties(
        Map<String, TrackEvent.PropertyValue> values) {
      // copyOnWrite runs first so the change lands in the builder's own instance.
      // mutableEventPropertiesMap then copies the map if needed before putAll. If a key already
      // exists, its PropertyValue is replaced by the new one.
      copyOnWrite();
      ((TrackEvent) instance)
          .mutableEventPropertiesMap().putAll(values);
      return this;
    }

    /**
     * <code>string eventName = 1;</code>
     * @return The eventName.
     */
    public String getEventName() {
      // Reads the builder's current instance without copying, so it shows every set made so far.
      return ((TrackEvent) instance).getEventName();
    }
    /**
     * <code>string eventName = 1;</code>
     * @param value The eventName to set.
     * @return This builder for chaining.
     */
    public Builder setEventName(
        String value) {
      // Copies the instance before the change, so messages already built keep their name.
      copyOnWrite();
      ((TrackEvent) instance)
          .setEventName(value);
      return this;
    }

  }

  public static final class PropertyValue extends
      GeneratedMessageLite<
        PropertyValue, PropertyValue.Builder> implements
      MessageLiteOrBuilder {
    private PropertyValue() {
      // All three lists start as the runtime's empty lists. The ensure methods swap in a
      // modifiable copy before the first add.
      stringVal_ = GeneratedMessageLite.emptyProtobufList();
      doubleVal_ = GeneratedMessageLite.emptyDoubleList();
      boolVal_ = GeneratedMessageLite.emptyBooleanList();
    }
    public static final int STRINGVAL_FIELD_NUMBER = 1;
    private Internal.ProtobufList<String> stringVal_;
    private void ensureStringValMutable() {
      Internal.ProtobufList<String> tmp = stringVal_;
      // For example, the first addAllStringVal finds the first empty list unmodifiable and
      // replaces it with a copy. A second call finds it modifiable and appends in place.
      if (!tmp.isModifiable()) {
        stringVal_ = 
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    private void addAllStringVal(
        Iterable<String> values) {
      ensureStringValMutable();
      // Appends the elements of values after any existing entries, in iteration order.
      com.bravemex.protobuf.AbstractMessageLite.addAll(
          values, stringVal_);
    }

    public static final int DOUBLEVAL_FIELD_NUMBER = 2;
    private Internal.DoubleList doubleVal_;
    private int doubleValMemoizedSerializedSize = -1;
    private void ensureDoubleValMutable() {
      Internal.DoubleList tmp = doubleVal_;
      // Same copy-before-write step as ensureStringValMutable, applied to the primitive double
      // list.
      if (!tmp.isModifiable()) {
        doubleVal_ = GeneratedMessageLite.mutableCopy(
            tmp);
       }
    }
    private void addAllDoubleVal(
        Iterable<? extends Double> values) {
      ensureDoubleValMutable();
      com.bravemex.protobuf.AbstractMessageLite.addAll(values, doubleVal_);
    }

    public static final int BOOLVAL_FIELD_NUMBER = 3;
    private Internal.BooleanList boolVal_;
    private int boolValMemoizedSerializedSize = -1;
    /**
     * TrackEvent's map entry default calls this, so PropertyValue's static block runs before that
     * entry exists.
     */
    public static PropertyValue getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static PropertyValue.Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PropertyValue();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            // Field names in field-number order: 1 stringVal_, 2 doubleVal_, 3 boolVal_.
            Object[] objects = new Object[] {
              "stringVal_",
              "doubleVal_",
              "boolVal_",
            };
            String info = "";
            return GeneratedMessageLite.newMessageInfo(
                DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking, as in the outer message, keeps the parser to one shared
          // instance.
          Parser parser = PARSER;
          if (parser == null) {
            synchronized (PropertyValue.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // With no required fields, every PropertyValue reports itself initialized.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final PropertyValue DEFAULT_INSTANCE;
    static {
      // Registers the default at class load. getDefaultInstance and Builder both read it.
      PropertyValue defaultInstance = new PropertyValue();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        PropertyValue.class, defaultInstance);
    }

    private static volatile Parser<PropertyValue> PARSER;

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          PropertyValue, Builder> implements
        MessageLiteOrBuilder {
      // Construct using TrackEvent.PropertyValue.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>repeated string stringVal = 1;</code>
       * @param values The stringVal to add.
       * @return This builder for chaining.
       */
      public Builder addAllStringVal(
          Iterable<String> values) {
        // Copies the instance first so the strings are added to this builder's instance only.
        copyOnWrite();
        ((PropertyValue) instance)
            .addAllStringVal(values);
        return this;
      }

      /**
       * <code>repeated double doubleVal = 2;</code>
       * @param values The doubleVal to add.
       * @return This builder for chaining.
       */
      public Builder addAllDoubleVal(
          Iterable<? extends Double> values) {
        // Copies the instance first, then appends the doubles through the instance's
        // ensure-and-add path.
        copyOnWrite();
        ((PropertyValue) instance)
            .addAllDoubleVal(values);
        return this;
      }

    }
  }

}
