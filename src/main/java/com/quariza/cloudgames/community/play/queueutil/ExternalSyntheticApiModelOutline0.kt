/*
 * An abstract class with no members, fields or behaviour of its own.
 */
package com.quariza.cloudgames.community.play.queueutil

public abstract class ExternalSyntheticApiModelOutline0 {

}
