/*
 * An empty abstract class that declares no fields, constructors or methods.
 */
package com.quariza.cloudgames.community.activity.favorites;

public abstract class FavoritesBase {
}
