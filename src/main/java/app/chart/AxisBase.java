/*
 * Holds a chart axis's shared settings: colours, line widths, dash effects, label flags, limit
 * lines and the computed value range. computeAxisValues turns a data range into axisMinimum,
 * axisMaximum and axisRange, honouring custom bounds and spacing. The label methods format values
 * from entries through getFormatter, which rebuilds its default formatter whenever the decimals
 * count changes. Every field is public, so it can be set without a setter.
 */
package app.chart;

import android.graphics.DashPathEffect;

import com.github.mikephil.chart.components.LimitLine;

import chartformat.DefaultValueFormatter;
import chartformat.ValueFormatter;
import chartutils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
   public ValueFormatter formatter;
   public boolean customAxisMax;
   public float axisMaximum;
   public float spaceMax;
   public float spaceMin;
   public boolean drawAxisLabels;
   public int decimals;
   public int labelCount;
   public int axisLineColor;
   public boolean drawAxisLine;
   public float axisRange;
   public boolean drawLimitLines;
   public float gridLineWidth;
   public boolean forceLabels;
   public float axisLineWidth;
   public float axisMinimum;
   public boolean inverted;
   public float[] centerEntries;
   public boolean customLabels;
   public float granularity;
   public float[] entries;
   public List<LimitLine> limitLines;
   public DashPathEffect gridDashPathEffect;
   public DashPathEffect axisLineDashPathEffect;
   public boolean drawLabels;
   public int gridColor;
   public int valueCount;
   public boolean drawGridLines;
   public boolean customAxisMin;

   public AxisBase() {
      this.gridColor = -7829368;
      this.gridLineWidth = 1.0F;
      this.axisLineColor = -7829368;
      this.axisLineWidth = 1.0F;
      this.entries = new float[0];
      this.centerEntries = new float[0];
      this.labelCount = 6;
      this.granularity = 1.0F;
      this.drawLabels = false;
      this.forceLabels = false;
      this.drawAxisLine = true;
      this.drawGridLines = true;
      this.drawLimitLines = true;
      this.customLabels = false;
      this.gridDashPathEffect = null;
      this.axisLineDashPathEffect = null;
      this.inverted = false;
      this.drawAxisLabels = true;
      this.spaceMin = 0.0F;
      this.spaceMax = 0.0F;
      this.customAxisMin = false;
      this.customAxisMax = false;
      this.axisMaximum = 0.0F;
      this.axisMinimum = 0.0F;
      this.axisRange = 0.0F;
      // These reassign the ComponentBase defaults, so the offsets become 5dp converted to pixels
      // instead of the raw 5 set there.
      this.textSize = Utils.convertDpToPixel(10.0F);
      this.xOffset = Utils.convertDpToPixel(5.0F);
      this.yOffset = Utils.convertDpToPixel(5.0F);
      this.limitLines = new ArrayList<>();
   }

   public boolean isForceLabels() {
      return this.forceLabels;
   }

   public boolean isDrawLabels() {
      return this.drawLabels;
   }

   public void setSpaceMax(float space) {
      this.spaceMax = space;
   }

   public void setSpaceMin(float space) {
      this.spaceMin = space;
   }

   /**
    * Derives the axis bounds from the data min and max. A custom bound replaces the data value and
    * ignores its spacing; otherwise spaceMin and spaceMax widen the range. Example: min 2, max 8,
    * spaceMin 1, spaceMax 0.5, no custom bounds gives axisMinimum 1, axisMaximum 8.5, axisRange
    * 7.5.
    */
   public void computeAxisValues(float min, float max) {
      float min2 = this.customAxisMin ? this.axisMinimum : min - this.spaceMin;
      float max2 = this.customAxisMax ? this.axisMaximum : max + this.spaceMax;
      float absRange = Math.abs(max2 - min2);
      // A zero-width range is widened by one on each side, so min and max both 5 become 4 and 6
      // with axisRange 2.
      if (absRange == 0.0F) {
         max2 += 1.0F;
         min2 -= 1.0F;
      }

      this.axisMinimum = min2;
      this.axisMaximum = max2;
      this.axisRange = Math.abs(max2 - min2);
   }

   public int getAxisLineColor() {
      return this.axisLineColor;
   }

   public DashPathEffect getGridDashPathEffect() {
      return this.gridDashPathEffect;
   }

   public float getAxisLineWidth() {
      return this.axisLineWidth;
   }

   /**
    * An index outside entries yields an empty string instead of throwing; a valid one goes through
    * getFormatter, which may create the default formatter here.
    */
   public String getFormattedLabel(int index) {
      return index >= 0 && index < this.entries.length ? this.getFormatter().getFormattedValue(this.entries[index], this) : "";
   }

   public float getGranularity() {
      return this.granularity;
   }

   public int getGridColor() {
      return this.gridColor;
   }

   public DashPathEffect getAxisLineDashPathEffect() {
      return this.axisLineDashPathEffect;
   }

   public float getGridLineWidth() {
      return this.gridLineWidth;
   }

   public int getLabelCount() {
      return this.labelCount;
   }

   public List<LimitLine> getLimitLines() {
      return this.limitLines;
   }

   /**
    * Scans each entry's formatted label and keeps the first of greatest length; with no entries
    * the result is an empty string.
    */
   public String getLongestLabel() {
      String longest = "";

      for (int i = 0; i < this.entries.length; ++i) {
         String text = this.getFormattedLabel(i);
         if (text != null && longest.length() < text.length()) {
            longest = text;
         }
      }

      return longest;
   }

   public ValueFormatter getFormatter() {
      // A set formatter that is not a DefaultValueFormatter is kept as is; a DefaultValueFormatter
      // is replaced when its digit count differs from decimals, so a change to decimals takes
      // effect on the next call.
      if (this.formatter == null || this.formatter instanceof DefaultValueFormatter && ((DefaultValueFormatter) this.formatter).getDecimalDigits() != this.decimals) {
         this.formatter = new DefaultValueFormatter(this.decimals);
      }

      return this.formatter;
   }

   /**
    * True only when custom labels are on and valueCount is at least one.
    */
   public boolean hasLabels() {
      return this.customLabels && this.valueCount > 0;
   }

   public boolean isDrawGridLines() {
      return this.drawGridLines;
   }

   public boolean isDrawAxisLabels() {
      return this.drawAxisLabels;
   }

   public boolean isDrawAxisLine() {
      return this.drawAxisLine;
   }

   public boolean isDrawLimitLines() {
      return this.drawLimitLines;
   }

   public boolean isInverted() {
      return this.inverted;
   }
}
