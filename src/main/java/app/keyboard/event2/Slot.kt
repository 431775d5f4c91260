/*
 * Wraps one mutable Int value and declares an empty companion object named Defaults.
 */
package app.keyboard.event2

class Slot(var value: Int) {
    companion object Defaults
}
