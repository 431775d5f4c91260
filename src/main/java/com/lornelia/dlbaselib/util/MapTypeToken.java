/*
 * Fixes OnlineUserListToken's type argument to a map from String to Object.
 */
package com.lornelia.dlbaselib.util;

import java.util.Map;

class MapTypeToken extends token.OnlineUserListToken<Map<String, Object>> {
    public MapTypeToken() {
    }
}
