package com.lornelia.pelritec.core.bean

/** Posted when a key setting dialog closes, so the board can leave its setting state. */
class SwitchKeyboardDismissEvent
