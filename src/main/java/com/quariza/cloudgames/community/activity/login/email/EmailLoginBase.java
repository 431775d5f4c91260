/*
 * An empty abstract class declaring no members.
 */
package com.quariza.cloudgames.community.activity.login.email;

public abstract class EmailLoginBase {
}
