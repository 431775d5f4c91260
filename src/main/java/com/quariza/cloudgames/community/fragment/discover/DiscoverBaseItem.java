/*
 * Declares no members, so its subclasses share only this type.
 */
package com.quariza.cloudgames.community.fragment.discover;

public abstract class DiscoverBaseItem {
}
