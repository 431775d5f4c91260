/*
 * Places child views left to right in rows that wrap, and can build those children itself as text
 * labels. The constructor reads spacing, text, padding and background values once; setLables uses
 * them to create one TextView per label, and setItemBackground is the only call that changes a
 * value afterwards, restyling every child as well. onMeasure and onLayout walk the children with
 * the same wrapping rule: a child starts a new row when it would pass the right edge, unless it is
 * the first in its row. Children marked GONE take no space and do not break rows.
 */
package com.quariza.cloudgames.community.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quariza.cloudgames.community.R;

import java.util.List;

/**
 * Lays its children out left to right and wraps to a new row when a row is full (a tag cloud).
 * setLables fills it with one TextView per label, styled by the FlowLayout attributes, and clicks
 * on a label reach the OnItemClickListener with the label's position.
 */
public class FlowLayout extends ViewGroup {

    /**
     * position is the label's index in the list last given to setLables.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Horizontal gap between neighbours in a row; lineSpacing is the vertical gap between rows.
     */
    private int itemSpacing;
    private int lineSpacing;
    private int itemTextColor;
    private float itemTextSize;
    private int itemPaddingH;
    private int itemPaddingV;
    private int itemBackground;
    private OnItemClickListener onItemClickListener;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        int rowSpace = a.getDimensionPixelSize(R.styleable.FlowLayout_rowSpace, (int) (8 * dp));
        // horizontalItemSpacing wins; without it rowSpace is used, and without that 8dp.
        itemSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalItemSpacing, rowSpace);
        int lineSpace = a.getDimensionPixelSize(R.styleable.FlowLayout_lineSpace, (int) (8 * dp));
        // lineSpacing wins over lineSpace, which falls back to 8dp.
        lineSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_lineSpacing, lineSpace);
        itemTextColor = a.getColor(R.styleable.FlowLayout_itemTextColor, Color.WHITE);
        // Kept in pixels (default 13sp through scaledDensity) and applied as pixels, so it is
        // scaled only once.
        itemTextSize = a.getDimension(R.styleable.FlowLayout_itemTextSize, 13 * context.getResources().getDisplayMetrics().scaledDensity);
        itemPaddingH = a.getDimensionPixelSize(R.styleable.FlowLayout_leftRightPadding, (int) (12 * dp));
        itemPaddingV = a.getDimensionPixelSize(R.styleable.FlowLayout_topDownPadding, (int) (6 * dp));
        // 0 means the labels get no background.
        itemBackground = a.getResourceId(R.styleable.FlowLayout_flowItemBackground, 0);
        a.recycle();
    }

    public void setItemBackground(int resId) {
        itemBackground = resId;
        // Restyles every child, not only labels, and later labels use the new id.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(resId);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Replaces the children with one label each, in list order. */
    public void setLables(List<String> labels) {
        // Old labels go first, so a null list leaves the layout empty.
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(labels.get(i));
            tv.setTextColor(itemTextColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            tv.setPadding(itemPaddingH, itemPaddingV, itemPaddingH, itemPaddingV);
            if (itemBackground != 0) {
                tv.setBackgroundResource(itemBackground);
            }
            // Each listener keeps its own index.
            final int position = i;
            tv.setOnClickListener(v -> {
                // The listener is read at click time, so one set after setLables still receives
                // clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit nothing wraps and all children share one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild subtracts this layout's padding from the parent spec before measuring
            // the child.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // x already includes the gap after the previous child. With maxWidth 300, spacing 10
            // and three 120-px children: x becomes 130, then 260; 260 + 120 > 300, so the third
            // child starts row two. x > 0 keeps an over-wide child on its own row rather than
            // leaving an empty one.
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + lineSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + itemSpacing;
            // Drops the trailing gap so the widest row is measured by its children only.
            widest = Math.max(widest, x - itemSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row is added here, since only a wrap adds a row inside the loop; with no
        // children the height is just the padding.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        int width = widest + getPaddingLeft() + getPaddingRight();
        // resolveSize keeps an EXACTLY size and caps the wish at an AT_MOST limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // In this view's own coordinates, since l and r are relative to the parent.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as onMeasure, with paddingLeft as a row's start.
            if (x > getPaddingLeft() && x + w > maxRight) {
                y += rowHeight + lineSpacing;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            // Children align to the top of their row; a shorter child leaves space below.
            child.layout(x, y, x + w, y + h);
            x += w + itemSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
