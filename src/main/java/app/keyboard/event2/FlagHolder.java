/*
 * Carries one selected flag, set at construction and held in a public field.
 */
package app.keyboard.event2;

public class FlagHolder {
   public boolean selected;

   public FlagHolder(boolean isSelected) {
      this.selected = isSelected;
   }

   public boolean isSelected() {
      return this.selected;
   }
}
