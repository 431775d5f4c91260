/*
 * Draws a speedometer-style gauge: a 240-degree scale of ticks with optional split number/unit
 * labels, a grey track arc with a coloured progress arc over it, a two-tone needle, and centred
 * text lines below the hub. The constructor reads the styled attributes and builds every Paint
 * once. onSizeChanged stores the size and calls updateLayout, which builds arcBounds and the
 * optional sweep gradient that onDraw then uses. setPercent starts a ValueAnimator from the
 * current percent to the new value, and onDraw reads displayValue as a 0–100 reading. The speed
 * and average strings are drawn only after their setters have stored them.
 */
package com.lornelia.pelritec.core.widget.meterview;

import app.ui.animation.ViewAnimationListener;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;

import app.animation.EaseInterpolator;
import meter.view.AnimatorEndListener;
import meter.view.MeterViewAttributes;
import format.LogFormatter;

/**
 * All drawing assumes the canvas origin has been moved to the view centre, so every coordinate and
 * bound below is relative to the middle of the view.
 */
public class MeterView extends View {

    public int viewWidth;
    public int viewHeight;
    /**
     * 整体外接矩阵
     */
    public RectF arcBounds;
    public float percent = 0f, displayValue;

    public String text;
    public int textSize;
    public int textColor;
    public String speed;
    public String aveText;
    public String aveSpeed;

    public final int ringColor;
    public final int progressColor;
    public int centerColor = 0;
    /**
     * 上下游变色
     */
    public int startColor;
    public int endColor;
    public int progressStrokeWidth;
    public int margin = 30;
    public final int tickCount;
    /**
     * 标签显示间隔
     */
    public int labelInterval = 3;
    /**
     * 刻度上文字
     */
    public CharSequence[] labels = null;
    /**
     * 动画
     */
    public ValueAnimator animator;
    public TimeInterpolator interpolator = new EaseInterpolator(0);
    /**
     * 半径是宽度15分之一
     */
    public int pointerRadius;
    public int innerRadius;
    public final Paint outerRingPaint;
    public final Paint centerPaint;
    public final Paint progressPaint;
    public final Paint trackPaint;
    public final Paint innerRingPaint;
    public final Paint textPaint;
    public final Paint tickPaint;
    public final Paint leftPointerPaint;
    public final Paint rightPointerPaint;
    public final Paint insideCirclePaint;
    public final Paint labelPaint;
    public final Paint unitPaint;
    public final Paint hubPaint;
    public final Context context;

    public MeterView(Context context) {
        this(context, null);
    }

    public MeterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("deprecation")
    public MeterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MeterViewAttributes mAttris = new MeterViewAttributes(context, attrs, defStyleAttr);
        this.context = context;
        // viewWidth is still 0 during construction, so pointerRadius and the inner ring stroke
        // start at 0. onDraw recomputes both from the real width before they are used.
        pointerRadius = viewWidth / 15;
        labels = mAttris.tickLabels;
        // Forces five tick steps between labels, overriding the field's initial value of 3. The
        // tickCount formula below depends on this value.
        this.labelInterval = 5;
        if (labels == null || labels.length == 0) {
            // 默认有36格！
            labels = new String[] {};
            // With no labels, the scale has 36 evenly spaced ticks. The empty array makes the
            // label check in onDraw skip all text.
            tickCount = 36;
        } else {
            // There is one labelled major tick per label, with labelInterval-1 minor ticks between
            // each pair. For example, 3 labels give (3-1)*5+1 = 11 ticks, with labels on ticks 0,
            // 5 and 10.
            tickCount = (labels.length - 1) * labelInterval + 1; //（2-1）*5 + 1
        }
        this.textSize = mAttris.textSize;
        this.textColor = mAttris.textColor;
        this.text = mAttris.text;
        this.progressStrokeWidth = mAttris.strokeWidth;
        this.centerColor = mAttris.backgroundColor;
        this.startColor = mAttris.startProgressColor;
        this.endColor = mAttris.endProgressColor;
        this.progressColor = mAttris.meterProgressColor;
        this.ringColor = mAttris.centerCircleColor;
        // A padding of 0 means none was given, so the inset defaults to 10 px plus the stroke
        // width, which keeps the thick arc stroke inside the view.
        this.margin = mAttris.padding == 0 ? 10 + progressStrokeWidth : mAttris.padding;

