/*
 * Copies a LinearGradient's private endpoints, stop positions, tile mode and colors into a
 * GraphicsWriter through reflection. The static initializer looks up every field once. If any
 * lookup fails, the class is marked unsupported and writeLinearGradient writes nothing.
 * ShaderSerializer calls it for linear shaders.
 */
package app.graphics.bridge;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;

import com.bravemex.core.graphics.GraphicsKey;
import com.bravemex.core.graphics.GraphicsWriter;

import drawing.GradientType;
import util.ColorUtils;
import util.ReflectionUtil;

import java.lang.reflect.Field;

public abstract class LinearGradientReflector {

  private static final Field x0Field;
  private static final Field y0Field;
  private static final Field x1Field;
  private static final Field y1Field;
  private static final Field positionsField;
  private static final Field tileModeField;
  private static final Field colorsField;
  private static final Field color0Field;
  private static final Field color1Field;
  private static final Field colorLongsField;
  /**
   * True only when every lookup succeeded. It gates all reflective reads.
   */
  private static final boolean supported;

  static {
    Field mX0 = null;
    Field mY0 = null;
    Field mX1 = null;
    Field mY1 = null;
    Field mPositions = null;
    Field mTileMode = null;
    Field mColors = null;
    Field mColor0 = null;
    Field mColor1 = null;
    Field mColorLongs = null;
    boolean success = false;
    try {
      Class<?> clazz = LinearGradient.class;

      mX0 = ReflectionUtil.findField(clazz, "mX0");
      mY0 = ReflectionUtil.findField(clazz, "mY0");
      mX1 = ReflectionUtil.findField(clazz, "mX1");
      mY1 = ReflectionUtil.findField(clazz, "mY1");
      mPositions = ReflectionUtil.findField(clazz, "mPositions");
      mTileMode = ReflectionUtil.findField(clazz, "mTileMode");
      mColors = ReflectionUtil.findField(clazz, "mColors");
      mColor0 = ReflectionUtil.findField(clazz, "mColor0");
      mColor1 = ReflectionUtil.findField(clazz, "mColor1");
      // The long-color array is looked up only from API 29. Below that, colorLongsField stays null
      // and is passed on as null. From API 29, a missing field makes the whole class unsupported.
      if (Build.VERSION.SDK_INT >= 29) {
        mColorLongs = ReflectionUtil.findHiddenField(clazz, "mColorLongs");
      }
      success = true;
    } catch (NoSuchFieldException | ClassNotFoundException ex) {
      // leaves the reflector unsupported
    }
    x0Field = mX0;
    y0Field = mY0;
    x1Field = mX1;
    y1Field = mY1;
    positionsField = mPositions;
    tileModeField = mTileMode;
    colorsField = mColors;
    color0Field = mColor0;
    color1Field = mColor1;
    colorLongsField = mColorLongs;
    supported = success;
  }

  public static void writeLinearGradient(GraphicsWriter builder, LinearGradient gradient) {
    if (!supported) {
      return;
    }
    try {
      // Keys are written one at a time, so an access failure partway through leaves the keys
      // already set on the builder.
      builder.set(GraphicsKey.gradientType, GradientType.LINEAR_GRADIENT.getNumber());
      // Endpoint coordinates are truncated to int: 12.7 is written as 12, and -0.5 as 0.
      builder.set(GraphicsKey.gradientX0, (int)x0Field.getFloat(gradient));
      builder.set(GraphicsKey.gradientY0, (int)y0Field.getFloat(gradient));
      builder.set(GraphicsKey.gradientX1, (int)x1Field.getFloat(gradient));
      builder.set(GraphicsKey.gradientY1, (int)y1Field.getFloat(gradient));
      // Positions are null when the colors are evenly spaced, and the pts key is then left out.
      float[] positions = (float[])positionsField.get(gradient);
      if (positions != null) {
        builder.set(GraphicsKey.pts, positions);
      }
      Shader.TileMode mode = (Shader.TileMode)tileModeField.get(gradient);
      if (mode != null) {
        builder.set(GraphicsKey.tileMode, TileModeConverter.convert(mode));
      }
      // ColorUtils reads the color array or its long form. When that yields null, the two endpoint
      // colors from mColor0 and mColor1 are written instead.
      int[] packedColors = ColorUtils.readColors(gradient, colorsField, colorLongsField);
      if (packedColors == null) {
        builder.set(GraphicsKey.colors, new int[]{color0Field.getInt(gradient), color1Field.getInt(gradient)});
      } else {
        builder.set(GraphicsKey.colors, packedColors);
      }
    } catch (IllegalAccessException ex) {
      // ignore
    }
  }
}
