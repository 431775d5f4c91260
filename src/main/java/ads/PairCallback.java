/*
 * Callback that receives a pairing target as an ip and a port, both strings.
 */
package ads;

public interface PairCallback {
    void onPair(final String ip,final String port);
}