        // Renders the view into a hardware layer, so the many paths and arcs drawn on each frame
        // are composited from that layer.
        setLayerType(LAYER_TYPE_HARDWARE, null);

        outerRingPaint = new Paint();
        outerRingPaint.setAntiAlias(true);
        outerRingPaint.setStyle(Paint.Style.STROKE);
        outerRingPaint.setStrokeWidth(2);
        outerRingPaint.setColor(getResources().getColor(
                R.color.dl_shadow));
        outerRingPaint.setDither(true);

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setStrokeWidth(2);
        centerPaint.setDither(true);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(progressStrokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(getResources().getColor(
                R.color.dl_shadow));
        trackPaint.setDither(true);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // This solid colour is used unless updateLayout installs a gradient shader, which then
        // takes over the colour.
        progressPaint.setColor(progressColor);
        progressPaint.setDither(true);

        hubPaint = new Paint();
        hubPaint.setAntiAlias(true);
        hubPaint.setStyle(Paint.Style.FILL);
        hubPaint.setDither(true);

        innerRingPaint = new Paint();
        innerRingPaint.setAntiAlias(true);
        innerRingPaint.setColor(ringColor);
        innerRingPaint.setStrokeWidth(pointerRadius);
        innerRingPaint.setStyle(Paint.Style.STROKE);
        innerRingPaint.setDither(true);


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(1);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setDither(true);

        tickPaint = new Paint();
        tickPaint.setColor(getResources().getColor(
                R.color.dl_scale));
        tickPaint.setStrokeWidth(2);
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setDither(true);

        rightPointerPaint = new Paint();
        rightPointerPaint.setAntiAlias(true);
        rightPointerPaint.setColor(getResources().getColor(
                R.color.dl_rightRight));
        rightPointerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        rightPointerPaint.setDither(true);

        leftPointerPaint = new Paint();
        leftPointerPaint.setAntiAlias(true);
        leftPointerPaint.setColor(getResources().getColor(
                R.color.dl_leftRight));
        leftPointerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        leftPointerPaint.setDither(true);

        insideCirclePaint = new Paint();
        insideCirclePaint.setAntiAlias(true);
        insideCirclePaint.setColor(getResources().getColor(
                R.color.dl_insideCircle));
        insideCirclePaint.setStyle(Paint.Style.FILL);
        insideCirclePaint.setDither(true);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        int color = mAttris.tickLabelColor;
        float labelSize = mAttris.tickLabelSize;
        labelPaint.setColor(color);
        labelPaint.setTextSize(labelSize);

        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        unitPaint.setStyle(Paint.Style.FILL);
        unitPaint.setTextAlign(Paint.Align.LEFT);
        unitPaint.setColor(color);
        unitPaint.setTextSize(labelSize * 0.7f);
    }

