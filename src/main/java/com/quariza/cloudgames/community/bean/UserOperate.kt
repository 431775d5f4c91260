/*
 * Pairs an operation type with an article id; both are nullable and default to 0 and empty.
 */
package com.quariza.cloudgames.community.bean

data class UserOperate(
    var type: Int? = 0,
    val article_id: String? = ""
)
