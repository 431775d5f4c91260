/*
 * Stores the helper-script data for game accounts through SPUtils. It keeps a list of GameAccountInfo
 * entries matched by gcode, a map of selected games keyed by product code, a map of config games
 * keyed by product code, and a start mode and desktop background for each product. The account
 * list and the selected map are turned into JSON by GsonUtil2 and passed through
 * GeneralUtils.encrypt before storing; on reading they go through GeneralUtils.decrypt and then
 * Gson. The config map is stored as plain JSON. Every change reads the whole collection, edits it
 * in memory and writes it all back, and updateGameConfig and updateSelectedInfo copy newer fields
 * onto stored entries through the UpdatedGameInfo overloads.
 */
package com.quariza.cloudgames.community.components.utils

import android.content.Context
import android.text.TextUtils
import com.lornelia.base.components.AppInfo
import com.lornelia.base.util.GsonHelper
import com.lornelia.dlbaselib.util.GsonUtil2
import com.lornelia.pelritec.core.bean.GameAccountInfo
import com.lornelia.pelritec.core.bean.SensorConfigBean
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.ParseUtils
import com.core.lib.utils.SPUtils
import com.google.gson.Gson
import com.quariza.cloudgames.community.components.bean.GameConfigAccount
import app.util2.GeneralUtils
import com.google.gson.reflect.TypeToken

/**
 * 帮玩家务辅助脚本 信息存储
 */

object AccountAssistantUtil {
    /**
     * Used as a prefix: setStartMode and getStartMode append the product code, so product "p1" is
     * stored under keyStartMode followed by p1.
     */
    private const val KEY_START_MODE = "keyStartMode"

    /**
     * Holds the encrypted JSON list that getGameAccountInfos reads and setGameAccountInfos writes.
     */
    private const val KEY_GAME_ACCOUNT_INFOS = "keyGameAccountInfos"

    /**
     * Holds the encrypted JSON map from product code to the selected GameAccountInfo.
     */
    private const val KEY_SELECTED_GAME_SERVICES = "keySelectedGameServices"

    /**
     * Holds the product-code map as plain JSON, with no encryption step.
     */
    private const val KEY_CONFIG_GAMES = "keyConfigGames"

    /**
     * Prefix joined with the product code, giving one background value per product.
     */
    private const val KEY_CONFIG_DESK_BG = "keyConfigDeskBg"

    private const val KEY_CONFIG_SENSOR = "keyConfigSensor"

    /**
     * 删除所有辅助脚本需删的除的缓存
     */
    @JvmStatic
    fun removeGAccountAssistantData(context: Context?) {
        // 游戏信息（用户输入的登录密码和用户名信息）
        SPUtils.removeKey(KEY_GAME_ACCOUNT_INFOS)
        // 游戏脚本信息
        SPUtils.removeKey(KEY_SELECTED_GAME_SERVICES)
        // 游戏配置信息 用户修改后的配置信息
        SPUtils.removeKey(KEY_CONFIG_GAMES)
        // These literal keys are cleared along with the three constants. Keys built from
        // KEY_START_MODE and KEY_CONFIG_DESK_BG are not in the list, so per-product start modes
        // and backgrounds survive this call.
        SPUtils.removeKey("key_account_assitant_agree_privacy")
        SPUtils.removeKey("key_account_assistant_is_open")
        SPUtils.removeKey("key_safety_code_state")
        SPUtils.removeKey("key_safety_code")
        SPUtils.removeKey("key_is_safety_code_reseting")
        SPUtils.removeKey("key_safety_code_24_noverify")
        SPUtils.removeKey("key_safety_code_checked_time")
        SPUtils.removeKey("key_intent_select_game_id")
        SPUtils.removeKey("key_is_fist_add_game_account")
    }

    /**
     * Exposed to Java as a public static field. It starts false and lives only in memory, so this
     * object never persists it.
     */
    @JvmField
    var isAgreeyPrivacy: Boolean = false

