/*
 * Holds two InstanceSchema singletons, made once during class initialisation.
 */
package app.measurement;

public final class SchemaHolder {
    public static final InstanceSchema FULL_SCHEMA;
    public static final InstanceSchema LITE_SCHEMA;

    static {
        InstanceSchema schema = null;
        // Loaded by reflection; any exception leaves FULL_SCHEMA null, so getFullSchema callers
        // must handle null, while LITE_SCHEMA is always set.
        try {
            schema = (InstanceSchema) Class.forName("com.google.protobuf.NewInstanceSchemaFull").getDeclaredConstructor().newInstance();
        } catch (Exception e) {
        }
        FULL_SCHEMA = schema;
        LITE_SCHEMA = new InstanceSchema();
    }

    public static InstanceSchema getFullSchema() {
        return FULL_SCHEMA;
    }

    public static InstanceSchema getLiteSchema() {
        return LITE_SCHEMA;
    }
}
