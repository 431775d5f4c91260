package org.jcodec.common.k;

/**
 * Eight colors with ordinals 0 to 7 in declaration order.
 */
public enum b$a {
    BLACK,
    RED,
    GREEN,
    BROWN,
    BLUE,
    MAGENTA,
    CYAN,
    GREY;
}
