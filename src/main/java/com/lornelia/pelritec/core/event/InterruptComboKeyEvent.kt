package com.lornelia.pelritec.core.event

/**
 * EventBus event that stops a combo-key run in progress when isInterrupt is true.
 */
class InterruptComboKeyEvent(@JvmField val isInterrupt: Boolean)
