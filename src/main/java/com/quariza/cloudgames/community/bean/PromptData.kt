/*
 * Carries one mutable flag, is_prompt, which holders may change after construction.
 */
package com.quariza.cloudgames.community.bean

data class PromptData(
    var is_prompt: Boolean
)
