/*
 * Closeable handle exposing a writable Database and write-ahead logging switch.
 */
package database;

import java.io.Closeable;

import storage.Database;

public interface DatabaseHelper extends Closeable {
    Database getWritableDatabase();
    void setWriteAheadLoggingEnabled(boolean enabled);
}
