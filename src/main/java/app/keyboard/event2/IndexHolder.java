/*
 * Carries a single integer index set at construction.
 */
package app.keyboard.event2;

public class IndexHolder {
   public int index;

   public IndexHolder(int index) {
      this.index = index;
   }

   public int getIndex() {
      return this.index;
   }
}
