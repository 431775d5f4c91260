/*
 * Maps short alias keys such as "aim" or "reload" to Android resource ids, using two parallel
 * tables: one holds drawable ids and the other holds mipmap ids. Each table is filled on the first
 * lookup of its kind. Callers reach the shared object through the lazily created instance and call
 * drawableIdOf or mipmapIdOf with an alias. A null, empty, blank or unknown alias gives -1, so
 * callers must test for -1 before using the result as a resource id.
 */
package app.common

import com.lornelia.pelritec.core.R
import kotlin.LazyThreadSafetyMode

class AliasIconMap {
    companion object {
        /**
         * Created on first access; the SYNCHRONIZED lazy mode lets only one thread run the
         * constructor, so every caller shares the same two tables.
         */
        val instance: AliasIconMap by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AliasIconMap() }
    }

    @JvmField
    var aliasIdCache: HashMap<String, Int>? = null
    /**
     * Null until the first drawableIdOf call with a non-blank alias fills it; later calls reuse
     * the filled table.
     */
    @JvmField
    var drawableIds: HashMap<String, Int>? = null
    fun drawableIdOf(alias: String?): Int {
        // Rejected input returns -1 before the table check, so a blank alias never triggers
        // building the map.
        if (alias == null || alias.isEmpty() || alias.isBlank()) return -1
        if (null == drawableIds) {
            drawableIds = HashMap()
            // The "no_select" entry points at a mipmap resource even in this drawable table, so
            // both lookups return the same id for it.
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
        // Keys match exactly and case-sensitively, so "Aim" or "aim1" miss the table and fall back
        // to -1.
        return drawableIds!![alias] ?: -1
    }

    /**
     * Built the same way as drawableIds, but most keys point at mipmap resources whose names end
     * in 1.
     */
    @JvmField
    var mipmapIds: HashMap<String, Int>? = null
    fun mipmapIdOf(alias: String?): Int {
        if (alias == null || alias.isEmpty() || alias.isBlank()) return -1
        if (null == mipmapIds) {
            mipmapIds = HashMap()
            mipmapIds!!["no_select"] = R.mipmap.dl_alias_no_select
            mipmapIds!!["main_weapon"] = R.mipmap.dl_alias_main_weapon1
            mipmapIds!!["vice_weapon"] = R.mipmap.dl_alias_vice_weapon1
            mipmapIds!!["aim"] = R.mipmap.dl_alias_aim1
            mipmapIds!!["bag"] = R.mipmap.dl_alias_bag1
            mipmapIds!!["mission"] = R.mipmap.dl_alias_mission1
            mipmapIds!!["run"] = R.mipmap.dl_alias_run1
            mipmapIds!!["stand"] = R.mipmap.dl_alias_stand1
            mipmapIds!!["squat"] = R.mipmap.dl_alias_squat1
            mipmapIds!!["grenade"] = R.mipmap.dl_alias_grenade1
            mipmapIds!!["c4"] = R.mipmap.dl_alias_c41
            mipmapIds!!["jump"] = R.mipmap.dl_alias_jump1
            mipmapIds!!["pickup"] = R.mipmap.dl_alias_pickup1
            mipmapIds!!["attack"] = R.mipmap.dl_alias_attack1
            mipmapIds!!["reload"] = R.mipmap.dl_alias_reload1
            mipmapIds!!["item"] = R.mipmap.dl_alias_item1
            mipmapIds!!["ultimate_skill"] = R.mipmap.dl_alias_ultimate_skill1
            mipmapIds!!["map"] = R.mipmap.dl_alias_map1
            mipmapIds!!["property"] = R.mipmap.dl_alias_property1
            mipmapIds!!["skill"] = R.mipmap.dl_alias_skill1
            mipmapIds!!["market"] = R.mipmap.dl_alias_market1
            mipmapIds!!["friend"] = R.mipmap.dl_alias_friend1
            mipmapIds!!["expression"] = R.mipmap.dl_alias_expression1
            mipmapIds!!["sell"] = R.mipmap.dl_alias_sell1
            mipmapIds!!["system"] = R.mipmap.dl_alias_system1
        }
        // "official" has no entry in this table, so mipmapIdOf("official") returns -1 while
        // drawableIdOf("official") returns 1.
        return mipmapIds!![alias] ?: -1
    }
}
