/*
 * Open, memberless class that lets event types such as CancelQueueEvent share one supertype.
 */
package com.quariza.cloudgames.community.components.service

open class BaseEvent {
}
