/*
 * Abstract common parent, adding nothing to g2_2, that both measurement service classes extend.
 */
package measurement;

import com.google.android.gms.measurement.internal.g2_2;

public abstract class BaseMeasurementService implements g2_2 {
    public BaseMeasurementService() {
    }
}
