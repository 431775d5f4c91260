/*
 * Callbacks for a streaming room: open, close, reset, pause, stop, size changes, coded messages,
 * client list updates and info notices.
 */
package app.control

import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRoomRes

interface RoomEventListener {
    fun onOpen()
    fun onClose()
    fun onReset()
    fun onSizeChanged(width: Int, height: Int)
    fun onStop()
    fun onMessage(code: Int, type: Int, message: String)
    fun onPause()
    fun onClientsUpdated(clientIds: List<RtspRoomRes.ClientId>?)
    fun onInfo(title: String, content: String)
}
