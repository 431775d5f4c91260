/*
 * Captures Map<String, Object> as a runtime type that Gson can use, through TypeToken subclassing.
 */
package com.lornelia.dlbaselib.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, Object>> {
}
