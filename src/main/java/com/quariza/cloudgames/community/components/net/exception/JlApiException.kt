/*
 * Exception pairing a mutable integer `code` with a `msg` string; since `Exception()` gets no
 * argument, `message` stays null and only `msg` holds the text.
 */
package com.quariza.cloudgames.community.components.net.exception

class JlApiException(var code: Int, var msg: String) : Exception()
