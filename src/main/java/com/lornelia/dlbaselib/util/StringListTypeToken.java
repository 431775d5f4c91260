/*
 * Subclass that fixes the type argument to ArrayList of String.
 */
package com.lornelia.dlbaselib.util;

import java.util.ArrayList;

class StringListTypeToken extends token.OnlineUserListToken<ArrayList<String>> {
    public StringListTypeToken() {
    }
}
