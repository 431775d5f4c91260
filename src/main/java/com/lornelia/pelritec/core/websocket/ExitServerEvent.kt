package com.lornelia.pelritec.core.websocket

/**
 *  退出服务器信息
 */
class ExitServerEvent {
}