    /**
     * Starts true and is held only in memory for the life of the process.
     */
    @JvmField
    var isAccountAssistantOpen: Boolean = true

    /**
     * 获取游戏信息
     *
     * @param context Context
     * @param gcode   游戏 ID
     * @return GameAccountInfo 游戏信息
     */
    @JvmStatic
    fun getGameAccountInfo(context: Context?, gcode: Int): GameAccountInfo? {
        // Scans the decoded list in order and returns the first entry whose gcode matches. It
        // returns null when nothing is stored or no entry matches.
        val infos = getGameAccountInfos(context)
        if (infos != null) {
            for (gameAccountInfo in infos) {
                if (gameAccountInfo.gcode == gcode) {
                    return gameAccountInfo
                }
            }
        }

        return null
    }

    /**
     * 保存游戏信息及用户名密码
     *
     * @param context Context
     * @param gInfo   GameAccountInfo 游戏信息
     * @param index   该游戏 index
     */
    @JvmStatic
    fun addGameAccountInfo(context: Context?, gInfo: GameAccountInfo?, index: Int) {
        // The decoded list is cast so that null entries can be added, and gInfo is stored even
        // when it is null.
        @Suppress("UNCHECKED_CAST")
        var gameInfos = getGameAccountInfos(context) as MutableList<GameAccountInfo?>?
        if (gameInfos == null) {
            gameInfos = ArrayList()
        }
        // A valid index inserts and shifts later entries to the right. A negative index, or one
        // equal to or beyond the size, appends instead. With 3 stored entries, index 1 fills the
        // second slot, while index 3 or -1 adds a fourth entry. No check is made for an existing
        // entry with the same gcode, so getGameAccountInfo returns whichever of two such entries
        // comes first.
        if (gameInfos.size > index && index >= 0) {
            gameInfos.add(index, gInfo)
        } else {
            gameInfos.add(gInfo)
        }
        setGameAccountInfos(context, gameInfos)
    }

    @JvmStatic
    fun getGameAccountInfos(context: Context?): MutableList<GameAccountInfo>? {
        // The value comes back from SPUtils.get with an empty-string default and is cast to String. An
        // empty result, or one that decrypts to an empty string, gives null rather than an empty
        // list.
        val json = SPUtils.get(KEY_GAME_ACCOUNT_INFOS, "") as String?
        if (!TextUtils.isEmpty(json)) {
            val decode = GeneralUtils.decrypt(json!!, "your-encryption-key")
            if (!TextUtils.isEmpty(decode)) {
                // The type taken from this anonymous subclass tells Gson.fromJson to decode the
                // text as a List of GameAccountInfo.
                val type = object : TypeToken<List<GameAccountInfo>>() {

                }.type
                return Gson().fromJson(decode, type)
            }
        }
        return null
    }

    @JvmStatic
    fun setGameAccountInfos(context: Context?, infos: List<GameAccountInfo?>) {
        // Serialises the whole list, including null entries, and encrypts it with the same key
        // string that getGameAccountInfos uses to decrypt. The two strings must match for the list
        // to be read back.
        val value = GeneralUtils.encrypt(GsonUtil2.toJson(infos), "your-encryption-key")
        SPUtils.put(KEY_GAME_ACCOUNT_INFOS, value)
    }


    /**
     * 添加选中的游戏对应用户名密码信息
     *
     * @param productCode        String 云商 code
     * @param gameAccountInfo GameAccountInfo 游戏信息
     */
    @JvmStatic
    fun addSelectedGamesThroughProduct(
        context: Context?,
        productCode: String?,
        gameAccountInfo: GameAccountInfo?
    ) {
        // A null or empty product code, or a null info, returns without storing anything.
        if (productCode.isNullOrEmpty() || gameAccountInfo == null) {
            return
        }
        var selectedGames: MutableMap<String, GameAccountInfo>? = getSelectedGames(context)
        if (selectedGames == null) {
            selectedGames = HashMap()
        }
        // Overwrites any earlier selection for the same code, so each product holds at most one
        // selected game.
        selectedGames[productCode] = gameAccountInfo
        // getSelectedGames returns a HashMap, and a new HashMap is made when it returns null, so
        // this cast always holds.
        setSelectedGames(context, selectedGames as HashMap<String, GameAccountInfo>)
    }

