/*
 * Describes one floating-menu entry with optional checked and unchecked icon resource ids, an id,
 * a mark, required tips text, a type and a checked flag, all mutable.
 */
package com.lornelia.pelritec.core.bean

class FloatingMenuItemBean(
    var checkedIconRes: Int?=null,
    var unCheckedIconRes:Int?=null,
    var id: Int =0,
    var mark: String="",
    var tips: String,
    var type: Int =TYPE_DEFAULT,
    var isChecked: Boolean = false
) : INoProguard {
    companion object {
        /**
         * Fixed English labels for menu entries. Nothing in this class ties them to an item's mark
         * or tips.
         */
        const val DL_REAL_TIMEMONITORING = "Network Test"
        const val DL_VOICE_CHAT = "Voice Chat"
        const val DL_CURSOR_MODE = "Cursor Mode"
        const val DL_MOUSE_SPEED = "Cursor Speed"
        const val DL_KEYBOARD = "Keyboard"
        const val DL_GAMEPAD = "Gamepad"
        const val DL_PICTURE_QUALITY_SELECTION = "Graphic Setting"
        const val DL_TASK_MANAGER = "Task Manager"
        const val DL_LEAVE_TEMPORARILY = "Exit"
        const val DL_LEAVE_GAME_EXIT = "Game Exit"
        const val DL_GAME_REPAIR = "Game Repair"
        const val DL_AUTO_POWER_OFF = "Auto Power Off"
        const val DL_PROCESS_SWITCHING = "Window Switcher"

        /**
         * Values for the type field. TYPE_DEFAULT is what the constructor uses when no type is
         * passed.
         */
        const val TYPE_DEFAULT = 0
        const val TYPE_MOUSE_SPEED = 1
        const val TYPE_MOUSE_MODE = 2
        const val TYPE_QUALITY = 3
        const val TYPE_VOICE = 4

    }
}
