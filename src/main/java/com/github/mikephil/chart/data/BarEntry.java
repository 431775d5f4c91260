/*
 * Entry subtype whose final e() returns the stored y field directly.
 */
package com.github.mikephil.chart.data;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class BarEntry extends Entry {

    @Override
    public final float e() {
        return y;
    }
}
