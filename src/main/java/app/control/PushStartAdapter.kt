/*
 * Implements the push-start callbacks with empty bodies, ignoring both success and failure.
 */
package app.control

import com.lornelia.pelritec.core.api.listener.OnPushStartListener

class PushStartAdapter : OnPushStartListener {
    override fun onSuccess() {}

    override fun onFail(msg: String) {}
}
