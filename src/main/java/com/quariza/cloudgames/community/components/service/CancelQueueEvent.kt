/*
 * Carries no data; only its type tells it apart from other BaseEvent subclasses.
 */
package com.quariza.cloudgames.community.components.service

class CancelQueueEvent : BaseEvent()
