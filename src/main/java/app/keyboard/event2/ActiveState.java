/*
 * Carries one public boolean active flag set at construction.
 */
package app.keyboard.event2;

public class ActiveState {
   public boolean active;

   public ActiveState(boolean isActive) {
      this.active = isActive;
   }

   public boolean isActive() {
      return this.active;
   }
}
