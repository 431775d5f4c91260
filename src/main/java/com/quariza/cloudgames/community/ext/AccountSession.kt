/*
 * Captures the account id once, when the wrapper is built, then checks each notification against a
 * fresh read; completion notifications pass regardless.
 */
package com.quariza.cloudgames.community.ext

import com.quariza.cloudgames.community.net.SPUtilsUser
import io.reactivex.Observable

fun <T> Observable<T>.forCurrentAccount(
    tokenProvider: () -> String = SPUtilsUser::accountCacheId
): Observable<T> {
    // This is read at wrap time, not at subscription, so a stream built before an account switch
    // is still filtered after it.
    val token = tokenProvider()

    // Items and errors are dropped once the account has changed; completion always passes
    return this.materialize()
        .filter { notification -> token == tokenProvider() || notification.isOnComplete }
        .dematerialize { it }
}
