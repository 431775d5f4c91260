/*
 * Subclass fixing OnlineUserListToken's type argument to a list of maps.
 */
package com.lornelia.dlbaselib.util;

import java.util.List;
import java.util.Map;

class ListOfMapTypeToken extends token.OnlineUserListToken<List<Map<String, Object>>> {
    public ListOfMapTypeToken() {
    }
}
