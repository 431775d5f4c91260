/*
 * The second radio-message callback RadioMessageLayout keeps (setRadioCallback(RadioCallback)). It
 * declares nothing: the layout casts it back to GameRadioCallback.
 */
package callback;

public interface RadioCallback {
}
