/*
 * Builds a Path for a ring sector, the band between two concentric circles bounded by two angles.
 * Angles are in degrees, measured from the positive x axis and turning towards positive y. Mode 1
 * draws only the start edge and the inner arc, and leaves the path open. Any other mode draws the
 * outer arc, the inner arc in reverse, and then closes the shape.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.graphics.Path;
import android.graphics.RectF;

//环形扇形（指的是饼 围绕中轴旋转n度 形成旋转扇形）

/**
 * 这个类主要对Path类进行扩展 ，使之可以构建一个扇形的路径。
 */
public final class RingSector extends Path {


    /**
     * @param rlx 扇形所在的圆的中心x坐标
     * @param rly 扇形所在的圆的中心y坐标
     * @param br 扇形所在的圆的半径
     * @param rl 要扣掉内圆（就是扇形外侧的边）的半径。
     * @param startAngle 开始角度
     * @param sweepAngle 扫过的角度
     * @param mode 为 1 时只构建从外圆到内圆的线段和内圆弧，其他值构建闭合的环形扇形
     */


    public RingSector(float rlx, float rly, float br, float rl, float startAngle, float sweepAngle, int mode) {
        // Angles are Android arc angles, so 90 points downwards on screen because y grows
        // downwards.
        switch (mode) {
            case 1:
                // Only one turn is removed, so 450 becomes 90 but 800 becomes 440; arcTo still
                // accepts both.
                if (startAngle >= 360) {
                    startAngle -= 360;
                }

                // Degrees are converted to radians for cos and sin; for example, 90 gives pi/2,
                // cos 0 and sin 1, so the start point is (rlx, rly + br).
                double angle = startAngle / 180 * Math.PI;
                RectF rectInternal = new RectF();
                rectInternal.set(rlx - rl, rly - rl, rlx + rl, rly + rl);
                moveTo((float) Math.cos(angle) * br + rlx, (float) Math.sin(angle) * br + rly);
                lineTo((float) Math.cos(angle) * rl + rlx, rly + (float) (rl * Math.sin(angle)));
                // The path already ends on the inner circle at startAngle, so forceMoveTo false
                // joins the arc without a gap.
                arcTo(rectInternal, startAngle, sweepAngle, false);

                break;
            default:
                if (startAngle >= 360) {
                    startAngle -= 360;
                }
                RectF rectExternal = new RectF();
                rectInternal = new RectF();
                rectExternal.set(rlx - br, rly - br, rlx + br, rly + br);
                rectInternal.set(rlx - rl, rly - rl, rlx + rl, rly + rl);

                this.arcTo(rectExternal, startAngle, sweepAngle);
                // Sweeping back from the outer arc's end traces the inner arc in reverse. This
                // adds the radial line at the far edge, and close() then adds the line back to the
                // outer start.
                this.arcTo(rectInternal, startAngle + sweepAngle, -sweepAngle);
                this.close();
        }
    }


}
