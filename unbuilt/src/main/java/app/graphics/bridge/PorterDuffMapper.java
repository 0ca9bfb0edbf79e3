/*
 * Maps PorterDuff blend modes one to one onto CompositeOp values of the same name.
 */
package app.graphics.bridge;

import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;

import drawing.CompositeOp;

public abstract class PorterDuffMapper {
  /**
   * A null mode throws NullPointerException, because Java cannot switch on a null enum.
   */
  public static CompositeOp modeToProto(Mode mode) {
    switch(mode) {
      // Any mode without its own case falls to CLEAR through the default branch.
      case CLEAR:
      default:
        return CompositeOp.CLEAR;
      case SRC:
        return CompositeOp.SRC;
      case DST:
        return CompositeOp.DST;
      case SRC_OVER:
        return CompositeOp.SRC_OVER;
      case DST_OVER:
        return CompositeOp.DST_OVER;
      case SRC_IN:
        return CompositeOp.SRC_IN;
      case DST_IN:
        return CompositeOp.DST_IN;
      case SRC_OUT:
        return CompositeOp.SRC_OUT;
      case DST_OUT:
        return CompositeOp.DST_OUT;
      case SRC_ATOP:
        return CompositeOp.SRC_ATOP;
      case DST_ATOP:
        return CompositeOp.DST_ATOP;
      case XOR:
        return CompositeOp.XOR;
      case DARKEN:
        return CompositeOp.DARKEN;
      case LIGHTEN:
        return CompositeOp.LIGHTEN;
      case MULTIPLY:
        return CompositeOp.MULTIPLY;
      case SCREEN:
        return CompositeOp.SCREEN;
      case ADD:
        return CompositeOp.ADD;
      case OVERLAY:
        return CompositeOp.OVERLAY;
    }
  }

  /**
   * Takes an untyped value. Anything that is not a Mode, including null, gives null rather than
   * CLEAR.
   */
  public static CompositeOp objectToBlendMode(Object o) {
    return o instanceof Mode ? modeToProto((PorterDuff.Mode)o) : null;
  }
}
