/*
 * Callback naming a database and receiving it for schema creation.
 */
package database;

import storage.Database;

public interface SchemaCallback {
    String getName();
    void onSchemaCreate(Database database);
}
