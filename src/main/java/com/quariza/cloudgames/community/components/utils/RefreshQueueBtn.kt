/*
 * Holds no state; its only member is an explicit empty no-argument constructor.
 */
package com.quariza.cloudgames.community.components.utils

class RefreshQueueBtn {
    constructor()
}
