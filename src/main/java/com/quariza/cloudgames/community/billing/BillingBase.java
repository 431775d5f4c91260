/*
 * Empty abstract class that declares nothing for its subclasses.
 */
package com.quariza.cloudgames.community.billing;

public abstract class BillingBase {}
