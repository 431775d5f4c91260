/*
 * Carries an enabled flag set at construction and changeable later with setEnabled.
 */
package app.keyboard.event2;

public class ToggleState {
   public boolean enabled;

   public ToggleState(boolean isEnabled) {
      this.enabled = isEnabled;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public void setEnabled(boolean isEnabled) {
      this.enabled = isEnabled;
   }
}
