/*
 * Subclass that fixes OnlineUserListToken's type argument to Object.
 */
package com.lornelia.dlbaselib.util;

class ObjectTypeToken extends token.OnlineUserListToken<Object> {
    public ObjectTypeToken() {
    }
}
