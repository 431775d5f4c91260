/*
 * Implements OnPushStartListener with empty handlers, so both push-start success and failure are
 * discarded.
 */
package com.lornelia.pelritec.core.ui.gameview

import com.lornelia.pelritec.core.api.listener.OnPushStartListener

class IgnoringPushStartListener : OnPushStartListener {
    override fun onFail(msg: String) {
    }

    override fun onSuccess() {
    }
}
