/*
 * Registers a boolean flag once, at class load, under the key
 * measurement.collection.synthetic_data_mitigation with a default of false. isEnabled casts the
 * result of MITIGATION_FLAG.b() to Boolean and unboxes it.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.g2_2;
import com.google.android.gms.internal.measurement.i2_2;

/**
 * Reads the synthetic data mitigation flag.
 *
 */
public final class SyntheticDataFlag  implements BooleanFlagSource {
    public static final i2_2 MITIGATION_FLAG;
    static {

        MITIGATION_FLAG = new g2_2(ConfigUris.forPackage("com.google.android.gms.measurement")).a().f(
                "measurement.collection.synthetic_data_mitigation", false);
    }

    @Override
    public final boolean isEnabled() {
        return (Boolean)MITIGATION_FLAG.b();
    }

}
