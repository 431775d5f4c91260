/*
 * Draws only the names of two or three ChartItems at fixed fractional positions inside the view,
 * with no slices or outlines. setFanChartData stores the list after capitalizing each name in
 * place. onMeasure records the width, height and inscribed radius, which onDraw uses to size and
 * place the text. Items past the third are ignored, and a list with a single item draws nothing.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;


import java.util.List;

/**
 * 带文字
 */
public class FanChartViewNew extends View {
    public final Paint textPaint;
    /**
     * Raw list whose elements are cast to FanChartBean when read; only setFanChartData assigns it,
     * and never to null.
     */
    public List data;
    public final RectF bounds;
    public float centerX;
    public float width;
    public float height;
    public float radius;

    public FanChartViewNew(Context context) {
        this(context, null);
    }
    public FanChartViewNew(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }
    public FanChartViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.dl_vkey_alias_color));
        //抗锯齿
        textPaint.setAntiAlias(true);
        //设置画笔宽度
        textPaint.setStrokeWidth(CommonUtils.dip2px(getContext(),15));
        bounds = new RectF();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int size;
        if (data == null) {
            size = 0;
        } else {
            // Capped at 3, so a list of four or more items uses the three-item layout with the
            // first three names.
            size = data.size() > 3 ? 3 : data.size();
        }

        if(size > 0 && data != null){
            for (int i = 0; i < size; i++) {
                FanChartBean item = (FanChartBean) data.get(i);
                String name = item.name;
                // Text size scales with the diameter as diameter / 60 * 2, taken as dp. For
                // example, a diameter of 300 px gives 10, which dip2px then converts to pixels.
                float h = 60.0F;
                float w = radius * 2;
                float x = 2.0F;
                textPaint.setTextSize(CommonUtils.dip2px(getContext(),w / h * x));

                Rect targetRect = new Rect();

                textPaint.getTextBounds(name, 0, name.length(), targetRect);

                int textHeight = targetRect.height();
                int textWidth = targetRect.width();

                float startX = 0;
                float startY = 0;
                // Positions are fractions of the measured size. Half the text width is subtracted
                // so x is the left edge of a horizontally centred string, and half the text height
                // is added so y is a baseline that centres it vertically. With three items, the
                // first is centred at 30% of the width, the second at 68.75%, both at 3/8 of the
                // height, and the third is centred horizontally at 11/16 of the height.
                if (size == 3){
                    //三指
                    if (i == 0){
                        //左
                        startX = (width * 1.2f / 4) - (textWidth / 2.0F);
                        startY = height * 3f / 8 + (textHeight / 2.0F);
                    }else if (i == 1){
                        //右
                        startX = (width * 2.75f / 4) - (textWidth / 2.0F);
                        startY = height * 3f / 8 + (textHeight / 2.0F);
                    }else if (i == 2){
                        //中间
                        startX = (width / 2) - (textWidth / 2.0F);
                        startY = height * 11f / 16 + (textHeight / 2.0F);
                    }
                }else if (size == 2){
                    //双指
                    if (i == 0) {
                        startX = (width / 2) - (textWidth / 2.0F);
                        startY = height * 5f / 16 + (textHeight / 2.0F);
                    }else if (i == 1){
                        startX = (width / 2) - (textWidth / 2.0F);
                        startY = height * 11f / 16 + (textHeight / 2.0F);
                    }
                }
                //只绘制双指和三指的文字
                if (size == 3 || size == 2) {
                    canvas.drawText(name, 0, name.length(), startX, startY, textPaint);
                }

            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // Half the smaller side; in this class onDraw reads it only to derive the text size.
        radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2.0F;
        centerX = getMeasuredWidth() / 2.0F;
        float centerY = getMeasuredHeight() / 2.0F;

        //矩形左、上的的位置
        bounds.left = centerX - radius;
        bounds.top = centerY - radius;
        //矩形右、下的的位置
        bounds.right = centerX + radius;
        bounds.bottom = centerY + radius;
    }

    public void setFanChartData(List<FanChartBean> data) {
        if (null != data) {
            this.data = data;
            for (int i = 0; i < this.data.size(); i++) {
                //首字母大写
                ((FanChartBean) this.data.get(i)).name = CommonUtils.capitalize(((FanChartBean) this.data.get(i)).name);
            }
        } else {
            // A null list leaves the previously stored data in place.
            return;
        }
    }

}
