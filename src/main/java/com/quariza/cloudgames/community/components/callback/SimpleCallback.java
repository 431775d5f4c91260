/*
 * Declares a single callback method that takes no arguments and returns nothing.
 */
package com.quariza.cloudgames.community.components.callback;

public interface SimpleCallback {

    /**
     * 回调方法，无返回结果
     */
    void callback();
}
