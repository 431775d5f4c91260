/*
 * Empty abstract base type for item providers, with no members.
 */
package com.lornelia.dlbaselib.recyclerview.provider;

public abstract class BaseItemProvider {

}
