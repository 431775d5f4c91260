// Stand-in for MPAndroidChart repackaged as com.github.mikephil.chart (the project's fork of
// com.github.PhilJay:MPAndroidChart, JitPack only, not served): the x axis (labels and grid not drawn by the stand-in).
package com.github.mikephil.chart.components;

public class XAxis extends ComponentBase {
}
