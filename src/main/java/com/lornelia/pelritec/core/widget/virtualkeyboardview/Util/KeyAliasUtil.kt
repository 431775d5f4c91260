/*
 * Maps short string key names to Android resource ids for icons, kept in three separate tables: an
 * alias icon set, a normal-state set and a pressed-state set. Callers go through the one shared
 * instance, pass a key such as one of the companion constants, and get back the matching id or -1.
 * Each table starts as null and is built in full the first time its own getter runs, so the three
 * tables fill independently of each other. The alias table holds one key the other two lack, so
 * the same key can succeed in one getter and give -1 in another.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.Util

import com.lornelia.pelritec.core.R

/**
 * 按键别名与图标资源的对应
 */

class KeyAliasUtil private constructor() {
    /**
     * Fills the alias table and is called only from getImgAliasRes right after that map is
     * created, which is why the !! holds here. Entries mix mipmap and drawable ids, and the
     * "official" key stores a plain integer literal rather than an R reference, so
     * getImgAliasRes("official") returns that literal.
     */
    private fun initAliasIcon() {
        iconAlias!![KEY_NO_SELECT] = R.mipmap.dl_alias_no_select
        iconAlias!![KEY_MAIN_WEAPON] = R.drawable.dl_alias_main_weapon
        iconAlias!![KEY_VICE_WEAPON] = R.drawable.dl_alias_vice_weapon
        iconAlias!![KEY_AIM] = R.drawable.dl_alias_aim
        iconAlias!![KEY_BAG] = R.drawable.dl_alias_bag
        iconAlias!![KEY_MISSION] = R.drawable.dl_alias_mission
        iconAlias!![KEY_RUN] = R.drawable.dl_alias_run
        iconAlias!![KEY_STAND] = R.drawable.dl_alias_stand
        iconAlias!![KEY_SQUAT] = R.drawable.dl_alias_squat
        iconAlias!![KEY_GRENADE] = R.drawable.dl_alias_grenade
        iconAlias!![KEY_C4] = R.drawable.dl_alias_c4
        iconAlias!![KEY_JUMP] = R.drawable.dl_alias_jump
        iconAlias!![KEY_PICKUP] = R.drawable.dl_alias_pickup
        iconAlias!![KEY_ATTACK] = R.drawable.dl_alias_attack
        iconAlias!![KEY_RELOAD] = R.drawable.dl_alias_reload
        iconAlias!![KEY_ITEM] = R.drawable.dl_alias_item
        iconAlias!![KEY_ULTIMATE_SKILL] = R.drawable.dl_alias_ultimate_skill
        iconAlias!![KEY_MAP] = R.drawable.dl_alias_map
        iconAlias!![KEY_PROPERTY] = R.drawable.dl_alias_property
        iconAlias!![KEY_SKILL] = R.drawable.dl_alias_skill
        iconAlias!![KEY_MARKET] = R.drawable.dl_alias_market
        iconAlias!![KEY_FRIEND] = R.drawable.dl_alias_friend
        iconAlias!![KEY_EXPRESSION] = R.drawable.dl_alias_expression
        iconAlias!![KEY_SELL] = R.drawable.dl_alias_sell
        iconAlias!![KEY_SYSTEM] = R.drawable.dl_alias_system
        iconAlias!![KEY_OFFICIAL] = 1
    }