    /**
     * 根据云商 Code 获取选中的游戏信息
     *
     * @param productCode String 云商 code
     */
    @JvmStatic
    fun getSelectedGameThroughProduct(context: Context?, productCode: String?): GameAccountInfo? {
        if (productCode.isNullOrEmpty()) {
            return null
        }
        val selectedGames = getSelectedGames(context)
        // Returns null both when nothing is stored and when this product has no entry.
        return if (selectedGames == null || selectedGames.size == 0) {
            null
        } else selectedGames[productCode]
    }

    /**
     * 根据云商 Code 移除选中的游戏信息
     *
     * @param productCode String 云商 code
     */
    @JvmStatic
    fun removeSelectedGameThroughProduct(context: Context?, productCode: String?) {
        if (productCode.isNullOrEmpty()) {
            return
        }
        val selectedGames = getSelectedGames(context)
        if (selectedGames != null) {
            // The map is written back even when the code had no entry.
            selectedGames!!.remove(productCode)
            setSelectedGames(context, selectedGames!!)
        }
    }


    private fun getSelectedGames(context: Context?): HashMap<String, GameAccountInfo>? {
        val json = SPUtils.get(KEY_SELECTED_GAME_SERVICES, "") as String?
        if (!TextUtils.isEmpty(json)) {
            val decode = GeneralUtils.decrypt(json!!, "your-encryption-key")
            if (!TextUtils.isEmpty(decode)) {
                val type = object : TypeToken<HashMap<String, GameAccountInfo>>() {

                }.type
                // Decrypts first and parses second, the reverse of setSelectedGames.
                return Gson().fromJson(decode, type)
            }
        }
        return null
    }

    private fun setSelectedGames(context: Context?, gameAccountInfos: HashMap<String, GameAccountInfo>) {
        val value =
            GeneralUtils.encrypt(GsonUtil2.toJson(gameAccountInfos), "your-encryption-key")
        SPUtils.put(KEY_SELECTED_GAME_SERVICES, value)
    }


    /**
     * 根据云商 Code 添加游戏预留信息
     *
     * @param productCode        String 云商 code
     * @param gameAccountInfo GameAccountInfo 游戏信息
     */
    @JvmStatic
    fun addConfigGameThroughProduct(productCode: String?, gameAccountInfo: GameAccountInfo?) {
        if (productCode.isNullOrEmpty() || gameAccountInfo == null) {
            return
        }
        var configGames: MutableMap<String, GameAccountInfo>? = getConfigGames()
        if (configGames == null) {
            configGames = HashMap()
        }
        configGames[productCode] = gameAccountInfo
        setConfigGames(configGames as HashMap<String, GameAccountInfo>)
    }


    /**
     * 根据云商 Code 获取游戏预留信息
     *
     * @param productCode String 云商 code
     */
    @JvmStatic
    fun getConfigGameThroughProduct(productCode: String?): GameAccountInfo? {
        if (productCode.isNullOrEmpty()) {
            return null
        }
        val configGames = getConfigGames()
        return if (configGames == null || configGames.size == 0) {
            null
        } else configGames[productCode]

    }

    /**
     * 根据云商 Code 移除游戏预留信息
     *
     * @param productCode String 云商 code
     */
    @JvmStatic
    fun removeConfigGameThroughProduct(productCode: String?) {
        if (productCode.isNullOrEmpty()) {
            return
        }
        val configGames = getConfigGames()
        if (configGames != null) {
            configGames.remove(productCode)
            setConfigGames(configGames)
        }
    }


    /**
     * Reads plain JSON with no decrypt step, matching setConfigGames.
     */
    private fun getConfigGames(): HashMap<String, GameAccountInfo>? {
        val json = SPUtils.get(KEY_CONFIG_GAMES, "") as String?
        if (TextUtils.isEmpty(json)) {
            return null
        }
        val type = object : TypeToken<HashMap<String, GameAccountInfo>>() {

        }.type
        return Gson().fromJson(json, type)

    }

