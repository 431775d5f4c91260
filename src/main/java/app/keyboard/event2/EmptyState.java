/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package app.keyboard.event2;

public class EmptyState {
   public EmptyState() {
   }
}
