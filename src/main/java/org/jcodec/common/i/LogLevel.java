package org.jcodec.common.i;

/**
 * Enumerates four log severity levels, declared from DEBUG to ERROR.
 */
public enum LogLevel {
    DEBUG, INFO, WARN, ERROR
}
