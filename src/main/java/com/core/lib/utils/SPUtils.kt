/*
 * Wraps Android SharedPreferences behind a singleton that must be given a Context through init
 * before any read or write, otherwise checkContext throws. Data is split across several preference
 * files: a general file, game data, user info, search history and one file per small setting
 * (queue icon, queue number, speed ids, speed JSON, floating button). Every write goes through
 * addData and every read through getData, which pick the typed SharedPreferences call from the
 * runtime type of the value or default. Most writes use apply, while put and putGameInfo use
 * commit.
 */
package com.core.lib.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

/**
 * 数据存储
 */
@SuppressLint("StaticFieldLeak")
object SPUtils {

    private const val TAG = "SPUtils"

    /**
     * 文件名称
     */
    const val FILE_NAME = "quariza_data"

    /**
     * 游戏数据
     */
    const val GAME_DATA = "game_data"

    /**
     * 用户信息
     */
    const val USER = "quariza_user"

    /**
     * 搜索
     */
    const val SEARCH = "search_data"

    /**
     * queue_icon
     */
    const val QUEUE_ICON = "queue_icon"

    /**
     * Preference file that holds only the key queueNum, whose read default is -1.
     */
    const val QUEUE_NUM = "queue_num"

    /**
     * 语言
     */
    const val SP_LANGUAGE = "SP_LANGUAGE"

    /**
     * 国家
     */
    const val SP_COUNTRY = "SP_COUNTRY"


    /**
     * 自动选择语言
     */
    const val AUTO_LANGUAGE = "AUTO_LANGUAGE"

    /**
     * 自动选择国家
     */
    const val AUTO_COUNTRY = "AUTO_COUNTRY"

    /**
     * 速度id
     */
    const val SPEED_ID = "speed_id"

    /**
     * 速度json
     */
    const val SPEED_JSON = "speed_json"

    /**
     * 游戏queue悬浮按钮
     */
    const val FLOAT_BALL = "float_ball"

    /**
     * Context used to open every preference file; it is assigned by init and checked by
     * checkContext before each use.
     */
    private lateinit var mContext: Context

    /**
     * 初始化utils工具
     *
     * @param context context
     */
    @JvmStatic
    fun init(context: Context) {
        // Must run before any other method; a later call replaces the stored Context for all
        // following reads and writes.
        mContext = context
    }

    /**
     * 确认已初始化上下文
     */
    private fun checkContext() {
        // Raises the same exception type Kotlin uses for an unset lateinit property, so the
        // failure appears before getSharedPreferences is reached.
        if (!::mContext.isInitialized) {
            throw UninitializedPropertyAccessException("lateinit property mContext has not been initialized")
        }
    }

    /**
     * apply存取
     *
     * @param key key
     * @param obj obj
     */
    fun putApply(key: String, obj: Any) {
        checkContext()
        val sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        val edit = sp.edit()
        addData(edit, key, obj)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next get sees the value without waiting.
        edit.apply()
    }

    /**
     * 保存用户信息
     *
     * @param key key
     * @param obj obj
     */
    fun putUser(key: String, obj: Any) {
        checkContext()
        val sp = mContext.getSharedPreferences(USER, Context.MODE_PRIVATE)
        val edit = sp.edit()
        addData(edit, key, obj)
        edit.apply()
    }

    /**
     * 保存搜索记录
     *
     * @param obj obj
     */
    fun putSearch(obj: Any) {
        checkContext()
        val sp = mContext.getSharedPreferences(SEARCH, Context.MODE_PRIVATE)
        val edit = sp.edit()
        // Search history is stored under the single key search, so each call replaces the previous
        // value rather than adding to it.
        addData(edit, "search", obj)
        edit.apply()
    }

    /**
     * 保存queue_icon
     *
     * @param obj obj
     */
    fun putQueueIcon(obj: Any) {
        checkContext()
        val sp = mContext.getSharedPreferences(QUEUE_ICON, Context.MODE_PRIVATE)
        val edit = sp.edit()
        addData(edit, "queueIcon", obj)
        edit.apply()
    }

    /**
     * 获取queue_icon
     *
     * @return obj
     */
    fun getQueueIcon(): Any? {
        checkContext()
        val sp = mContext.getSharedPreferences(QUEUE_ICON, Context.MODE_PRIVATE)
        // The default is an empty string, so that string is returned when nothing has been saved
        // or after clearQueueIcon.
        return getData(sp, "queueIcon", "")
    }

    /**
     * 保存queue_num
     *
     * @param obj obj
     */
    fun putQueueNum(obj: Int) {
        checkContext()
        val sp = mContext.getSharedPreferences(QUEUE_NUM, Context.MODE_PRIVATE)
        val edit = sp.edit()
        addData(edit, "queueNum", obj)
        edit.apply()
    }