    private fun setConfigGames(gameAccountInfos: HashMap<String, GameAccountInfo>) {
        SPUtils.put(KEY_CONFIG_GAMES, GsonUtil2.toJson(gameAccountInfos))
    }

    /**
     * 设置云商启动模式
     */
    @JvmStatic
    fun setStartMode(productCode: String?, startMode: Int) {
        if (TextUtils.isEmpty(productCode)) {
            return
        }
        GSLog.info("setStartMode productCode = $productCode ,startMode = $startMode")
        // The key is the prefix followed by the product code. For example, code "p1" with mode 2
        // stores 2 under keyStartMode followed by p1.
        val startModeKey = KEY_START_MODE + productCode
        SPUtils.put(startModeKey, startMode)
    }

    @JvmStatic
    fun getStartMode(productCode: String?): Int {
        if (TextUtils.isEmpty(productCode)) {
            return -1
        }
        val startMode = KEY_START_MODE + productCode
        // -1 is the default passed in for a product with no stored mode, and it is also the value
        // returned for an empty code.
        return SPUtils.get(startMode, -1) as Int

    }

    /**
     * 保存桌面背景
     */
    @JvmStatic
    fun setDesktopBg(productCode: String?, background: String?) {
        if (TextUtils.isEmpty(productCode)) {
            return
        }
        // A null background is stored as an empty string.
        SPUtils.put(KEY_CONFIG_DESK_BG + productCode, background ?: "")
    }

    @JvmStatic
    fun removeDesktopBg(context: Context?, productCode: String?) {
        if (TextUtils.isEmpty(productCode)) {
            return
        }
        val deskBg = KEY_CONFIG_DESK_BG + productCode
        // Removes the key from the "quariza_data" SharedPreferences. apply() updates the in-memory
        // values at once and writes to disk later.
        SPUtils.removeKey(deskBg)
    }

    @JvmStatic
    fun getDesktopBg(productCode: String?): String? {
        if (TextUtils.isEmpty(productCode)) {
            // An empty code returns an empty string rather than null.
            return ""
        }
        return SPUtils.get(KEY_CONFIG_DESK_BG + productCode, "") as String?
    }

    /**
     * Returns a new default SensorConfigBean whatever the product code is.
     */
    @JvmStatic
    fun getKeyConfigSensor(context: Context?, productCode: String?): SensorConfigBean {
        if (TextUtils.isEmpty(productCode)) {
            return SensorConfigBean()
        }
        return SensorConfigBean()

    }

    @JvmStatic
    fun setKeyConfigSensor(context: Context?, productCode: String?, sensorConfigBean: SensorConfigBean?) {
        TextUtils.isEmpty(productCode)
    }


