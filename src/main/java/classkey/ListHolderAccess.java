/*
 * Gives every implementer a constant reference to the shared LazyListHolder singleton.
 */
package classkey;

public interface ListHolderAccess {

	LazyListHolder listHolder = LazyListHolder.INSTANCE;
}
