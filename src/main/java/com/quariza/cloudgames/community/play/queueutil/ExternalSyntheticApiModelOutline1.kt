/*
 * An abstract class whose only member is a static function that does nothing.
 */
package com.quariza.cloudgames.community.play.queueutil

public abstract class ExternalSyntheticApiModelOutline1 {
    companion object {
        @JvmStatic
        fun doNothing() {
        }
    }
}
