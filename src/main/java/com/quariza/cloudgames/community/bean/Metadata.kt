/*
 * Pairs retriever resources with usage; both have defaults, so Metadata() needs no arguments.
 */
package com.quariza.cloudgames.community.bean

data class Metadata(
    val retriever_resources: List<Any> = listOf(),
    val usage: Usage = Usage()
)
