/*
 * Holds one profile tab's label, type and whether it is selected.
 */
package com.quariza.cloudgames.community.activity.discoverprofile

class ProfileTabBean(
    var text:String="",
    var type:String="",
    var isChecked: Boolean=false
)
