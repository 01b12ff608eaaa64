/*
 * Paints soft drop shadows for straight edges and rounded corners using gradients of one shadow
 * colour at three cached alphas. setShadowColor fills those alphas and the fill paint, so the
 * constructor creates fillPaint before calling it. Both draw methods rewrite the static colour and
 * stop arrays on each call, sharing them across all instances. They also modify the RectF they are
 * given, and wrap drawing in save, concat of the transform, and restore. The arc method also
 * reuses the instance path field.
 */
package shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ShadowRenderer {
  /**
   * Gradient colors and stops, reused between draws.
   */
  private static final int[] linearColors = new int[3];
  /**
   * Stops place the clear colour at the top edge, mid at the middle and strong at the bottom edge.
   */
  private static final float[] linearStops = {0.0f, .5f, 1f};

  private static final int[] radialColors = new int[4];
  /**
   * Entries 1 and 2 are overwritten on every arc draw to fit the shadow width.
   */
  private static final float[] radialStops = {0.0f, 0.0f, .5f, 1f};

  private final Path path = new Path();

  private Paint clearPaint = new Paint();
  @NonNull
  private final Paint fillPaint;
  @NonNull
  private final Paint arcPaint;
  @NonNull
  private final Paint rectPaint;
  /**
   * These hold full ARGB colours, not bare alpha values.
   */
  private int strongAlpha;
  private int midAlpha;
  private int clearAlpha;

  public ShadowRenderer() {
    this(Color.BLACK);
  }

  public void drawArcShadow(
          @NonNull Canvas canvas, @Nullable Matrix transform,
          @NonNull RectF rect, int shadowSize, float startAngle, float sweepAngle
  ) {
    // A negative sweep reverses the gradient so it runs from clear near the centre to strong at
    // the rim. It also skips the wedge path, the outward inset and the clipping.
    boolean rtl = sweepAngle < 0;

    Path path = this.path;
    if (rtl) {
      radialColors[0] = 0;
      radialColors[1] = clearAlpha;
      radialColors[2] = midAlpha;
      radialColors[3] = strongAlpha;
    } else {
      path.rewind();
      path.moveTo(rect.centerX(), rect.centerY());
      path.arcTo(rect, startAngle, sweepAngle);
      path.close();

      // Growing the rect outward by shadowSize on every side makes the shadow band lie outside the
      // arc traced above.
      rect.inset(-shadowSize, -shadowSize);

      radialColors[0] = 0;
      radialColors[1] = strongAlpha;
      radialColors[2] = midAlpha;
      radialColors[3] = clearAlpha;

    }


    // Assumming the rect is square we will use the center of the X and the center of the Y
    float centerX = rect.centerX();
    float centerY = rect.centerY();

    float possibleRadius = rect.width() / 2f;
    // A zero or negative width returns before the canvas is saved or drawn on.
    if (possibleRadius <= 0.0f) {
      return;
    }

    // Place the gradient stops so the shadow covers the outer part of the radius
    float radiusOfColorDistance = 1 - shadowSize / possibleRadius;
    radialStops[1] = radiusOfColorDistance;
    radialStops[2] = radiusOfColorDistance + (1 - radiusOfColorDistance) / 2;

    arcPaint.setShader(
            new RadialGradient(
                    centerX, centerY, possibleRadius,
                    radialColors, radialStops, Shader.TileMode.CLAMP
            )
    );
    canvas.save();
    canvas.concat(transform);
    if (!rtl) {
      // DIFFERENCE removes the wedge of the original arc, so the gradient paints only the band
      // outside it.
      canvas.clipPath(path, Region.Op.DIFFERENCE);
      canvas.drawPath(path, clearPaint);
    }
    // useCenter true fills the whole pie slice from the centre, and clipping leaves only the outer
    // band visible.
    canvas.drawArc(rect, startAngle, sweepAngle, true, arcPaint);
    canvas.restore();

  }

  public void drawRectShadow(
          @NonNull Canvas canvas, @Nullable Matrix transform, @NonNull RectF rect, int size) {
    // These two steps move the top up by size and leave the bottom where it was. For example, top
    // 10 and bottom 20 with size 4 become top 6 and bottom 20.
    rect.bottom += size;
    rect.offset(0, -size);

    linearColors[0] = clearAlpha;
    linearColors[1] = midAlpha;
    linearColors[2] = strongAlpha;

    // The gradient runs vertically down the rect's left edge, so it changes only from top to
    // bottom.
    rectPaint.setShader(
            new LinearGradient(
                    rect.left, rect.top, rect.left, rect.bottom,
                    linearColors, linearStops, Shader.TileMode.CLAMP
            )
    );
    canvas.save();
    canvas.concat(transform);
    canvas.drawRect(rect, rectPaint);
    canvas.restore();
  }

  @NonNull
  public Paint getFillPaint() {
    return fillPaint;
  }

  public void setShadowColor(int color) {
    /* Cache the different transparencies of the shadow color.*/
    strongAlpha = ColorUtils.setAlphaComponent(color, 68);
    midAlpha = ColorUtils.setAlphaComponent(color, 20);
    clearAlpha = ColorUtils.setAlphaComponent(color, 0);
    fillPaint.setColor(strongAlpha);
  }

  public ShadowRenderer(int shadowColor) {
    fillPaint = new Paint();
    setShadowColor(shadowColor);
    clearPaint.setColor(Color.TRANSPARENT);
    arcPaint = new Paint(Paint.DITHER_FLAG);
    arcPaint.setStyle(Paint.Style.FILL);
    // Copying arcPaint gives the rect paint the same dither flag and fill style while keeping its
    // own shader.
    rectPaint = new Paint(arcPaint);
  }
}
