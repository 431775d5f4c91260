/*
 * Checks that connection state belongs to each WebSocketClientWrapperIpG instance. One wrapper's
 * handler is opened, then a second wrapper disconnects, and the first wrapper must still report
 * that it is connected.
 */
package com.lornelia.base.communication.websocketg.business;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lornelia.base.communication.websocketg.AbstractWebSocketHandleStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import okio.ByteString;

/**
 * Each wrapper keeps its own connection flags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebSocketClientWrapperIpGTest {

    @Test
    public void anotherWrapperDisconnectingLeavesThisOneConnected() {
        WebSocketClientWrapperIpG first = new WebSocketClientWrapperIpG();
        // A handle stub is set before the open callback below; each of its callbacks returns null
        // because no message or close is delivered in this test.
        first.setWebSocketHandleStub(new AbstractWebSocketHandleStub() {
            @Override
            public HashMap preProcessMessage(ByteString msg) {
                return null;
            }

            @Override
            public HashMap preProcessMessage(String msg) {
                return null;
            }

            @Override
            public HashMap onClseInBackground(int code) {
                return null;
            }
        });
        // Calling the open callback directly marks this wrapper connected without a real socket,
        // and both arguments may be null here.
        first.mWebSocketHandler.preParseOnOpen(null, null);

        // If the connection flags were shared between instances, for example static, this fresh
        // wrapper's disconnect would clear the first wrapper's state.
        new WebSocketClientWrapperIpG().disConnect();
        assertTrue(first.hasConnected());
    }
}
