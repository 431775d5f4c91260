/*
 * Sends the app's Kochava attribution events.
 */
package com.quariza.cloudgames.community.utils.kochava

import com.kochava.tracker.events.Event
import com.kochava.tracker.events.EventType

object KochavaTools {
    /**
     * Sends Kochava's standard "Registration Complete" event; the login presenters call it when
     * the server reports a newly registered account.
     */
    @JvmStatic
    fun postRegisterEvent() {
        Event.buildWithEventType(EventType.REGISTRATION_COMPLETE).send()
    }
}
