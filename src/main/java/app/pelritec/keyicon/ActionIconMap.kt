/*
 * Maps action key strings to Android resource ids in three lookup tables: drawables, mipmaps and a
 * second mipmap set. Each find method returns -1 for a null or blank key, builds its own table on
 * first real use, then looks the key up. The tables are built separately, so a lookup in one table
 * never fills another. One shared instance is reached through the companion's lazy property.
 */
package app.pelritec.keyicon

import com.lornelia.pelritec.core.R

class ActionIconMap {

    /**
     * Null until the first findDrawableId call with a non-blank key; after that it holds 26
     * entries and is never rebuilt.
     */
    var drawableIds: HashMap<String, Int>? = null
    var mipmapIds: HashMap<String, Int>? = null
    var altMipmapIds: HashMap<String, Int>? = null

    /**
     * Writes through drawableIds!!, so it throws NullPointerException if called while the map is
     * null; findDrawableId assigns the map before calling it. Calling it again overwrites the same
     * keys, leaving the count unchanged. Of the three maps, only this one has an "official" key.
     */
    fun populateDrawableIds() {
        drawableIds!!["no_select"] = R.mipmap.dl_alias_no_select
        drawableIds!!["main_weapon"] = R.drawable.dl_alias_main_weapon
        drawableIds!!["vice_weapon"] = R.drawable.dl_alias_vice_weapon
        drawableIds!!["aim"] = R.drawable.dl_alias_aim
        drawableIds!!["bag"] = R.drawable.dl_alias_bag
        drawableIds!!["mission"] = R.drawable.dl_alias_mission
        drawableIds!!["run"] = R.drawable.dl_alias_run
        drawableIds!!["stand"] = R.drawable.dl_alias_stand
        drawableIds!!["squat"] = R.drawable.dl_alias_squat
        drawableIds!!["grenade"] = R.drawable.dl_alias_grenade
        drawableIds!!["c4"] = R.drawable.dl_alias_c4
        drawableIds!!["jump"] = R.drawable.dl_alias_jump
        drawableIds!!["pickup"] = R.drawable.dl_alias_pickup
        drawableIds!!["attack"] = R.drawable.dl_alias_attack
        drawableIds!!["reload"] = R.drawable.dl_alias_reload
        drawableIds!!["item"] = R.drawable.dl_alias_item
        drawableIds!!["ultimate_skill"] = R.drawable.dl_alias_ultimate_skill
        drawableIds!!["map"] = R.drawable.dl_alias_map
        drawableIds!!["property"] = R.drawable.dl_alias_property
        drawableIds!!["skill"] = R.drawable.dl_alias_skill
        drawableIds!!["market"] = R.drawable.dl_alias_market
        drawableIds!!["friend"] = R.drawable.dl_alias_friend
        drawableIds!!["expression"] = R.drawable.dl_alias_expression
        drawableIds!!["sell"] = R.drawable.dl_alias_sell
        drawableIds!!["system"] = R.drawable.dl_alias_system
        drawableIds!!["official"] = 1
    }

    /**
     * Needs mipmapIds to be non-null, as findMipmapId arranges, and adds 25 keys.
     */
    fun populateMipmapIds() {
        mipmapIds!!["no_select"] = R.mipmap.dl_alias_no_select
        mipmapIds!!["main_weapon"] = R.mipmap.dl_alias_main_weapon
        mipmapIds!!["vice_weapon"] = R.mipmap.dl_alias_vice_weapon
        mipmapIds!!["aim"] = R.mipmap.dl_alias_aim
        mipmapIds!!["bag"] = R.mipmap.dl_alias_bag
        mipmapIds!!["mission"] = R.mipmap.dl_alias_mission
        mipmapIds!!["run"] = R.mipmap.dl_alias_run
        mipmapIds!!["stand"] = R.mipmap.dl_alias_stand
        mipmapIds!!["squat"] = R.mipmap.dl_alias_squat
        mipmapIds!!["grenade"] = R.mipmap.dl_alias_grenade
        mipmapIds!!["c4"] = R.mipmap.dl_alias_c4
        mipmapIds!!["jump"] = R.mipmap.dl_alias_jump
        mipmapIds!!["pickup"] = R.mipmap.dl_alias_pickup
        mipmapIds!!["attack"] = R.mipmap.dl_alias_attack
        mipmapIds!!["reload"] = R.mipmap.dl_alias_reload
        mipmapIds!!["item"] = R.mipmap.dl_alias_item
        mipmapIds!!["ultimate_skill"] = R.mipmap.dl_alias_ultimate_skill
        mipmapIds!!["map"] = R.mipmap.dl_alias_map
        mipmapIds!!["property"] = R.mipmap.dl_alias_property
        mipmapIds!!["skill"] = R.mipmap.dl_alias_skill
        mipmapIds!!["market"] = R.mipmap.dl_alias_market
        mipmapIds!!["friend"] = R.mipmap.dl_alias_friend
        mipmapIds!!["expression"] = R.mipmap.dl_alias_expression
        mipmapIds!!["sell"] = R.mipmap.dl_alias_sell
        mipmapIds!!["system"] = R.mipmap.dl_alias_system
    }

