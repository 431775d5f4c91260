package model;

/**
 * A list item that names its own row type, so a multi-type adapter can pick the row layout for it.
 */
public interface MultiItemEntity {
    int getItemType();
}