    /**
     * Fills the pressed-state table with 25 keys and no "official" entry, so
     * getPressedRes("official") returns -1 even though getImgAliasRes finds that key. "no_select"
     * uses the same mipmap id in all three tables.
     */
    private fun initPressedIconAlias() {
        pressedIconAlias!![KEY_NO_SELECT] = R.mipmap.dl_alias_no_select
        pressedIconAlias!![KEY_MAIN_WEAPON] = R.mipmap.dl_alias_main_weapon1
        pressedIconAlias!![KEY_VICE_WEAPON] = R.mipmap.dl_alias_vice_weapon1
        pressedIconAlias!![KEY_AIM] = R.mipmap.dl_alias_aim1
        pressedIconAlias!![KEY_BAG] = R.mipmap.dl_alias_bag1
        pressedIconAlias!![KEY_MISSION] = R.mipmap.dl_alias_mission1
        pressedIconAlias!![KEY_RUN] = R.mipmap.dl_alias_run1
        pressedIconAlias!![KEY_STAND] = R.mipmap.dl_alias_stand1
        pressedIconAlias!![KEY_SQUAT] = R.mipmap.dl_alias_squat1
        pressedIconAlias!![KEY_GRENADE] = R.mipmap.dl_alias_grenade1
        pressedIconAlias!![KEY_C4] = R.mipmap.dl_alias_c41
        pressedIconAlias!![KEY_JUMP] = R.mipmap.dl_alias_jump1
        pressedIconAlias!![KEY_PICKUP] = R.mipmap.dl_alias_pickup1
        pressedIconAlias!![KEY_ATTACK] = R.mipmap.dl_alias_attack1
        pressedIconAlias!![KEY_RELOAD] = R.mipmap.dl_alias_reload1
        pressedIconAlias!![KEY_ITEM] = R.mipmap.dl_alias_item1
        pressedIconAlias!![KEY_ULTIMATE_SKILL] = R.mipmap.dl_alias_ultimate_skill1
        pressedIconAlias!![KEY_MAP] = R.mipmap.dl_alias_map1
        pressedIconAlias!![KEY_PROPERTY] = R.mipmap.dl_alias_property1
        pressedIconAlias!![KEY_SKILL] = R.mipmap.dl_alias_skill1
        pressedIconAlias!![KEY_MARKET] = R.mipmap.dl_alias_market1
        pressedIconAlias!![KEY_FRIEND] = R.mipmap.dl_alias_friend1
        pressedIconAlias!![KEY_EXPRESSION] = R.mipmap.dl_alias_expression1
        pressedIconAlias!![KEY_SELL] = R.mipmap.dl_alias_sell1
        pressedIconAlias!![KEY_SYSTEM] = R.mipmap.dl_alias_system1
    }

    /**
     * Fills the normal-state table with the same 25 keys as the pressed table. Its resource names
     * are the pressed ones without the trailing 1, for example dl_alias_aim here against
     * dl_alias_aim1 there.
     */
    private fun initNormalIconAlias() {
        normalIconAlias!![KEY_NO_SELECT] = R.mipmap.dl_alias_no_select
        normalIconAlias!![KEY_MAIN_WEAPON] = R.mipmap.dl_alias_main_weapon
        normalIconAlias!![KEY_VICE_WEAPON] = R.mipmap.dl_alias_vice_weapon
        normalIconAlias!![KEY_AIM] = R.mipmap.dl_alias_aim
        normalIconAlias!![KEY_BAG] = R.mipmap.dl_alias_bag
        normalIconAlias!![KEY_MISSION] = R.mipmap.dl_alias_mission
        normalIconAlias!![KEY_RUN] = R.mipmap.dl_alias_run
        normalIconAlias!![KEY_STAND] = R.mipmap.dl_alias_stand
        normalIconAlias!![KEY_SQUAT] = R.mipmap.dl_alias_squat
        normalIconAlias!![KEY_GRENADE] = R.mipmap.dl_alias_grenade
        normalIconAlias!![KEY_C4] = R.mipmap.dl_alias_c4
        normalIconAlias!![KEY_JUMP] = R.mipmap.dl_alias_jump
        normalIconAlias!![KEY_PICKUP] = R.mipmap.dl_alias_pickup
        normalIconAlias!![KEY_ATTACK] = R.mipmap.dl_alias_attack
        normalIconAlias!![KEY_RELOAD] = R.mipmap.dl_alias_reload
        normalIconAlias!![KEY_ITEM] = R.mipmap.dl_alias_item
        normalIconAlias!![KEY_ULTIMATE_SKILL] = R.mipmap.dl_alias_ultimate_skill
        normalIconAlias!![KEY_MAP] = R.mipmap.dl_alias_map
        normalIconAlias!![KEY_PROPERTY] = R.mipmap.dl_alias_property
        normalIconAlias!![KEY_SKILL] = R.mipmap.dl_alias_skill
        normalIconAlias!![KEY_MARKET] = R.mipmap.dl_alias_market
        normalIconAlias!![KEY_FRIEND] = R.mipmap.dl_alias_friend
        normalIconAlias!![KEY_EXPRESSION] = R.mipmap.dl_alias_expression
        normalIconAlias!![KEY_SELL] = R.mipmap.dl_alias_sell
        normalIconAlias!![KEY_SYSTEM] = R.mipmap.dl_alias_system
    }

