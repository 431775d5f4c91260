/*
 * Pairs a float scale with a visibility flag; the constructor takes the scale first, then the
 * visibility.
 */
package app.keyboard.event2;

public class ScaledState {
   public boolean visible;
   public float scale;

   public ScaledState(float scale , boolean isVisible) {
      this.scale = scale;
      this.visible = isVisible;
   }

   public float getScale() {
      return this.scale;
   }

   public boolean isVisible() {
      return this.visible;
   }
}