    /**
     * 更新游戏脚本信息
     */
    @JvmStatic
    fun updateGameConfig(gameAccountInfo: GameAccountInfo?, productCode: String?) {
        // Only a config with a non-empty updateversion is applied, because that string drives both
        // comparisons below.
        if (gameAccountInfo == null || TextUtils.isEmpty(gameAccountInfo.updateversion)) {
            return
        }
        GSLog.info("updateGameConfig GameAccountInfo = " + GsonHelper.getGson().toJson(gameAccountInfo))
        // 更新收藏游戏
        val selectGameInfo = getSelectedGameThroughProduct(AppInfo.getContext(), productCode)
        // The selection is updated only for the same gcode, and only when its stored version is
        // lower by compareVersion, which compares dot-separated parts as numbers. For example, "1.2"
        // against "1.3" updates, while equal versions or an empty stored version leave the entry
        // unchanged.
        if (selectGameInfo != null && selectGameInfo.gcode == gameAccountInfo.gcode) {
            if (!TextUtils.isEmpty(selectGameInfo.updateversion) &&
                compareVersion(selectGameInfo.updateversion, gameAccountInfo.updateversion) < 0
            ) {
                // isEncrypt is false here, so the stored account and password are kept. The
                // changed object is then written back under the same product code.
                UpdatedGameInfo(selectGameInfo, gameAccountInfo, false)
                addSelectedGamesThroughProduct(AppInfo.getContext(), productCode, selectGameInfo)
            }
        }

        // 更新未添加收藏的游戏
        val gameAccountInfos = getGameAccountInfos(AppInfo.getContext())
        if (gameAccountInfos == null || gameAccountInfos.isEmpty()) {
            return
        }
        // Stops at the first entry with a matching gcode whether or not it is updated, so later
        // duplicates are not touched.
        var i = 0
        while (i < gameAccountInfos.size) {
            if (gameAccountInfo.gcode == gameAccountInfos[i].gcode) {
                if (!TextUtils.isEmpty(gameAccountInfos[i].updateversion) &&
                    compareVersion(gameAccountInfos[i].updateversion, gameAccountInfo.updateversion) < 0
                ) {
                    UpdatedGameInfo(gameAccountInfos[i], gameAccountInfo, false)
                    // The list is rewritten only when an entry has actually changed.
                    setGameAccountInfos(AppInfo.getContext(), gameAccountInfos)
                }
                break
            }
            i++
        }
    }

