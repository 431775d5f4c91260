/*
 * Declares the callbacks a multi-party room session needs: handing control between clients,
 * updating the room, tearing it down by room number and password, and starting or stopping relay.
 */
package com.lornelia.pelritec.core.ui.gameview

import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRoomRes

interface IMultiPListener {
    fun applayControl()
    fun forgoControl()
    fun retractControl(clientIds: List<RtspRoomRes.ClientId>? )
    fun updateRoom()
    fun destroyRoom( roomNo :String, roomPwd : String)
    fun startRelay()
    fun stopRelay()
    fun processControl(processClientId :Int, controlStatus :Int,userName :String)
    fun updateUserIdentify(userIdentify :Int,controlType :Int)
}
