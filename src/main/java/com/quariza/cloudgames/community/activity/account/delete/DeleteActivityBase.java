/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.quariza.cloudgames.community.activity.account.delete;

public abstract class DeleteActivityBase {
}
