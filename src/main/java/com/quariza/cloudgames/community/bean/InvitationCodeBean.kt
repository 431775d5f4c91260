/*
 * Reports promoter status and invite-code binding; promoter_info stays null unless a value is
 * supplied.
 */
package com.quariza.cloudgames.community.bean

data class InvitationCodeBean(
    val is_promoter: Boolean,
    val bind_invite_code:Boolean = false,
    val promoter_info: PromoterInfo? = null
)
