/*
 * An empty abstract class with no state or behavior of its own.
 */
package com.quariza.cloudgames.community.activity.login;

public abstract class LoginBase {
}
