/*
 * Declares an empty abstract base class with no members or behaviour.
 */
package com.quariza.cloudgames.community.fragment.home;

public abstract class HomeBase {
}
