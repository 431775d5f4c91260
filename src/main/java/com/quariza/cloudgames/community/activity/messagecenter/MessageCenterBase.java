/*
 * An empty abstract class with no fields or methods.
 */
package com.quariza.cloudgames.community.activity.messagecenter;

public abstract class MessageCenterBase {
}
