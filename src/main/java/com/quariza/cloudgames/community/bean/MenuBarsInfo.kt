/*
 * Typed list of MenuBarsInfoItem entries, inheriting all ArrayList behaviour unchanged.
 */
package com.quariza.cloudgames.community.bean

import java.util.ArrayList

class MenuBarsInfo : ArrayList<MenuBarsInfoItem>()
