/*
 * Dispatches a Paint shader to the reflector for its gradient type. A null shader or any other
 * Shader subclass writes nothing.
 */
package app.graphics.bridge;

import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import com.bravemex.core.graphics.GraphicsWriter;

public abstract class ShaderSerializer {
  public static void writeShader(GraphicsWriter builder, Shader shader) {
    if (shader == null) {
      return;
    }

    // Each branch casts to the exact subclass whose fields that reflector reads.
    if (shader instanceof LinearGradient) {
      LinearGradientReflector.writeLinearGradient(builder, (LinearGradient)shader);
    } else if (shader instanceof RadialGradient) {
      RadialGradientReflector.writeRadialGradient(builder, (RadialGradient)shader);
    } else if (shader instanceof SweepGradient) {
      SweepGradientReflector.writeSweepGradient(builder, (SweepGradient)shader);
    }
  }
}
