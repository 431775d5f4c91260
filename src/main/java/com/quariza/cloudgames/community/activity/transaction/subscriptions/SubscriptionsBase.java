/*
 * Empty abstract class with no members declared in its body.
 */
package com.quariza.cloudgames.community.activity.transaction.subscriptions;

public abstract class SubscriptionsBase {}
