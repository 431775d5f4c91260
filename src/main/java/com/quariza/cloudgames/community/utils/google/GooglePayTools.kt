/*
 * Declares an empty class with no fields, methods or state.
 */
package com.quariza.cloudgames.community.utils.google

class GooglePayTools {
}
