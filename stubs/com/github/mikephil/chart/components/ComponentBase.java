// Stand-in for MPAndroidChart repackaged as com.github.mikephil.chart (the project's fork of
// com.github.PhilJay:MPAndroidChart, JitPack only, not served): the enabled flag every chart component has.
package com.github.mikephil.chart.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