    /**
     * 获取queue_num
     *
     * @return obj
     */
    fun getQueueNum(): Any? {
        checkContext()
        val sp = mContext.getSharedPreferences(QUEUE_NUM, Context.MODE_PRIVATE)
        // Returns -1 when nothing is stored, which differs from a stored 0.
        return getData(sp, "queueNum", -1)
    }


    /**
     * Stores the id under idc_id in the SPEED_ID file, beside sspc_id written by putSS.
     */
    fun putIdc(idc_id: Int) {
        checkContext()
        val sp = mContext.getSharedPreferences(SPEED_ID, Context.MODE_PRIVATE)
        val edit = sp.edit()
        addData(edit, "idc_id", idc_id)
        edit.apply()
    }

    /**
     * 获取IDC
     *
     * @return obj
     */
    fun getIdc(): Int {
        checkContext()
        val sp = mContext.getSharedPreferences(SPEED_ID, Context.MODE_PRIVATE)
        // The Int default routes getData to getInt, so a missing key yields 0 and the cast holds.
        return getData(sp, "idc_id", 0) as Int
    }


    /**
     * Shares the SPEED_ID file with putIdc; only the key differs.
     */
    fun putSS(sspc_id: Int) {
        checkContext()
        val sp = mContext.getSharedPreferences(SPEED_ID, Context.MODE_PRIVATE)
        val edit = sp.edit()
        addData(edit, "sspc_id", sspc_id)
        edit.apply()
    }

    /**
     * 获取ss
     *
     * @return obj
     */
    fun getSS(): Int {
        checkContext()
        val sp = mContext.getSharedPreferences(SPEED_ID, Context.MODE_PRIVATE)
        return getData(sp, "sspc_id", 0) as Int
    }


    fun putSpeedJson(speedJson: String) {
        checkContext()
        val sp = mContext.getSharedPreferences(SPEED_JSON, Context.MODE_PRIVATE)
        val edit = sp.edit()
        addData(edit, "speedJson", speedJson)
        edit.apply()
    }

    /**
     * 获取speedJson
     *
     * @return obj
     */
    fun getSpeedJson(): String {
        checkContext()
        val sp = mContext.getSharedPreferences(SPEED_JSON, Context.MODE_PRIVATE)
        // getString with an empty default gives an empty string when nothing is stored, and
        // toString turns the nullable result into a non-null String.
        return getData(sp, "speedJson", "").toString()
    }


    /**
     * The FLOAT_BALL file holds just this flag, so after clearFloatBall getFloatBall returns
     * false.
     */
    fun putFloatBall(status: Boolean) {
        checkContext()
        val sp = mContext.getSharedPreferences(FLOAT_BALL, Context.MODE_PRIVATE)
        val edit = sp.edit()
        addData(edit, "float_ball", status)
        edit.apply()
    }

    /**
     * 获取悬浮按钮设置状态
     *
     * @return obj
     */
    fun getFloatBall(): Boolean? {
        checkContext()
        val sp = mContext.getSharedPreferences(FLOAT_BALL, Context.MODE_PRIVATE)
        // The Boolean default makes getData call getBoolean, so a missing key yields false.
        return getData(sp, "float_ball", false) as Boolean
    }

    /**
     * 清除FLOAT_BALL
     */
    fun clearFloatBall() {
        checkContext()
        val sp = mContext.getSharedPreferences(FLOAT_BALL, Context.MODE_PRIVATE)
        val edit = sp.edit()
        // clear removes every key in the FLOAT_BALL file, not only float_ball.
        edit.clear()
        edit.apply()
    }

    /**
     * 清除queue_icon
     */
    fun clearQueueIcon() {
        checkContext()
        val sp = mContext.getSharedPreferences(QUEUE_ICON, Context.MODE_PRIVATE)
        val edit = sp.edit()
        edit.clear()
        edit.apply()
    }

    /**
     * 获取搜索记录
     *
     * @return obj
     */
    fun getSearch(): Any? {
        checkContext()
        val sp = mContext.getSharedPreferences(SEARCH, Context.MODE_PRIVATE)
        return getData(sp, "search", "")
    }

    /**
     * 清除搜索记录
     */
    fun clearSearch() {
        checkContext()
        val sp = mContext.getSharedPreferences(SEARCH, Context.MODE_PRIVATE)
        val edit = sp.edit()
        edit.clear()
        edit.apply()
    }


    /**
     * 通过上下文保存数据
     *
     * @param key key
     * @param obj obj
     */
    fun put(key: String, obj: Any) {
        checkContext()
        val sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        val edit = sp.edit()
        addData(edit, key, obj)
        // commit writes synchronously on the calling thread and returns a success flag, which is
        // ignored here; unlike putApply, which targets the same file, the data is on disk when
        // this returns.
        edit.commit()
    }

