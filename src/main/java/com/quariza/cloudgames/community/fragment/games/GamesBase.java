/*
 * Declares an empty abstract base class with no members or behaviour.
 */
package com.quariza.cloudgames.community.fragment.games;

public abstract class GamesBase {
}
