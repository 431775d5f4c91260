/*
 * A concrete l_2 subclass that passes its int value to the l_2 constructor.
 */
package ads;

import com.google.android.gms.ads.internal.util.l_2;

public final class AdRequestHelper extends l_2 {
    @Override
    public final l_2 T0() {
        return this;
    }

    public AdRequestHelper(int value) {
        super(value);
    }
}