    /**
     * 保存游戏信息
     *
     * @param key key
     * @param obj obj
     */
    fun putGameInfo(key: String, obj: Any) {
        checkContext()
        val sp = mContext.getSharedPreferences(GAME_DATA, Context.MODE_PRIVATE)
        val edit = sp.edit()
        addData(edit, key, obj)
        // Also uses commit, so the game data is on disk before the call returns.
        edit.commit()
    }

    /**
     * 添加数据
     *
     * @param edit edit
     * @param key  key
     * @param obj  obj
     */
    private fun addData(edit: SharedPreferences.Editor, key: String, obj: Any) {
        // The runtime type picks the setter: 5 goes to putInt, 5L to putLong and 5f to putFloat,
        // and a later read must pass a default of the same type to reach the matching getter.
        when (obj) {
            is String -> {
                edit.putString(key, obj)
            }
            is Int -> {
                edit.putInt(key, obj)
            }
            is Boolean -> {
                edit.putBoolean(key, obj)
            }
            is Float -> {
                edit.putFloat(key, obj)
            }
            is Long -> {
                edit.putLong(key, obj)
            }
            else -> {
                edit.putString(key, obj as String)
            }
        }

    }

    /**
     * 通过上下文获取数据
     *
     * @param key key
     * @param obj obj
     * @return obj
     */
    operator fun get(key: String, obj: Any): Any? {
        // Marked operator, so callers can write SPUtils[key, default]; the default's type selects
        // the getter as in getData.
        checkContext()
        val sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        return getData(sp, key, obj)
    }

    /**
     * 获取游戏信息
     *
     * @param key key
     * @param obj obj
     * @return obj
     */
    fun getGameInfo(key: String, obj: Any): Any? {
        checkContext()
        val sp = mContext.getSharedPreferences(GAME_DATA, Context.MODE_PRIVATE)
        return getData(sp, key, obj)
    }

    /**
     * 获取用户信息
     *
     * @param key key
     * @param obj obj
     * @return obj
     */
    fun getUser(key: String, obj: Any): Any? {
        checkContext()
        val sp = mContext.getSharedPreferences(USER, Context.MODE_PRIVATE)
        return getData(sp, key, obj)
    }

    /**
     * 获取数据
     *
     * @param sp  sp
     * @param key key
     * @param obj obj
     * @return obj
     */
    private fun getData(sp: SharedPreferences, key: String, obj: Any): Any? {
        // The default's type selects the getter. A default of any other type returns null.
        return when (obj) {
            is String -> {
                sp.getString(key, obj)
            }
            is Int -> {
                // A key stored with another type, such as a String read with an Int default, makes
                // SharedPreferences throw ClassCastException.
                sp.getInt(key, obj)
            }
            is Boolean -> {
                sp.getBoolean(key, obj)
            }
            is Float -> {
                sp.getFloat(key, obj)
            }
            is Long -> {
                sp.getLong(key, obj)
            }
            else -> null
        }
    }

    /**
     * 删除指定key
     *
     * @param key key
     */
    fun removeKey(key: String?) {
        checkContext()
        val sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        val edit = sp.edit()
        // Acts only on the general file; keys in the user, game or other files are untouched.
        edit.remove(key)
        edit.apply()
    }

    /**
     * 清空游戏信息
     */
    fun clearGameData() {
        checkContext()
        val sp = mContext.getSharedPreferences(GAME_DATA, Context.MODE_PRIVATE)
        val edit = sp.edit()
        // Removes all game entries at once; apply writes the change to disk in the background.
        edit.clear()
        edit.apply()
    }

    /**
     * 清空用户信息
     */
    fun clearUser() {
        checkContext()
        val sp = mContext.getSharedPreferences(USER, Context.MODE_PRIVATE)
        val edit = sp.edit()
        // Removes user, userId, token and any other user keys together.
        edit.clear()
        edit.apply()
    }

    /**
     * 获取用户名
     *
     * @return obj
     */
    fun getUserName(): String {
        // The empty-string default routes the read to getString and is returned when no name is
        // stored.
        return getUser("user", "") as String
    }

    /**
     * 获取用户id
     *
     * @return obj
     */
    fun getUserId(): String {
        // Same lookup as getUserName but for the userId key; a missing id yields an empty string.
        return getUser("userId", "") as String
    }

    /**
     * 获取用户token
     *
     * @return obj
     */
    fun getToken(): String {
        // Returns an empty string when no token has been saved, for example after clearUser.
        return getUser("token", "") as String
    }

    /**
     * 获取指定key的数据
     *
     * @param key key
     * @param obj obj
     * @return obj
     */
    fun getKey(key: String, obj: Any): Any? {
        // Same as the get operator, reading from the general file.
        return get(key, obj)
    }

}
