package org.jcodec.common.k;

/**
 * Names eight terminal colors; their ordinals follow the declaration order.
 */
public enum ANSIColor {
    BLACK,
    RED,
    GREEN,
    BROWN,
    BLUE,
    MAGENTA,
    CYAN,
    GREY;
}