    private fun compareVersion(a: String, b: String): Int {
        val pa = a.split('.')
        val pb = b.split('.')
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val sa = pa.getOrNull(i)?.trim() ?: "0"
            val sb = pb.getOrNull(i)?.trim() ?: "0"
            val na = sa.toLongOrNull()
            val nb = sb.toLongOrNull()
            val c = if (na != null && nb != null) na.compareTo(nb) else sa.compareTo(sb)
            if (c != 0) return c
        }
        return 0
    }

    /**
     * 更新收藏列表
     */
    @JvmStatic
    fun updateSelectedInfo(context: Context?, gameAccountInfo: GameAccountInfo?) {
        val selectGameInfo = getSelectedGames(context)
        if (selectGameInfo == null || gameAccountInfo == null) {
            return
        }
        // Stops after the first entry that updateSelected changes, so each call updates at most
        // one product. addSelectedGamesThroughProduct loads its own copy of the map from storage,
        // so the map being iterated here is never modified.
        for ((key, value) in selectGameInfo) {
            if (updateSelected(value, gameAccountInfo, key, true)) {
                return
            }
        }
    }

    private fun updateSelected(
        oldGameAccountInfo: GameAccountInfo?, newGameAccountInfo: GameAccountInfo?,
        productCode: String, isEncrypt: Boolean
    ): Boolean {
        if (oldGameAccountInfo == null || newGameAccountInfo == null) {
            return false
        }

        // An entry matches on equal gcode. Failing that, a platform entry with startmode 2, 4, 5
        // or 8 also takes the new config even though the gcodes differ. The three-argument
        // UpdatedGameInfo never copies gcode, so such an entry keeps its own gcode.
        if (oldGameAccountInfo.gcode == newGameAccountInfo.gcode) {
            UpdatedGameInfo(oldGameAccountInfo, newGameAccountInfo, isEncrypt)
            addSelectedGamesThroughProduct(
                AppInfo.getContext(), productCode, oldGameAccountInfo
            )
            return true
        } else if (oldGameAccountInfo.startmode == 2 && oldGameAccountInfo.isPlatform || oldGameAccountInfo.startmode == 8 && oldGameAccountInfo.isPlatform
        || oldGameAccountInfo.startmode == 4 && oldGameAccountInfo.isPlatform || oldGameAccountInfo.startmode == 5 && oldGameAccountInfo.isPlatform
        ) {
            UpdatedGameInfo(oldGameAccountInfo, newGameAccountInfo, isEncrypt)
            addSelectedGamesThroughProduct(
                AppInfo.getContext(), productCode, oldGameAccountInfo
            )
            return true
        }
        return false
    }

    /**
     * 更新收藏游戏列表
     *
     * @param old                旧的
     * @param gameAccountConfigs 新的
     */
    @JvmStatic
    fun UpdatedGameInfo(
        old: GameAccountInfo?, gameAccountConfigs: GameConfigAccount?
    ): GameAccountInfo? {
        // Copies the GameConfigAccount fields onto old in place and returns the same object,
        // overwriting gcode as well. keyboard_txt is flattened with ParseUtils.listToString. If
        // either argument is null, old is returned unchanged.
        var info = old
        if (old == null || gameAccountConfigs == null) {
            return old
        }
        info!!.gcode = gameAccountConfigs.game_code
        info.startflag = gameAccountConfigs.s_mark
        info.gamename = gameAccountConfigs.game_name
        info.gexec = gameAccountConfigs.game_exec
        info.preexec = gameAccountConfigs.g_exec_pre
        info.setgWinTitle(gameAccountConfigs.g_window_title)
        info.setgWinClass(gameAccountConfigs.g_window_class)
        info.keyboard = gameAccountConfigs.key_id
        info.updateversion = gameAccountConfigs.version
        info.processname = gameAccountConfigs.process_name
        info.imgbg = gameAccountConfigs.game_bg
        info.imgicon = gameAccountConfigs.game_icon
        info.is_region = gameAccountConfigs.is_region
        info.is_archives = gameAccountConfigs.is_archives
        info.app_key = gameAccountConfigs.app_key
        info.keyboard_txt = ParseUtils.listToString(gameAccountConfigs.keyboard_txt)
        info.game_postfix = info.game_postfix
        return info
    }

    /**
     * 更新收藏游戏
     *
     * @param old                旧的
     * @param isEncrypt          为 true 时同时同步非官方游戏的账号密码
     * @param gameAccountConfigs 新的
     */
    @JvmStatic
    fun UpdatedGameInfo(
        old: GameAccountInfo?, gameAccountConfigs: GameAccountInfo?,
        isEncrypt: Boolean
    ): GameAccountInfo? {
        // Changes old in place and returns it. gcode is never copied, and the account and password
        // are copied only under the condition below.
        var old = old
        if (old == null || gameAccountConfigs == null) {
            return old
        }
        old!!.startflag = gameAccountConfigs.startflag
        // 同步
        old.gamename = gameAccountConfigs.gamename
        old.gexec = gameAccountConfigs.gexec
        old.preexec = gameAccountConfigs.preexec
        old.setgWinTitle(gameAccountConfigs.getgWinTitle())
        old.setgWinClass(gameAccountConfigs.getgWinClass())
        old.keyboard = gameAccountConfigs.keyboard
        old.updateversion = gameAccountConfigs.updateversion
        old.processname = gameAccountConfigs.processname
        old.startmode = gameAccountConfigs.startmode
        old.forcePointMode = gameAccountConfigs.forcePointMode
        old.is_region = gameAccountConfigs.is_region
        old.extra = gameAccountConfigs.extra
        old.is_archives = gameAccountConfigs.is_archives
        old.app_key = gameAccountConfigs.app_key
        old.keyboard_txt = gameAccountConfigs.keyboard_txt
        old.game_postfix = gameAccountConfigs.game_postfix
        // Images are copied only when the new value is non-empty, so a blank image in the update
        // keeps the old one.
        if (!TextUtils.isEmpty(gameAccountConfigs.imgbg)) {
            old.imgbg = gameAccountConfigs.imgbg
        }
        if (!TextUtils.isEmpty(gameAccountConfigs.imgicon)) {
            old.imgicon = gameAccountConfigs.imgicon
        }
        // The account and password are copied only for entries whose isOffical is false, and only
        // when isEncrypt is true. updateSelectedInfo passes true and updateGameConfig passes
        // false.
        if (!old.isOffical && isEncrypt) {
            old.gaccount = gameAccountConfigs.gaccount
            old.gpasswd = gameAccountConfigs.gpasswd
        }

        return old
    }
}
