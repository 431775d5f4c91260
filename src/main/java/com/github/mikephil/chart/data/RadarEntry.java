/*
 * Entry subtype that makes c() final, returning the stored x unchanged.
 */
package com.github.mikephil.chart.data;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class RadarEntry extends Entry {

    @Override
    public final float c() {
        return x;
    }
}