    /**
     * EXACTLY specs are honoured as given. Any other mode, including AT_MOST, falls back to a
     * fixed 200dp square.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = CommonUtils.dp2px(context, 200);
        }
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = CommonUtils.dp2px(context, 200);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These cached sizes feed updateLayout and every radius in onDraw. They change only here.
        viewWidth = getWidth();
        viewHeight = getHeight();
        updateLayout();
    }

    public final void updateLayout() {
        // The bounds are centred on the origin and inset on each side by margin plus padding, so
        // the arc stroke sits inside the outer ring. Integer division halves odd sizes downward.
        float left = -viewWidth / 2 + margin + getPaddingStart();
        float top = -viewHeight / 2 + margin + getPaddingTop();
        float right = viewWidth / 2 - margin - getPaddingEnd();
        float bottom = viewHeight / 2 - margin - getPaddingBottom();
        arcBounds = new RectF(left,
                top,
                right,
                bottom);
        // Both colours must be non-zero to get a gradient. Otherwise progressPaint keeps whatever
        // colour or shader it already has.
        if (startColor != 0 && endColor != 0) {
            //如果两者都不为0，则设置渐变器
            int[] colors = {this.startColor, this.endColor};
            Shader shader = new SweepGradient(0f, 0f, colors, null);
            Matrix matrix = new Matrix();
            // SweepGradient runs clockwise from the +x axis. Rotating it 90 degrees starts it at
            // the bottom, inside the gauge's open gap. The arc from 150° to 390° then spans
            // fractions 60/360 to 300/360 of the sweep, shading from startColor toward endColor.
            matrix.preRotate(90, 0, 0);
            shader.setLocalMatrix(matrix);
            progressPaint.setShader(shader);
        }
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setAveText(String aveText) {
        this.aveText = aveText;
    }

    public void setAveSpeed(String aveSpeed) {
        this.aveSpeed = aveSpeed;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float displayValue = this.displayValue / 100;

        // Moves the origin to the view centre. The circles, arcs, ticks and needle all rely on
        // this.
        canvas.translate(viewWidth / 2, viewHeight / 2);
        canvas.drawCircle(0, 0, viewWidth / 2 - 2, outerRingPaint);
        canvas.save();
        if(centerColor != 0) {
            centerPaint.setColor(centerColor);
            canvas.drawCircle(0, 0, viewWidth / 2 - 4, centerPaint);
        }
        // Saves the unrotated state so that the restore after the tick loop undoes the -120 degree
        // turn before the needle and arcs are drawn.
        canvas.save();
        // 刻度：绕画布中心旋转-120度，从左下方起点开始绘制
        canvas.rotate(-120, 0, 0);
        // Negative y points up, so the ticks start just inside the arc stroke. Its magnitude
        // equals the needle length used further down.
        int tickStart = -viewHeight / 2 + margin + progressStrokeWidth;
        // 刻度起始位置
        for(int i = 0; i < tickCount; i++){
            // The angle between ticks is 240 divided by the number of gaps. With the default 36
            // ticks this is 240/35 ≈ 6.86 degrees, so the last tick lands at +120, which mirrors
            // the first at -120.
            float rotate = tickCount > 1 ? (1 * 240f) / ((tickCount - 1) * 1f) : 0f;
            // Each tick is drawn inside its own save/restore, so rotate(i*rotate) is measured from
            // the -120 start rather than piling up across iterations.
            canvas.save();
            canvas.rotate(i* rotate, 0, 0);
            // Major ticks fall on every labelInterval-th index and are 20 px long. Minor ticks are
            // 10 px.
            if(i == 0 || i % labelInterval == 0) {
                // 这里是画长线
                canvas.drawLine(0, tickStart + 5, 0, tickStart + 25, tickPaint);
                // In this branch i % labelInterval is 0, so the test only checks that labels is
                // non-empty. i / labelInterval picks label k for tick k*labelInterval, and the
                // tickCount formula keeps that index in range.
                if(labels.length > i % labelInterval) {
                    String label = labels[i / labelInterval].toString();
                    String text = label;
                    String subStr = "";
                    // Labels longer than two characters are split into a number part and a
                    // two-character unit. For example, "100ms" becomes "100", drawn in labelPaint,
                    // and "ms", drawn in the smaller unitPaint. Shorter labels are drawn whole
                    // with an empty unit.
                    if(label.length() > 2) {
                        // 最后两个字符作为单位单独绘制
                        subStr = label.substring(label.length() - 2, label.length());
                        text = label.substring(0, label.length() - 2).trim();
                    }
                    Paint.FontMetricsInt labelMetrics = labelPaint.getFontMetricsInt();
                    int textStart = LogFormatter.baseline(labelMetrics.bottom, labelMetrics.top, 2, tickStart + 40);
                    // The number is shifted left by the full label's width divided by 2.5. The
                    // unit at the next draw starts to the right by a third of its own width, so
                    // the pair straddles the tick.
                    canvas.drawText(text, -(TextUtils.isEmpty(label) ? 0 : labelPaint.measureText(label)) / 2.5f, textStart, labelPaint);

                    Paint.FontMetricsInt unitMetrics = unitPaint.getFontMetricsInt();
                    textStart = LogFormatter.baseline(unitMetrics.bottom, unitMetrics.top, 2, tickStart + 45);
                    canvas.drawText(subStr, (TextUtils.isEmpty(subStr) ? 0 : unitPaint.measureText(subStr)) / 3.0f, textStart, unitPaint);
                }
            }else {
                canvas.drawLine(0, tickStart + 5, 0, tickStart + 15, tickPaint);
            }
            canvas.restore();
        }
        canvas.restore();



        // 表盘2（表针大小）

        /**
         * 魔性数字 计算表盘和表针比例关系
         */
        pointerRadius = viewWidth / 15;
        // Sizes the hub and inner ring from the width. For example, a width of 300 gives
        // pointerRadius 20 and innerRadius 2*20 + 20/20 = 41.
        innerRadius = pointerRadius * 2 + pointerRadius / 20;
        innerRingPaint.setStrokeWidth(pointerRadius);
        hubPaint.setColor(ringColor);
        // The hub is filled twice at the same radius, first with ringColor and then with the scale
        // colour, so the second fill is what shows.
        canvas.drawCircle(0, 0, pointerRadius, hubPaint);
        hubPaint.setColor(getResources().getColor(
                R.color.dl_scale));
        canvas.drawCircle(0, 0, pointerRadius, hubPaint);
        // 画内环
        canvas.drawCircle(0, 0, innerRadius, innerRingPaint);

