/*
 * Contract for objects that report an integer item type through getItemType.
 */
package app.keyboard.model;

public interface ItemTyped {

    int getItemType();
}
