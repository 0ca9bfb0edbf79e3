/*
 * Maps each canvas drawing property to its protobuf field number and to a FieldType that says how
 * its value is encoded. Numbers run from 1 to 61 in declaration order with no gaps, and the
 * REPEATED kinds mark list values such as pts, colors and fontFamilies.
 */
package com.bravemex.replay.protobuf;

import static com.bravemex.replay.protobuf.FieldType.*;

public enum CanvasField {
  type(1, ENUM),
  viewId(2, UINT32),
  bitmapId(3, UINT32),
  left(4, SINT32),
  top(5, SINT32),
  right(6, SINT32),
  bottom(7, SINT32),
  x0(8, SINT32),
  y0(9, SINT32),
  x1(10, SINT32),
  y1(11, SINT32),
  radius(12, FLOAT),
  startAngle(13, FLOAT),
  sweepAngle(14, FLOAT),
  useCenter(15, BOOL),
  pts(16, REPEATED_FLOAT),
  offset(17, UINT32),
  count(18, UINT32),
  degrees(19, FLOAT),
  text(20, STRING),
  isRtl(21, BOOL),
  /**
   * SINT32 uses zigzag encoding, so negative ints, such as a color whose top bit is set, still
   * encode compactly.
   */
  color(22, SINT32),
  compositeType(23, ENUM),
  outerRectLeft(24, SINT32),
  outerRectTop(25, SINT32),
  outerRectRight(26, SINT32),
  outerRectBottom(27, SINT32),
  outerRx(28, FLOAT),
  outerRy(29, FLOAT),
  outerRadii(30, REPEATED_FLOAT),
  innerRectLeft(31, SINT32),
  innerRectTop(32, SINT32),
  innerRectRight(33, SINT32),
  innerRectBottom(34, SINT32),
  innerRx(35, FLOAT),
  innerRy(36, FLOAT),
  innerRadii(37, REPEATED_FLOAT),
  strokeWidth(38, UINT32),
  paintStyle(39, ENUM),
  textAlign(40, ENUM),
  textSize(41, FLOAT),
  typefaceStyle(42, ENUM),
  weight(43, UINT32),
  defaultTypeface(44, ENUM),
  colorFilterColor(45, SINT32),
  gradientType(46, ENUM),
  colors(47, REPEATED_SINT32),
  gradientX0(48, SINT32),
  gradientY0(49, SINT32),
  tileMode(50, ENUM),
  radialGradientRadius(51, FLOAT),
  gradientX1(52, SINT32),
  gradientY1(53, SINT32),
  textScaleX(54, FLOAT),
  textSkewX(55, FLOAT),
  compositeWidth(56, UINT32),
  compositeHeight(57, UINT32),
  heightMultiplier(58, UINT32),
  fontFamilies(59, REPEATED_STRING),
  isNotRendered(60, BOOL),
  clipType(61, ENUM);

  private final int number;
  private final FieldType fieldType;

  CanvasField(int number, FieldType type) {
    this.number = number;
    this.fieldType = type;
  }

  int getNumber() {
    return number;
  }

  FieldType getType() {
    return fieldType;
  }
}
