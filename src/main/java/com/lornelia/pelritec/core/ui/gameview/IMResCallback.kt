/*
 * Binds OnlineUserListToken to IMRes, adding no members of its own.
 */
package com.lornelia.pelritec.core.ui.gameview

import com.lornelia.pelritec.core.io.im.IMRes
import token.OnlineUserListToken

class IMResCallback : OnlineUserListToken<IMRes>()
