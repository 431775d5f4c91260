/*
 * Event carrying the pay code of a released service; paycode may be null.
 */
package com.quariza.cloudgames.community.components.utils

class ServiceReleaseEvent(val paycode : String?)
