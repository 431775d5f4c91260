package org.jcodec.common.i;

/**
 * Levels run from least to most severe, so ordinal order follows severity.
 */
public enum a_2 {
    DEBUG, INFO, WARN, ERROR
}
