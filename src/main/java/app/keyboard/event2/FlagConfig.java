/*
 * Pairs an enabled flag with an integer level; the public static TYPE_ONE and TYPE_TWO, 1 and 2,
 * are not final.
 */
package app.keyboard.event2;

public class FlagConfig {
   public static int TYPE_TWO = 2;
   public static int TYPE_ONE = 1;
   public boolean enabled;
   public int level;

   public FlagConfig(boolean isEnabled , int  level) {
      this.enabled = false;
      this.enabled = isEnabled;
      this.level = level;
   }

   public int getLevel() {
      return this.level;
   }

   public boolean isEnabled() {
      return this.enabled;
   }
}
