/*
 * Draws a circular loading indicator: a faint full-circle track plus a round-capped arc whose
 * start and sweep come from the public angle fields. onBoundsChange fits both circles inside the
 * bounds before draw uses them. start and stop schedule or cancel tickRunnable through the
 * drawable's callback, and nextColor rotates the arc paint through the colors array. The size
 * given to the constructor is this instance's minimum intrinsic size.
 */
package loading;

import app.core.FrameRunnable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * 旋转加载动画
 */
public final class SpinnerDrawable extends Drawable implements Animatable {
  /**
   * Set by the constructor; it is only read as the lower bound of the intrinsic width and height.
   */
  public int size = 56;

  public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public final RectF trackBounds;
  public final RectF progressBounds;

  public float progress;
  public float startAngle;
  public float sweepAngle;
  public int secondsPerRevolution;

  public boolean running;

  public int[] colors = new int[] {
      0xCC000000,
      0xFFFE7865,
      0xFF842398
  };
  public int colorIndex = 0;

  /**
   * Advances colorIndex with wrap-around and applies that color to the arc paint; with three
   * colors, index 2 steps to 3, which wraps to 0. A single-entry array just reapplies colors[0].
   */
  public void nextColor() {
    if (colors.length > 1) {
      colorIndex++;
      if (colorIndex >= colors.length) {
        colorIndex = 0;
      }
      progressPaint.setColor(colors[colorIndex]);
    } else {
      progressPaint.setColor(colors[0]);
    }

    progressPaint.getColor();
  }

  public final FrameRunnable tickRunnable = new FrameRunnable(this, 10);

  public SpinnerDrawable(int size) {
    trackPaint.setStyle(Paint.Style.STROKE);
    trackPaint.setAntiAlias(true);
    trackPaint.setDither(true);
    trackPaint.setStrokeWidth(4f);
    trackPaint.setColor(0x32000000);

    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setAntiAlias(true);
    progressPaint.setDither(true);
    progressPaint.setStrokeWidth(4f);
    progressPaint.setColor(colors[0]);
    progressPaint.setStrokeCap(Paint.Cap.ROUND);

    this.size = size;

    trackBounds = new RectF();
    progressBounds = new RectF();

    secondsPerRevolution = 3;
  }

  @Override public void setAlpha(int alpha) {
    // Unsupported
  }

  @Override public void setColorFilter(ColorFilter colorFilter) {
    boolean invalidate = false;
    if (trackPaint.getColorFilter() != colorFilter) {
      trackPaint.setColorFilter(colorFilter);
      invalidate = true;
    }
    if (progressPaint.getColorFilter() != colorFilter) {
      progressPaint.setColorFilter(colorFilter);
      invalidate = true;
    }
    if (invalidate) invalidateSelf();
  }

  /**
   * When neither paint has a transfer mode, opacity comes from the arc color's alpha alone; the
   * default 0xCC000000 has alpha 204, which is neither 0 nor 255, so it falls through to
   * TRANSLUCENT.
   */
  @Override public int getOpacity() {
    if (trackPaint.getXfermode() == null
        && progressPaint.getXfermode() == null) {
      int alpha = Color.alpha(progressPaint.getColor());
      if (alpha == 0) {
        return PixelFormat.TRANSPARENT;
      }
      if (alpha == 0xff) {
        return PixelFormat.OPAQUE;
      }
    }
    return PixelFormat.TRANSLUCENT;
  }

  /**
   * Keeps the stroke inside the bounds by shrinking the radius by half the wider stroke plus one
   * pixel: bounds 0,0,56,56 give center 28,28 and r = 28 - 2 - 1 = 25, so both circles span 3 to
   * 53.
   */
  @Override public void onBoundsChange(Rect rect) {
    super.onBoundsChange(rect);
    final float cX = rect.centerX();
    final float cY = rect.centerY();
    float maxStrokeWidth = progressPaint.getStrokeWidth();
    float maxDiameter = (maxStrokeWidth > trackPaint.getStrokeWidth() ? maxStrokeWidth : trackPaint.getStrokeWidth());
    int r = (Math.min(rect.width(), rect.height()) >> 1) - ((int)maxDiameter >> 1) - 1;
    trackBounds.set(cX - r, cY - r, cX + r, cY + r);
    progressBounds.set(cX - r, cY - r, cX + r, cY + r);
  }

  /**
   * The running guard means repeated calls post tickRunnable only once; the first tick is due 16
   * ms from now on the uptime clock.
   */
  @Override public void start() {
    if (!running) {
      running = true;
      long delay = SystemClock.uptimeMillis() + 16;
      scheduleSelf(tickRunnable, delay);
    }
  }

  /**
   * Invalidates after cancelling the tick so the next frame is redrawn without the running state.
   */
  @Override public void stop() {
    if (running) {
      running = false;
      unscheduleSelf(tickRunnable);
      invalidateSelf();
    }
  }

  @Override public boolean isRunning() {
    return running;
  }

  @Override public void draw(Canvas canvas) {
    if (trackPaint.getColor() != Color.TRANSPARENT
        && trackPaint.getStrokeWidth() > 0) {
      canvas.drawArc(trackBounds, 0, 360, false, trackPaint);
    }

    if ((running || 0F < progress)
        && (progressPaint.getColor() != Color.TRANSPARENT)
        && (progressPaint.getStrokeWidth() > 0)) {
      // The negative sweep draws the arc counterclockwise from startAngle.
      canvas.drawArc(progressBounds, startAngle, -sweepAngle, false, progressPaint);
    }
  }

  @Override public int getIntrinsicHeight() {
    float maxStrokeWidth = Math.max(
        trackPaint.getStrokeWidth(),
        progressPaint.getStrokeWidth()
    );
    // Default strokes give 4 * 2 + 10 = 18, so a size of 56 yields 56, and a size below 18 is
    // raised to 18.
    return Math.max(((int) (maxStrokeWidth * 2 + 10)), size);
  }

  @Override public int getIntrinsicWidth() {
    float maxStrokeWidth = Math.max(
        trackPaint.getStrokeWidth(),
        progressPaint.getStrokeWidth()
    );
    return Math.max(((int) (maxStrokeWidth * 2 + 10)), size);
  }
}
