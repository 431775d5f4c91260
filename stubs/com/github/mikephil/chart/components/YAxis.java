// Stand-in for MPAndroidChart repackaged as com.github.mikephil.chart (the project's fork of
// com.github.PhilJay:MPAndroidChart, JitPack only, not served): a y axis. Its top and bottom space, in percent of the data's y range, widen the drawn range
// as in the library (10 % each by default); labels and grid are not drawn by the stand-in.
package com.github.mikephil.chart.components;

public class YAxis extends ComponentBase {
    public enum AxisDependency { LEFT, RIGHT }

    protected float mSpacePercentTop = 10f;
    protected float mSpacePercentBottom = 10f;
    private final AxisDependency axisDependency;

    public YAxis(AxisDependency position) {
        axisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public float getSpaceTop() {
        return mSpacePercentTop;
    }

    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }

    public float getSpaceBottom() {
        return mSpacePercentBottom;
    }
}
