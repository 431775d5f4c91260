/*
 * Interface for items that report a ClassKey describing their type.
 */
package classkey;

public interface TypedItem {

    ClassKey getType();
}