        // Only the progress arc is capped at a full sweep. The needle rotation below uses
        // displayValue unclamped.
        float displayPercent = displayValue > 1 ? 1.0f : displayValue; //防止displayPercent过大
        // 画出背景进度条
        canvas.drawArc(arcBounds, 150, 240, false, trackPaint);

        // A zero or negative reading draws no progress arc, only the track.
        if (displayPercent > 0f) {
            // 画出当前进度
            canvas.drawArc(arcBounds, 150, displayPercent * 240f, false, progressPaint);
        }
        // 画表针
        pointerRadius = viewWidth / 15;
        // A circle of diameter pointerRadius at the centre. Its quarter arcs round off the
        // needle's base.
        RectF rectF = new RectF(-pointerRadius / 2, -pointerRadius / 2, pointerRadius / 2, pointerRadius / 2);
        canvas.save();
        // The needle is built pointing down (+y). At 0 the rotation is -300, which points it to
        // 150°, the start of the arc. At 0.5 it is -180, pointing straight up. At 1 it is -60,
        // pointing to 30°, the end of the 240° arc.
        canvas.rotate(240 * (displayValue - 0.5f) - 180, 0, 0);
        // The two paths are mirror halves of the needle, split along its axis. Each runs from the
        // rounded base to a tip at the tick-start radius. Filling them with different paints gives
        // the two-tone look.
        Path leftPath = new Path();
        leftPath.moveTo(0,pointerRadius / 2);
        leftPath.arcTo(rectF, 270, 90);
        leftPath.lineTo(0, viewHeight / 2 - margin - progressStrokeWidth);
        leftPath.lineTo(0, pointerRadius / 2);
        leftPath.close();

