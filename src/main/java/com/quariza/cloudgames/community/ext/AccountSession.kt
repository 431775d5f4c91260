/*
 * Captures the account id once, when the wrapper is built, then checks each notification against a
 * fresh read; completion notifications pass regardless.
 */
package com.quariza.cloudgames.community.ext

import com.quariza.cloudgames.community.net.SPUtilsUser
import fl.g_2
import io.reactivex.internal.operators.observable.h_2
import io.reactivex.internal.operators.observable.m_2

fun <T> g_2<T>.forCurrentAccount(
    tokenProvider: () -> String = SPUtilsUser::accountCacheId
): g_2<T> {
    // This is read at wrap time, not at subscription, so a stream built before an account switch
    // is still filtered after it.
    val token = tokenProvider()

    // Items and errors are dropped once the account has changed; completion always passes
    return h_2(
        m_2(
            h_2(this, 1),
            { notification -> token == tokenProvider() || notification.a == null },
            0
        ),
        0
    )
}
