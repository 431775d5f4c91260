/*
 * Subclasses yh.a_2 with a fixed nested RadioMsgHelper message-bean generic type and keeps its
 * WebSocketHandler.
 */
package com.lornelia.base.communication.websocketg.business;

import com.lornelia.pelritec.core.widget.messageview.RadioMsgHelper;

class MessageTypeToken extends yh.a_2<RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean>> {
    final WebSocketHandler handler;

    public MessageTypeToken(WebSocketHandler handler) {
        this.handler = handler;
    }
}
