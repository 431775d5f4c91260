package org.jcodec.common.k;

/**
 * Lists the kinds a flag can be typed as, from VOID through ANY.
 */
public enum FlagType {
    VOID,
    STRING,
    INT,
    LONG,
    DOUBLE,
    MULT,
    ENUM,
    ANY
}
