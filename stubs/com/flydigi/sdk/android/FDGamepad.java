// Stand-in for the Flydigi gamepad SDK's FDGamepad (vendor AAR, not on any public registry): there is
// no Flydigi pad to talk to, so connecting finds none and nothing is reported.
package com.flydigi.sdk.android;

public class FDGamepad {
    private boolean connected;

    public void connectGamepad() {
        connected = false;
    }

    public void disconnectGamepad() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public void onDestroy() {
        connected = false;
    }
}
