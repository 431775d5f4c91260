/*
 * Receives a whole raw ArrayList of relay messages in one setRelayViewMsg call.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

import java.util.ArrayList;

public interface RelayMessageCallback {
    void setRelayViewMsg(ArrayList arrayList);
}
