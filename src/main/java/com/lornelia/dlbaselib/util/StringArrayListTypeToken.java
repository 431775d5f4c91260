/*
 * Captures ArrayList<String> as a runtime type that Gson can use, through TypeToken subclassing.
 */
package com.lornelia.dlbaselib.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringArrayListTypeToken extends TypeToken<ArrayList<String>> {
}
