/*
 * Captures List<Map<String, Object>> as a runtime type that Gson can use, through TypeToken
 * subclassing.
 */
package com.lornelia.dlbaselib.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class MapListTypeToken extends TypeToken<List<Map<String, Object>>> {
}
