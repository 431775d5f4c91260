/*
 * Draws a downward arrow that fills the drawable's bounds using the inherited paint, and rebuilds
 * the Path only when the width or height differs from the last draw.
 */
package graphics;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import gd.BaseDrawable;

public class ArrowDrawable extends BaseDrawable {

    public int  lastWidth  = 0;
    public int  lastHeight = 0;
    public Path path       = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {

        Rect bounds = getBounds();
        int  width  = bounds.width();
        int  height = bounds.height();

        if (lastWidth != width || lastHeight != height) {
            // Shaft width is 30/225 of the bounds width in integer math: width 225 gives 30, width
            // 100 gives 13.
            int newWidth = (width * 30 / 225);

            // Create path
            path.reset();
            // tWidth = newWidth·√2/2 is the 45-degree offset of the arrowhead's inner edge, and
            // tHeight = newWidth·√2 sets where the shaft meets the head.
            float tWidth  = newWidth * ((float) Math.sqrt(2) / 2);
            float tHeight = newWidth / ((float) Math.sqrt(2) / 2);
            // Starts at the bottom-centre tip, goes out to the left corner at mid-height, up the
            // shaft to the top, and mirrors down the right side back to the tip.
            path.moveTo(width / 2f, height);
            path.lineTo(0, height / 2f);
            path.lineTo(tWidth, height / 2f - tWidth);
            path.lineTo(width / 2f - newWidth / 2f, height - tHeight - newWidth / 2f);
            path.lineTo(width / 2f - newWidth / 2f, 0);
            path.lineTo(width / 2f + newWidth / 2f, 0);
            path.lineTo(width / 2f + newWidth / 2f, height - tHeight - newWidth / 2f);
            path.lineTo(width - tWidth, height / 2f - tWidth);
            path.lineTo(width, height / 2f);
            path.close();

            lastWidth = width;
            lastHeight = height;
        }

        canvas.drawPath(path, paint);
    }
}
