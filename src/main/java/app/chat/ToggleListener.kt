/*
 * Callback that receives an on/off flag together with an integer value.
 */
package app.chat

interface ToggleListener {
    fun onToggle(enabled: Boolean, value: Int)
}
