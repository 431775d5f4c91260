/*
 * Chart marker contract: refreshContent updates for an entry and its highlight, draw paints at a
 * position.
 */
package app.chart;

import android.graphics.Canvas;

import com.github.mikephil.chart.data.Entry;

import highlight.Highlight;

public interface Marker {
   void draw(Canvas canvas, float posX, float posY);

   void refreshContent(Entry entry, Highlight highlight);
}
