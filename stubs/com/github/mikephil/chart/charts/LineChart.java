// Stand-in for MPAndroidChart repackaged as com.github.mikephil.chart (the project's fork of
// com.github.PhilJay:MPAndroidChart, JitPack only, not served): a line chart view that draws each visible data set as a polyline in its colour and width
// (with its circles when they are on) over the visible x window. The window is at most
// visibleXRangeMaximum wide; moveViewToX moves its left edge, kept inside the data as the library's
// view port keeps it (so moving to the entry count shows the newest points). The y range is the data's
// (or, with auto scale, the window's) min and max, widened by the left axis' top and bottom space.
// Axes, grid, legend, description, value labels, touch and animation are not drawn or handled.
package com.github.mikephil.chart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.chart.components.Description;
import com.github.mikephil.chart.components.Legend;
import com.github.mikephil.chart.components.XAxis;
import com.github.mikephil.chart.components.YAxis;
import com.github.mikephil.chart.data.Entry;
import com.github.mikephil.chart.data.LineData;
import com.github.mikephil.chart.interfaces.datasets.ILineDataSet;
import com.github.mikephil.chart.utils.Utils;

public class LineChart extends View {
    private LineData mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private String mNoDataText = "No chart data available.";
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mViewLeftX = -Float.MAX_VALUE;
    private boolean mAutoScaleMinMaxEnabled;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private boolean mDrawGridBackground;

    public LineChart(Context context) {
        super(context);
        init(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        Utils.init(context);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return mData;
    }

    public LineData getLineData() {
        return mData;
    }

    /** Recomputes the data's min and max after entries were added, and redraws. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    public void moveViewToX(float xValue) {
        mViewLeftX = xValue;
        invalidate();
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** The visible x window {left, right} for the current data. */
    private float[] getVisibleXRange() {
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        float range = Math.min(xMax - xMin, mVisibleXRangeMaximum);
        float left = Math.max(xMin, Math.min(mViewLeftX, xMax - range));
        return new float[]{left, left + range};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        if (mData.getEntryCount() == 0) {
            return;
        }
        float[] window = getVisibleXRange();
        float left = window[0];
        float right = window[1];
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        if (mAutoScaleMinMaxEnabled) {
            for (ILineDataSet set : mData.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    if (e.getX() >= left && e.getX() <= right) {
                        yMin = Math.min(yMin, e.getY());
                        yMax = Math.max(yMax, e.getY());
                    }
                }
            }
        }
        if (yMin > yMax) {
            yMin = mData.getYMin();
            yMax = mData.getYMax();
        }
        float yRange = Math.abs(yMax - yMin);
        if (yRange == 0f) {
            yMax += 1f;
            yMin -= 1f;
            yRange = yMax - yMin;
        }
        // Every set is scaled against this one y range, widened by the left axis' spaces, even a
        // set whose axis dependency is RIGHT; the library scales such a set on the right axis.
        float top = yMax + yRange / 100f * mAxisLeft.getSpaceTop();
        float bottom = yMin - yRange / 100f * mAxisLeft.getSpaceBottom();
        float contentLeft = getPaddingLeft();
        float contentTop = getPaddingTop();
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float xSpan = right - left;
        for (ILineDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            // The set's mode is never read here, so stepped and bezier sets are drawn as straight
            // segments, unlike the library's renderer, which draws steps and curves for those
            // modes.
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(set.getLineWidth());
            mPath.reset();
            boolean started = false;
            int count = set.getEntryCount();
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                boolean inWindow = e.getX() >= left && e.getX() <= right;
                boolean nextIn = i + 1 < count && set.getEntryForIndex(i + 1).getX() >= left;
                boolean prevIn = i > 0 && set.getEntryForIndex(i - 1).getX() <= right;
                if (!inWindow && !(e.getX() < left && nextIn) && !(e.getX() > right && prevIn)) {
                    continue;
                }
                float px = contentLeft + (xSpan == 0f ? contentWidth / 2f : (e.getX() - left) / xSpan * contentWidth);
                float py = contentTop + (top - e.getY()) / (top - bottom) * contentHeight;
                if (!started) {
                    mPath.moveTo(px, py);
                    started = true;
                } else {
                    mPath.lineTo(px, py);
                }
                // Circles are drawn solid in the line colour with no hole, and before the path, so
                // the line is painted over them and they are not clipped; the library draws its
                // own circle colour and hole on top of the lines.
                if (set.isDrawCirclesEnabled() && inWindow) {
                    mCirclePaint.setColor(set.getColor());
                    canvas.drawCircle(px, py, set.getCircleRadius(), mCirclePaint);
                }
            }
            canvas.save();
            canvas.clipRect(contentLeft, contentTop, contentLeft + contentWidth, contentTop + contentHeight);
            canvas.drawPath(mPath, mLinePaint);
            canvas.restore();
        }
    }
}
