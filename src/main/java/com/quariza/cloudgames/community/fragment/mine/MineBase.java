/*
 * Declares an empty abstract base class with no members or behaviour.
 */
package com.quariza.cloudgames.community.fragment.mine;

public abstract class MineBase {
}
