/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.quariza.cloudgames.community.activity.serviceinfo;

public abstract class ServiceInfoConstants {}