        Path rightPath = new Path();
        rightPath.moveTo(0 ,pointerRadius / 2);
        rightPath.arcTo(rectF, 270, -90);
        rightPath.lineTo(0, viewHeight / 2 - margin - progressStrokeWidth);
        rightPath.lineTo(0, pointerRadius / 2);
        rightPath.close();

        Path insideCidelePath = new Path();
        // A small disc of radius pointerRadius/4 is drawn over the pivot point, on top of both
        // needle halves.
        insideCidelePath.addCircle(0, 0, pointerRadius / 4, Path.Direction.CW);
        canvas.drawPath(leftPath, leftPointerPaint);
        canvas.drawPath(rightPath, rightPointerPaint);
        canvas.drawPath(insideCidelePath, insideCirclePaint);
        canvas.restore();



        // The caption is centred horizontally at y = 2*innerRadius below the centre. The speed and
        // average lines stack beneath it at 2.5, 3 and 3.5 times innerRadius.
        textPaint.setTextSize(textSize);
        float textWidth = textPaint.measureText(text);
        canvas.drawText(text, -(textWidth) / 2, innerRadius * 2 , textPaint);

        textPaint.setTextSize(textSize * 1.2f);
        // The speed line is drawn 1.2 times larger and only when it is set. The average pair
        // appears only when speed, aveText and aveSpeed are all non-empty.
        if(!TextUtils.isEmpty(speed)) {
            textWidth = textPaint.measureText(speed);
            canvas.drawText(speed, -(textWidth) / 2, innerRadius * 2.5f , textPaint);

            if(!(TextUtils.isEmpty(aveSpeed) || TextUtils.isEmpty(aveText))) {
                textPaint.setTextSize(textSize);
                textWidth = textPaint.measureText(aveText);
                canvas.drawText(aveText, -(textWidth) / 2, innerRadius * 3f , textPaint);

                textPaint.setTextSize(textSize * 1.2f);
                textWidth = textPaint.measureText(aveSpeed);
                canvas.drawText(aveSpeed, -(textWidth) / 2, innerRadius * 3.5f , textPaint);
            }
        }
    }

    /**
     * 设置当前值,会自动进行动画的播放：
     */
    public void setPercent(float percent) {
        setAnimator(percent);
    }

    /**
     * 启动动画
     */
    private void setAnimator(final float end) {
        if (end < 0 && end > 100) {
            return;
        }
        // A running animator is cancelled first, so only one animation updates the view at a time.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        long step = 20;
        // Duration is 20 ms per whole unit of change. The difference is cast to long before the
        // multiply, so going from 0 to 50 takes 1000 ms, while a change of 0.5 truncates to 0 ms.
        long interval = (long) Math.abs(end - percent) * step;

        // The animation starts at the percent field, and the end value is passed to
        // AnimatorEndListener along with this view.
        animator = ValueAnimator.ofFloat(percent, end).setDuration(interval);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ViewAnimationListener(this, 3));
        animator.addListener(new AnimatorEndListener(this, end));
        animator.start();
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        // Copies the stored percent into displayValue, so after a visibility change the next frame
        // shows the stored value instead of a value part-way through an animation.
        super.onVisibilityChanged(changedView, visibility);
        // 可视性变化时重置当前值
        this.displayValue = this.percent;
    }

    /**
     * 设置动画插值器
     */
    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setStartColor(int startColor) {
        // updateLayout rebuilds the gradient, which appears only once both colours are non-zero.
        this.startColor = startColor;
        updateLayout();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        updateLayout();
    }

    public void setProgressStroke(int progressStrokeWidth) {
        // The argument is in dp and is converted to px. Track and progress paints get the same
        // width so the progress arc exactly covers the track.
        this.progressStrokeWidth = CommonUtils.dp2px(context, progressStrokeWidth);
        this.progressPaint.setStrokeWidth(this.progressStrokeWidth);
        this.trackPaint.setStrokeWidth(this.progressStrokeWidth);
        invalidate();
    }
}
