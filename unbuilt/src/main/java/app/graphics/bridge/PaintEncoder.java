/*
 * Writes a Paint's style, color, stroke width, alignment and text size into a GraphicsWriter, then
 * hands its typeface, shader and color filter to their own encoders. A null paint writes nothing.
 */
package app.graphics.bridge;

import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.view.View;

import com.bravemex.core.graphics.GraphicsKey;
import com.bravemex.core.graphics.GraphicsWriter;

import drawing.PaintStyle;
import drawing.TextAlignment;

public abstract class PaintEncoder {
  private static TextAlignment alignToProto(Align align) {
    switch(align) {
      case LEFT:
      default:
        return TextAlignment.ALIGN_LEFT;
      case CENTER:
        return TextAlignment.ALIGN_CENTER;
      case RIGHT:
        return TextAlignment.ALIGN_RIGHT;
    }
  }

  private static PaintStyle styleToProto(Style style) {
    switch(style) {
      case FILL:
      default:
        return PaintStyle.STYLE_FILL;
      case STROKE:
        return PaintStyle.STYLE_STROKE;
      case FILL_AND_STROKE:
        return PaintStyle.STYLE_FILL_AND_STROKE;
    }
  }

  /**
   * Enum values are sent as their protocol numbers, not as Java ordinals.
   */
  private static int alignNumber(Align align) {
    return alignToProto(align).getNumber();
  }

  private static int styleNumber(Style style) {
    return styleToProto(style).getNumber();
  }

  public static void encodePaint(GraphicsWriter builder, View view, Paint paint) {
    if (paint != null) {
      // The color is the packed ARGB int that Paint returns.
      builder.set(GraphicsKey.paintStyle, styleNumber(paint.getStyle()));
      builder.set(GraphicsKey.color, paint.getColor());
      // Stroke width is truncated, so 1.5 becomes 1 and any width below 1, such as a hairline,
      // becomes 0.
      builder.set(GraphicsKey.strokeWidth, (int)paint.getStrokeWidth());
      builder.set(GraphicsKey.textAlign, alignNumber(paint.getTextAlign()));
      // Text size keeps its float value, unlike stroke width.
      builder.set(GraphicsKey.textSize, paint.getTextSize());
      TypefaceEncoder.encodeTypeface(builder, paint.getTypeface());
      ShaderSerializer.writeShader(builder, paint.getShader());
      ColorFilterEncoder.encodeColorFilter(view, builder, paint.getColorFilter());
    }
  }
}