    /**
     * Has the same keys as populateMipmapIds. "no_select" gets the same id in both maps.
     */
    fun populateAltMipmapIds() {
        altMipmapIds!!["no_select"] = R.mipmap.dl_alias_no_select
        altMipmapIds!!["main_weapon"] = R.mipmap.dl_alias_main_weapon1
        altMipmapIds!!["vice_weapon"] = R.mipmap.dl_alias_vice_weapon1
        altMipmapIds!!["aim"] = R.mipmap.dl_alias_aim1
        altMipmapIds!!["bag"] = R.mipmap.dl_alias_bag1
        altMipmapIds!!["mission"] = R.mipmap.dl_alias_mission1
        altMipmapIds!!["run"] = R.mipmap.dl_alias_run1
        altMipmapIds!!["stand"] = R.mipmap.dl_alias_stand1
        altMipmapIds!!["squat"] = R.mipmap.dl_alias_squat1
        altMipmapIds!!["grenade"] = R.mipmap.dl_alias_grenade1
        altMipmapIds!!["c4"] = R.mipmap.dl_alias_c41
        altMipmapIds!!["jump"] = R.mipmap.dl_alias_jump1
        altMipmapIds!!["pickup"] = R.mipmap.dl_alias_pickup1
        altMipmapIds!!["attack"] = R.mipmap.dl_alias_attack1
        altMipmapIds!!["reload"] = R.mipmap.dl_alias_reload1
        altMipmapIds!!["item"] = R.mipmap.dl_alias_item1
        altMipmapIds!!["ultimate_skill"] = R.mipmap.dl_alias_ultimate_skill1
        altMipmapIds!!["map"] = R.mipmap.dl_alias_map1
        altMipmapIds!!["property"] = R.mipmap.dl_alias_property1
        altMipmapIds!!["skill"] = R.mipmap.dl_alias_skill1
        altMipmapIds!!["market"] = R.mipmap.dl_alias_market1
        altMipmapIds!!["friend"] = R.mipmap.dl_alias_friend1
        altMipmapIds!!["expression"] = R.mipmap.dl_alias_expression1
        altMipmapIds!!["sell"] = R.mipmap.dl_alias_sell1
        altMipmapIds!!["system"] = R.mipmap.dl_alias_system1
    }

    /**
     * Example: findDrawableId("jump") returns R.drawable.dl_alias_jump, while
     * findDrawableId("Jump") returns -1 because HashMap keys are case-sensitive.
     */
    fun findDrawableId(str: String?): Int {
        // Checked before building, so a call with "" or "  " returns -1 and leaves the map null.
        if (str.isNullOrBlank()) {
            return -1
        }
        if (drawableIds == null) {
            // The empty map must be assigned before populating, since the populate method
            // dereferences the field with !!.
            drawableIds = HashMap()
            populateDrawableIds()
        }
        // HashMap.get returns null for an absent key, which the elvis operator turns into -1, the
        // same value used for a blank key.
        return drawableIds!![str] ?: -1
    }

    fun findMipmapId(str: String?): Int {
        if (str.isNullOrBlank()) {
            return -1
        }
        if (mipmapIds == null) {
            // Same order as in findDrawableId: assign the map, then fill it.
            mipmapIds = HashMap()
            populateMipmapIds()
        }
        // Example: "c4" returns R.mipmap.dl_alias_c4, while "official" returns -1 because this map
        // lacks that key.
        return mipmapIds!![str] ?: -1
    }

    fun findAltMipmapId(str: String?): Int {
        if (str.isNullOrBlank()) {
            return -1
        }
        if (altMipmapIds == null) {
            altMipmapIds = HashMap()
            // Filled with the alternative ids, so "c4" returns R.mipmap.dl_alias_c41 here.
            populateAltMipmapIds()
        }
        return altMipmapIds!![str] ?: -1
    }

    companion object {
        /**
         * The lazy block runs at most once, under a lock, so every caller gets the same
         * ActionIconMap and its maps are built once for the shared instance.
         */
        val instance: ActionIconMap by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ActionIconMap() }
    }
}
