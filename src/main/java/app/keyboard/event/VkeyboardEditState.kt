/*
 * Event payload that carries a single integer editing state.
 */
package app.keyboard.event

data class VkeyboardEditState(val state: Int)
