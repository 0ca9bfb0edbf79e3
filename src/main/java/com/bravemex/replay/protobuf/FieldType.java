/*
 * Encoding kinds that the field enums use to say how each value is written.
 */
package com.bravemex.replay.protobuf;

public enum FieldType {

  BOOL, ENUM, FLOAT, SINT32, STRING, UINT32, LENGTH, DOUBLE,
  REPEATED_FLOAT, REPEATED_SINT32, REPEATED_STRING
}
