/*
 * Memberless class that, unlike CancelQueueEvent, does not extend BaseEvent.
 */
package com.quariza.cloudgames.community.components.utils

class RefreshTokenEvent {
}
