/*
 * Carries one AI answer and its ids; defaults let missing fields become empty strings, zero or a
 * new Metadata.
 */
package com.quariza.cloudgames.community.bean

data class AiResponseMsgBean(
    val answer: String? = "",
    val conversation_id: String = "",
    val created_at: Int = 0,
    val event: String = "",
    val id: String = "",
    val message_id: String = "",
    val metadata: Metadata = Metadata(),
    val mode: String = "",
    val query: String = "",
    val task_id: String = ""
)
