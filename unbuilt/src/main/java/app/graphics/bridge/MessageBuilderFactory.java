/*
 * Wraps a boolean in a new, still unbuilt BooleanValue builder.
 */
package app.graphics.bridge;

import capture.BooleanValue;

public class MessageBuilderFactory {
  public BooleanValue.Builder newBooleanValue(boolean value) {
    BooleanValue.Builder builder = BooleanValue.newBuilder();
    builder.setValue(value);
    return builder;
  }
}
