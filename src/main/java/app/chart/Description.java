/*
 * Chart description label with text, alignment and a position that stays null until assigned, on
 * top of ComponentBase styling. The constructor right-aligns the text and lowers textSize from the
 * inherited 10dp to 8dp.
 */
package app.chart;

import android.graphics.Paint;

import chartutils.ChartPoint;
import chartutils.Utils;

public class Description extends ComponentBase {
   public Paint.Align textAlign;
   public ChartPoint position;
   public String text;

   public Description() {
      this.text = "Description Label";
      this.textAlign = Paint.Align.RIGHT;
      this.textSize = Utils.convertDpToPixel(8.0F);
   }

   public ChartPoint getPosition() {
      return this.position;
   }

   public String getText() {
      return this.text;
   }

   public Paint.Align getTextAlign() {
      return this.textAlign;
   }
}
