/*
 * One queued press or release of a key, with the delay before the next step.
 */
package app.combo

class ComboKeyStep(
    val keyName: String? = null,
    var keyCode: Int = 0,
    var keyType: Int = 1,
    var down: Boolean = true,
    var interval: Long = 0L
)
