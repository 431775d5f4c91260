/*
 * Draws a gallery in which each child is scaled and faded by how far its left edge sits from a
 * centre line, so the child at that line appears at full size and full opacity. drawChild
 * recomputes these view transforms on every draw before delegating to RecyclerView.
 * mIntervalDistance is only exposed through a getter.
 */
package com.quariza.cloudgames.community.picturegallery;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GalleryRecyclerView extends RecyclerView {

    private int mIntervalDistance = 0;
    /**
     * Floor term of the linear scale formula in drawChild; the scale climbs from this value toward
     * 1.0 as a child nears the centre.
     */
    private float mSelectedScale = 0.5f;

    public GalleryRecyclerView(Context context) {
        super(context);
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        //RecyclerView中item去掉内边距后的宽/高
        int childWidth = child.getWidth();
        int childHeight = child.getHeight() - child.getPaddingTop() - child.getPaddingBottom();
        // Holds the child's width minus its horizontal padding; this is the size used in all the
        // centring maths below.
        int childPadding = childWidth - child.getPaddingLeft() - child.getPaddingRight();
        int totalWidth = getWidth();

        //列表宽度不大于item宽度时，不需要对列表中元素做处理
        if (totalWidth <= child.getWidth()) {
            // When the list is no wider than this child, it is drawn without any new scale or
            // alpha being applied.
            return super.drawChild(canvas, child, drawingTime);
        }

        //最小宽/高为正常宽/高的0.5
        float zoom = mSelectedScale;

        //中心宽
        int center = (totalWidth - childPadding) / 2;

        //item的左边缘
        int childCenter = child.getLeft();

        //将距离换算为比例系数
        float scale = (childCenter <= center) ? ((1.0f - zoom) * 2.0f * (childCenter + childPadding) / (totalWidth + childPadding) + zoom) : ((1.0f - zoom) * 2.0f * (totalWidth - childCenter) / (totalWidth + childPadding) + zoom);
        // Worked example: totalWidth 1000, childPadding 400 and zoom 0.5 give center 300. A child
        // at left 300 gets 0.5*2*700/1400+0.5 = 1.0, and one at left 800 gets 0.5*2*200/1400+0.5 ≈
        // 0.64. The pivot is then placed at half the unpadded width and height.
        child.setPivotX(childPadding / 2);
        child.setPivotY(childHeight / 2);
        child.setScaleX(scale);
        child.setScaleY(scale);
        //设置透明度
        child.setAlpha(1.0f - Math.abs(childCenter - center) * 0.6f / center);
        // The alpha set just above is 1 minus 0.6 times the distance from center, divided by
        // center. With center 300, a child at left 0 or 600 gets 0.4, and children farther out get
        // less.
        return super.drawChild(canvas, child, drawingTime);
    }

    public int getIntervalDistance() {
        return mIntervalDistance;
    }
}
