/*
 * Builds an AdRequest from an l_2 by handing it straight to the AdRequest constructor.
 */
package ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.internal.util.l_2;

public final class AdRequestImpl extends AdRequest {
    public AdRequestImpl(final l_2 adRequestHelper){
        super(adRequestHelper);
    }
}
