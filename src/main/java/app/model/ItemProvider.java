/*
 * Supplies the current list of items and whether more remain after them.
 */
package app.model;

import java.util.List;

public interface ItemProvider {
    List getItems();

    boolean hasMore();
}
