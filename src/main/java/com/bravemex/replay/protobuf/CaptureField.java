/*
 * Field numbers and encodings for a capture record: length-delimited operations, plus size, a
 * partial flag and timings stored as doubles.
 */
package com.bravemex.replay.protobuf;

import static com.bravemex.replay.protobuf.FieldType.*;

public enum CaptureField {
  operations(1, LENGTH),
  width(2, UINT32),
  height(3, UINT32),
  totalCaptureTime(4, DOUBLE),
  isPartialCapture(5, BOOL),
  snapshotDurationNs(6, DOUBLE),
  processDurationNs(7, DOUBLE);

  private final int number;
  private final FieldType type;

  CaptureField(int number, FieldType type) {
    this.number = number;
    this.type = type;
  }

  int getNumber() {
    return number;
  }

  FieldType getType() {
    return type;
  }
}
