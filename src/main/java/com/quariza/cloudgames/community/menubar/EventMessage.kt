/*
 * Carries an integer key and a payload, plus a string-keyed map that is created on the first put
 * and read back through a generic get.
 */
package com.quariza.cloudgames.community.menubar

import java.util.HashMap

class EventMessage {
    var key: Int? = null
    var message: Any? = null
    private var messageMap: HashMap<String, Any?>? = null
    constructor(key: Int, message: Any?) {
        this.key = key
        this.message = message
    }
    constructor(key: Int) {
        this.key = key
    }
    constructor()
    /**
     * Returns null when nothing has been put yet, when the key is missing, or when it maps to
     * null.
     */
    fun <T> get(key : String?)  : T?{
        if(messageMap!=null){
            try {
                return messageMap!!.get(key) as T?
            }catch (e: ClassCastException){
                e.printStackTrace();
                return null
            }

        }
        return null;
    }
    fun put(key: String, o: Any?) {
        if (messageMap == null) messageMap = HashMap()
        messageMap?.put(key, o)
    }
}
