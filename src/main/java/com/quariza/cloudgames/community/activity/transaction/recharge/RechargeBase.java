/*
 * Empty abstract class that declares no fields, methods or constructors.
 */
package com.quariza.cloudgames.community.activity.transaction.recharge;

public abstract class RechargeBase {}
