/*
 * Bundles the list of payment tiers with an integer flag.
 */
package com.quariza.cloudgames.community.components.bean

class PayGearTotalBean (
  val list: List<PayGearBean>?,
  val is_show_other_money: Int)
