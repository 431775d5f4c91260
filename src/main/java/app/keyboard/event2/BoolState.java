/*
 * Carries one enabled flag; the two-argument constructor ignores its second argument and acts like
 * the one-argument form.
 */
package app.keyboard.event2;

public class BoolState {
   public boolean enabled;

   public BoolState(boolean isEnabled) {
      this.enabled = isEnabled;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public BoolState(boolean isEnabled, boolean ignored) {
      this.enabled = isEnabled;
   }
}
