/*
 * Produces an EntryBuilder with one field set: each build call takes copy() of the stored builder
 * and puts the fixed key with the given payload into that copy.
 */
package app.measurement;

public final class FieldSetter implements EntryFactory {
    public final EntryBuilder builder;
    public final String key;

    public FieldSetter(EntryBuilder entryBuilder, String fieldName) {
        this.builder = entryBuilder;
        this.key = fieldName;
    }

    @Override
    public final EntryBuilder build(Payload value) {
        EntryBuilder builder = this.builder.copy();
        builder.put(this.key, value);
        return builder;
    }
}
