/*
 * Entry subtype whose final c() returns the stored x field directly.
 */
package com.github.mikephil.chart.data;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class PieEntry extends Entry {

    @Override
    public final float c() {
        return x;
    }
}
