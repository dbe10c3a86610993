/*
 * Converts Lottie ShapeData into an Android Path and provides small numeric helpers (clamp, linear
 * interpolation, floor division and modulo) plus a key-path matcher. buildPath keeps the previous
 * vertex in one static PointF shared by every call.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.FloatRange;

import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.content.ShapeData;

import java.util.List;

public class ShapeUtils {

  private static PointF tempPoint = new PointF();

  /**
   * A curve becomes a straight line when its first control point equals the previous vertex and
   * its second equals its own vertex; otherwise it becomes a cubic. For example, with previous
   * (0,0), cp1 (0,0), cp2 (10,0) and vertex (10,0), the result is lineTo(10,0).
   */
  public static void buildPath(ShapeData shapeData,
      Path path) {
    // Resetting lets callers reuse one Path object.
    path.reset();
    PointF initialPoint = shapeData.getInitialPoint();
    path.moveTo(initialPoint.x, initialPoint.y);
    tempPoint.set(initialPoint.x, initialPoint.y);

    for (int i = 0; i < shapeData.getCurves().size(); i++) {
      CubicCurveData curveData = shapeData.getCurves().get(i);
      PointF cp1 = curveData.getControlPoint1();
      PointF cp2 = curveData.getControlPoint2();
      PointF vertex = curveData.getVertex();
      if (cp1.equals(tempPoint) && cp2.equals(vertex)) {
        path.lineTo(vertex.x, vertex.y);
      } else {
        path.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, vertex.x, vertex.y);
      }
      tempPoint.set(vertex.x, vertex.y);
    }

    if (shapeData.isClosed()) {
      path.close();
    }
  }

  /**
   * When min exceeds max, the result is always min.
   */
  public static float clampFloat(float val, float min, float max) {
    return Math.max(min, Math.min(max, val));
  }
  public static PointF addPoints(PointF p1, PointF p2) {
    return new PointF(p1.x + p2.x, p1.y + p2.y);
  }

  public static int clampInt(int val, int min, int max) {
    return Math.max(min, Math.min(max, val));
  }

  public static double clampDouble(double val, double min, double max) {
    return Math.max(min, Math.min(max, val));
  }

  /**
   * Adds the resolved key path only when the key path fully matches this element's name at this
   * depth.
   */
  public static void resolveKeyPath(
      KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath,
      KeyPathElementContent element) {
    if (keyPath.fullyResolvesTo(element.getName(), depth)) {
      accumulator.add(currentPartialKeyPath.addKey(element.getName()).resolve(element));
    }
  }

  /**
   * Floor modulo: the result has the sign of right. For example, -7 and 3 give -7 - 3 * -3 = 2.
   */
  private static int floorModInt(int left, int right) {
    return left - (right * floorDiv(left, right));
  }

  /**
   * Both arguments are truncated toward zero first, so -7.9 becomes -7.
   */
  static int floorModFloat(float left, float right) {
    return floorModInt((int) left, (int) right);
  }

  /**
   * Java's / truncates toward zero, so when the signs differ and there is a remainder, the
   * quotient drops by one. For example, -7 / 3 = -2 with remainder -1, which becomes -3. A zero
   * divisor throws ArithmeticException.
   */
  private static int floorDiv(int left, int right) {
    int tempVariableQ = left / right;
    boolean rightOrNoMod0 = (left ^ right) >= 0;
    int tempVariableR = left % right;
    if (!rightOrNoMod0 && tempVariableR != 0) {
      tempVariableQ--;
    }
    return tempVariableQ;
  }

  /**
   * t = 0 gives a and t = 1 gives b. FloatRange is only a lint hint, so values of t outside 0 to 1
   * extrapolate.
   */
  public static float lerpFloat(float a, float b, @FloatRange(from = 0f, to = 1f) float t) {
    return a + t * (b - a);
  }

  /**
   * The cast truncates toward zero; for example, 0, 5 and 0.5 give 2.
   */
  public static int lerpInt(int a, int b, @FloatRange(from = 0f, to = 1f) float t) {
    return (int) (a + t * (b - a));
  }

  public static double lerpDouble(double a, double b, @FloatRange(from = 0, to = 1f) double t) {
    return a + t * (b - a);
  }

  /**
   * Returns whether {@code start <= value <= end}. Returns false for any {@code NaN} input.
   */
  public static boolean isBetween(float value, float start, float end) {
    return value >= start && value <= end;
  }

}
