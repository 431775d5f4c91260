/*
 * Pie chart view that splits a circle into equal slices, one per FanChartBean, strokes each slice's
 * outline and writes the item's name inside it. setData stores the list, gives every item the same
 * sweep angle and picks a start angle from the item count. onMeasure fits a square arc box inside
 * the view, and onDraw walks the slices clockwise from the start angle using those values. Each
 * instance draws from the start angle chosen by its own last setData call; the static field holds
 * the most recently chosen value.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;


import java.util.List;

public class FanChartView extends View{
    public float radius;
    public float centerX;
    /**
     * 绘制扇形的画笔
     */
    public final Paint fillPaint;
    public final Paint arcPaint;
    public final Paint borderPaint;
    /**
     * 文字画笔
     */
    public final Paint textPaint;
    /**
     * 需要绘制的数据项
     */
    public List data;
    /**
     * 每块扇形的角度集合
     */
    public Float[] sweepAngles;
    /**
     * 扇形绘制的位置与边界
     *
     */
    public final RectF arcBounds;
    /**
     * Degrees in the drawArc convention: 0 points to three o'clock and positive angles run
     * clockwise, so -90 starts at twelve o'clock.
     */
    public static float startAngle = -90;
    private float drawStartAngle = -90;
    public final Context context;

    public FanChartView(Context context) {
        this(context, null);
    }

    public FanChartView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }
    public FanChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        fillPaint = new Paint();
        fillPaint.setColor(15545653);
        fillPaint.setAntiAlias(true);//抗锯齿
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAlpha(110);

        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setAntiAlias(true);
        arcPaint.setAlpha(255);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(CommonUtils.dip2px(this.context,1));
        // #8000ffd8
        borderPaint.setColor(Color.parseColor("#8000ffd8"));
        borderPaint.setAlpha(255);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.dl_game_keyboard_green_color));
        //抗锯齿
        textPaint.setAntiAlias(true);
        //设置文字尺寸
        textPaint.setTextSize(CommonUtils.dip2px(this.context,8));
        textPaint.setStrokeWidth(CommonUtils.dip2px(this.context,15));
        arcBounds = new RectF();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = data == null ? 0 : data.size();
        if(size > 0 && data != null){
            float current = drawStartAngle;
            if(sweepAngles == null){
                sweepAngles = new Float[size];
            }
            for (int i = 0; i < size; i++) {
                // Each slice is first filled with the dl_transparent color, then stroked with the
                // border paint over the same arc, so the outline and the label are drawn on top of
                // the fill.
                arcPaint.setColor(getResources().getColor(R.color.dl_transparent));
                canvas.drawArc(arcBounds, current, sweepAngles[i], true, arcPaint);
                canvas.drawArc(arcBounds, current, sweepAngles[i], true, borderPaint); //边框
                float currentAngle = sweepAngles[i];
                FanChartBean item = (FanChartBean) data.get(i);
                String name = item.name;

                // 文字中心位于扇形角平分线上、距圆心半个半径处
                double avg = (2 * current + currentAngle) / 2.0F * Math.PI / 180;
                // Label point is measured from the view's centre, half a radius along the
                // mid-angle. The measured sizes are halved with integer division, so on odd sizes
                // the centre is rounded down by half a pixel.
                float centerXPosition = (float) Math.cos(avg) * radius / 2.0F + getMeasuredWidth() / 2;
                float centerYPosition = radius * (float) Math.sin(avg) / 2.0F + getMeasuredHeight() / 2;

                Rect targetRect = new Rect();

                textPaint.getTextBounds(name, 0, name.length(), targetRect);

                int textHeight = targetRect.height();
                int textWidth = targetRect.width();

                // textWidth/2 is subtracted from x and textHeight/2 is added to the baseline, so
                // the text's bounding box sits roughly centred on the label point.
                canvas.drawText(name, 0, name.length(), centerXPosition - textWidth / 2, centerYPosition + textHeight / 2, textPaint);

                // Advancing by this slice's sweep makes the next slice start exactly where this
                // one ended.
                current += sweepAngles[i];
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The radius is half the smaller side minus 1dp, leaving room for the 1dp border stroke so
        // the outline is not clipped at the view's edge.
        radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2.0F - CommonUtils.dip2px(this.context, 1);
        centerX = getMeasuredWidth() / 2.0F;
        float centerY = getMeasuredHeight() / 2.0F;

        //矩形左、上的的位置
        arcBounds.left = centerX - radius;
        arcBounds.top = centerY - radius;
        //矩形右、下的的位置
        arcBounds.right = centerX + radius;
        arcBounds.bottom = centerY + radius;
    }

    public void setData(List<FanChartBean> data) {
        this.data = data;
        if(sweepAngles == null && data != null){
            sweepAngles = new Float[data.size()];
        }
        if (null != data) {
            // Each slice gets 360 divided by the count, using float division before boxing. For
            // example, 3 items get 120 degrees each and 4 items get 90.
            sweepAngles = new Float[data.size()];
            for (int i = 0; i < data.size(); i++) {
                sweepAngles[i] = Float.valueOf(360f / data.size());
            }
        } else {
            // A null list still sets data to null, so onDraw draws nothing, but the old angles and
            // start angle are kept.
            return;
        }
        // Start angles are chosen per count. With 2 items, the first slice runs from -180 to 0
        // (the top half) and the second covers the bottom half. With 3 items, the slices span -150
        // to -30 (top), -30 to 90 (lower right) and 90 to 210 (lower left).
        if(data.size() == 2){
            startAngle = -180;
        }else if(data.size() == 3){
            startAngle = -150;
        }else{
            startAngle = -90;
        }
        drawStartAngle = startAngle;
    }
}
