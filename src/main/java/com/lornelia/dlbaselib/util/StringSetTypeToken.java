/*
 * Subclass that fixes the type argument to HashSet of String.
 */
package com.lornelia.dlbaselib.util;

import java.util.HashSet;

class StringSetTypeToken extends token.OnlineUserListToken<HashSet<String>> {
    public StringSetTypeToken() {
    }
}
