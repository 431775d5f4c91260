/*
 * Two placements for a pie slice value: inside or outside it.
 */
package com.github.mikephil.chart.data;

public enum PieDataSet$ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }
