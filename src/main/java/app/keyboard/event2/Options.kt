/*
 * Takes a Boolean flag that, lacking val or var, no instance keeps.
 */
package app.keyboard.event2

class Options(flag: Boolean)
