/*
 * A single message carrying one string field, filled only through its Builder. newBuilder returns
 * a Builder seeded from the shared default instance. Builder.setMessage makes the builder's
 * instance its own and then calls the private setter, which rejects null. dynamicMethod answers
 * the runtime's requests: a fresh instance, a builder, the field metadata, the default, and a
 * parser created once and then reused.
 */
package app.telemetry;

import com.bravemex.protobuf.GeneratedMessageLite;
import com.bravemex.protobuf.MessageLiteOrBuilder;
import com.bravemex.protobuf.Parser;

public final class LogMessage extends GeneratedMessageLite<LogMessage, LogMessage.Builder> implements MessageLiteOrBuilder {
  private LogMessage() {
  }

  public static final int MESSAGE_FIELD_NUMBER = 1;
  /**
   * Starts as the empty string, so an unset field reads as empty and not as null.
   */
  private String message_ = "";
  /**
   * <code>string message = 1;</code>
   * @param value The message to set.
   */
  private void setMessage(
      String value) {
    // Throws NullPointerException on a null value before the field is assigned, so message_ is
    // never null.
    value.getClass();
  
    message_ = value;
  }

  @Override
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new LogMessage();
      }
      case NEW_BUILDER: {
        return new LogMessage.Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // Names the field behind field number 1 so the runtime can tie it to message_.
          Object[] objects = new Object[] {
            "message_",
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
        // Double-checked locking. The volatile PARSER lets later calls skip the lock, and the
        // second check inside the lock stops two threads from each creating a parser.
        if (parser == null) {
          synchronized (LogMessage.class) {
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
      // The message has no required fields, so it reports itself initialized every time and has
      // nothing to store back.
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final LogMessage DEFAULT_INSTANCE;
  static {
    // Registers the default at class load. newBuilder and the Builder constructor both read
    // DEFAULT_INSTANCE, so this block must run before either is used.
    LogMessage defaultInstance = new LogMessage();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      LogMessage.class, defaultInstance);
  }

  public static LogMessage.Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  private static volatile Parser<LogMessage> PARSER;

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        LogMessage, Builder> implements
      MessageLiteOrBuilder {
    // Construct using LogMessage.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>string message = 1;</code>
     * @param value The message to set.
     * @return This builder for chaining.
     */
    public Builder setMessage(
        String value) {
      // Gives the builder its own instance before the change, so messages already built from this
      // builder keep their old value.
      copyOnWrite();
      ((LogMessage) instance)
          .setMessage(value);
      return this;
    }

  }

}
