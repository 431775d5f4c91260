/*
 * Captures HashSet<String> as a runtime type that Gson can use, through TypeToken subclassing.
 */
package com.lornelia.dlbaselib.util;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

class StringHashSetTypeToken extends TypeToken<HashSet<String>> {
}
