/*
 * Holds a title and a subtitle; the one-argument constructor leaves subtitle null, so getSubtitle
 * callers must allow null.
 */
package app.keyboard.event2;

public class TextPair {
   public String title;
   public String subtitle;

   public TextPair(String title) {
      this.title = title;
   }

   public String getTitle() {
      return this.title;
   }

   public String getSubtitle() {
      return this.subtitle;
   }

   public TextPair(String title, String subtitle) {
      this.title = title;
      this.subtitle = subtitle;
   }
}
