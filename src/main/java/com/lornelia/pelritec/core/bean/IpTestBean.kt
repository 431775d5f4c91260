/*
 * Mutable holder of a host, an inner address and several port numbers, where every field defaults
 * to an empty string or zero; Serializable lets the whole object be passed at once.
 */
package com.lornelia.pelritec.core.bean

import java.io.Serializable

class IpTestBean (
    var host: String = "",
    var innerip :String = "",
    var videoport: Int = 0,
    var audioport: Int = 0,
    var testnetdelayport: Int = 0,
    var httpcentport: Int = 0,
    var mouseport: Int = 0,
    var toolport: Int = 0,
    var tcpvideoport : Int = 0,
    var controlport : Int = 0,
): Serializable {

    /**
     * Lists every field by name so the whole bean can be logged on one line.
     */
    override fun toString(): String {
        return "IpTestBean(host='$host', innerip='$innerip', videoport=$videoport, audioport=$audioport, testnetdelayport=$testnetdelayport, httpcentport=$httpcentport, mouseport=$mouseport, toolport=$toolport, tcpvideoport=$tcpvideoport, controlport=$controlport)"
    }
}