    /**
     * Returns the alias icon id for a key, or -1 when the key is null, blank or not in the table.
     * Callers must treat -1 as "no icon" and not pass it on as a resource id.
     */
    fun getImgAliasRes(key: String?): Int {
        // Rejects a null, empty or whitespace-only key before any table exists. For example, "  "
        // returns -1 and leaves iconAlias still null.
        if (key.isNullOrEmpty() || key.isBlank()) {
            return -1
        }
        // The map is assigned before initAliasIcon runs because that method dereferences the field
        // with !!. Reversing the two steps would throw on the first call.
        if (iconAlias == null) {
            iconAlias = HashMap()
            initAliasIcon()
        }
        // The HashMap lookup is exact and case-sensitive, so "Aim" or " aim" misses and falls
        // through to -1.
        val imgId = iconAlias!![key]
        return imgId ?: -1
    }

    /**
     * Same flow as getImgAliasRes but against the pressed table, which is built on its first call
     * here.
     */
    fun getPressedRes(key: String?): Int {
        if (key.isNullOrEmpty() || key.isBlank()) {
            return -1
        }
        if (pressedIconAlias == null) {
            pressedIconAlias = HashMap()
            initPressedIconAlias()
        }
        val imgId = pressedIconAlias!![key]
        return imgId ?: -1
    }

    /**
     * Same flow against the normal table. A key present in the alias table can still return -1
     * here, for example "official".
     */
    fun getNormalRes(key: String?): Int {
        if (key.isNullOrEmpty() || key.isBlank()) {
            return -1
        }
        if (normalIconAlias == null) {
            normalIconAlias = HashMap()
            initNormalIconAlias()
        }
        val imgId = normalIconAlias!![key]
        return imgId ?: -1
    }

    /**
     * All three fields stay null until their own getter is first called, and each then holds key
     * to resource id pairs for the lifetime of the instance.
     */
    private var iconAlias: HashMap<String, Int>? = null
    private var normalIconAlias: HashMap<String, Int>? = null
    private var pressedIconAlias: HashMap<String, Int>? = null

    companion object {
        /**
         * Key strings that the getters compare exactly. Adding a new key needs an entry in each
         * init method whose getter should resolve it.
         */
        const val KEY_NO_SELECT = "no_select"

        const val KEY_MAIN_WEAPON = "main_weapon"
        const val KEY_VICE_WEAPON = "vice_weapon"
        const val KEY_AIM = "aim"
        const val KEY_BAG = "bag"
        const val KEY_MISSION = "mission"
        const val KEY_RUN = "run"
        const val KEY_STAND = "stand"
        const val KEY_SQUAT = "squat"
        const val KEY_GRENADE = "grenade"
        const val KEY_C4 = "c4"
        const val KEY_JUMP = "jump"
        const val KEY_PICKUP = "pickup"
        const val KEY_ATTACK = "attack"
        const val KEY_RELOAD = "reload"
        const val KEY_ITEM = "item"
        const val KEY_ULTIMATE_SKILL = "ultimate_skill"
        const val KEY_MAP = "map"
        const val KEY_PROPERTY = "property"
        const val KEY_SKILL = "skill"
        const val KEY_MARKET = "market"
        const val KEY_FRIEND = "friend"
        const val KEY_EXPRESSION = "expression"
        const val KEY_SELL = "sell"
        const val KEY_SYSTEM = "system"
        const val KEY_OFFICIAL = "official"

        /**
         * Built once on first access under a lock. With the constructor private, this is the only
         * way to get an instance, so all callers share the same three tables.
         */
        val instance: KeyAliasUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KeyAliasUtil() }
    }
}
