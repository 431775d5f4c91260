/*
 * Empty abstract class with no members, so subclasses inherit nothing from it.
 */
package com.quariza.cloudgames.community.activity.transaction;

public abstract class TransactionBase {}
