/*
 * Empty abstract class; nothing is declared in it for subclasses.
 */
package com.quariza.cloudgames.community.activity.web;

public abstract class WebBase {}
