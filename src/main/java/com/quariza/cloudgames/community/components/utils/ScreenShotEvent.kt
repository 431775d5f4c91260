package com.quariza.cloudgames.community.components.utils

//<editor-fold desc="截图事件">
class ScreenShotEvent(
        val path: String
)
//</editor-fold>
