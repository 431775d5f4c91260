/*
 * Marker subtype of TypedItem that adds no members of its own.
 */
package classkey;

public interface TypedItemVariantF extends TypedItem {}
