/*
 * Callback interface with one method that hands a NetworkConfig to the listener.
 */
package mediation;

import com.google.android.ads.mediationtestsuite.dataobjects.NetworkConfig;

public interface NetworkConfigCallback {
    void onConfig(NetworkConfig networkConfig);
}
