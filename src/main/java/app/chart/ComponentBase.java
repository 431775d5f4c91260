/*
 * Base state for chart components: enable flag, typeface, text colour, text size in pixels and x
 * and y offsets. The constructor enables the component and sets defaults, which AxisBase and
 * Description reassign in their own constructors.
 */
package app.chart;

import android.graphics.Typeface;

import chartutils.Utils;

public abstract class ComponentBase {
   public Typeface typeface;
   public int textColor;
   public float xOffset;
   public boolean enabled;
   public float textSize;
   public float yOffset;

   public ComponentBase() {
      this.enabled = true;
      // Offsets are a raw 5 here, unlike textSize, which is converted from dp.
      this.xOffset = 5.0F;
      this.yOffset = 5.0F;
      this.typeface = null;
      this.textSize = Utils.convertDpToPixel(10.0F);
      this.textColor = -16777216;
   }

   public int getTextColor() {
      return this.textColor;
   }

   public float getTextSize() {
      return this.textSize;
   }

   public Typeface getTypeface() {
      return this.typeface;
   }

   public float getXOffset() {
      return this.xOffset;
   }

   public float getYOffset() {
      return this.yOffset;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public void setEnabled(boolean isEnabled) {
      this.enabled = isEnabled;
   }
}
