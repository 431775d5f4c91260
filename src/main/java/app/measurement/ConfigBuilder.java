/*
 * Builds an l1_2 message. Both constructors start from l1_2.E(), and each setter calls n() before
 * passing the cast message c and its value to a static l1_2 method, then returns this so calls
 * chain.
 */
package app.measurement;

public final class ConfigBuilder extends com.google.android.gms.internal.measurement.x2_2 implements MessageBuilder {
    /**
     * The marker argument is not read; it only gives a second constructor signature.
     */
    public ConfigBuilder(BuilderMarker marker) {
        super(com.google.android.gms.internal.measurement.l1_2.E());
    }

    public final ConfigBuilder setSize(long size) {
        n();
        com.google.android.gms.internal.measurement.l1_2.G((com.google.android.gms.internal.measurement.l1_2) this.c, size);
        return this;
    }

    public final ConfigBuilder setLabel(String label) {
        n();
        com.google.android.gms.internal.measurement.l1_2.F((com.google.android.gms.internal.measurement.l1_2) this.c, label);
        return this;
    }

    public ConfigBuilder() {
        super(com.google.android.gms.internal.measurement.l1_2.E());
    }
}
