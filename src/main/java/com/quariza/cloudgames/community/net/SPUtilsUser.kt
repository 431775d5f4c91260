/*
 * Wraps two SharedPreferences files, one for user data and one for config, and keeps an
 * account-session id. addData and getData dispatch on the runtime type of the value, and the type
 * of the default decides which getter reads a value back. putUser wipes user data and rotates the
 * session when a different token is stored, and clearUser does the same on logout. accountCacheId
 * returns the id, first seeding it from the token and rotating it when the stored login flag no
 * longer matches whether a token exists. checkContext falls back to the application context, so
 * calls work before init.
 */
package com.quariza.cloudgames.community.net

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.utils.ConnectHelp
import java.security.MessageDigest
import java.util.UUID

object SPUtilsUser {
    const val USER = "quariza_user"
    const val Config = "quariza_config"
    const val IS_SUB_KEY="is_subscription"
    /**
     * Set by init, or lazily by checkContext from the application.
     */
    private lateinit var mContext: Context

    /**
     * A null value writes nothing, so any stored value stays.
     */
    private fun addData(editor: SharedPreferences.Editor, key: String, obj: Any?) {
        when (obj) {
            is String -> {
                editor.putString(key, obj)
            }
            is Int -> {
                editor.putInt(key, obj)
            }
            is Boolean -> {
                editor.putBoolean(key, obj)
            }
            is Float -> {
                editor.putFloat(key, obj)
            }
            is Long -> {
                editor.putLong(key,obj)
            }
            null -> {}
            else -> {
                editor.putString(key, obj as String?)
            }
        }
    }

    private fun checkContext() {
        if (!::mContext.isInitialized) mContext = MyApp.inst.applicationContext
    }

    /**
     * Only String, Int, Boolean and Float defaults read a value; any other default returns null.
     * For example, getRefreshWb passes 0 and so reads an Int.
     */
    private fun getData(sp: SharedPreferences, key: String, obj: Any?): Any? {
        return when (obj) {
            is String -> {
                sp.getString(key, obj)
            }
            is Int -> {
                sp.getInt(key, obj)
            }
            is Boolean -> {
                sp.getBoolean(key, obj)
            }
            is Float -> {
                sp.getFloat(key, obj)
            }
            else -> {
                null
            }
        }
    }

    @JvmStatic
    fun getToken(): String = getUser("token","") as String

    @JvmStatic
    fun init(context: Context) {
        mContext = context.applicationContext
    }

    /**
     * Uses mContext directly; every caller runs checkContext or accountCacheId first.
     */
    private fun rotateAccountSession(authenticated: Boolean) {
        mContext.getSharedPreferences(Config, Context.MODE_PRIVATE)
            .edit()
            .putString(
                "account_session",
                UUID.randomUUID().toString()
            )
            .putBoolean("account_authenticated", authenticated)
            .apply()
    }

    fun accountCacheId(): String {
        checkContext()
        return mContext.getSharedPreferences(Config, Context.MODE_PRIVATE).let { config ->
            val authenticated = getToken().isNotEmpty()
            val existing = config.getString("account_session", null)
            when {
                // On first use, the id is the SHA-256 of the current token as 64 lowercase hex
                // characters, stored together with the current login flag.
                existing == null -> {
                    val md = MessageDigest.getInstance("SHA-256")
                    md.digest(getToken().toByteArray())
                        .joinToString("") { "%02x".format(it.toInt() and 0xff) }
                        .also {
                            config.edit()
                                .putString("account_session", it)
                                .putBoolean("account_authenticated", authenticated)
                                .apply()
                        }
                }
                // Rotates only when a stored flag disagrees, meaning a login or logout happened
                // since then. For example, a stored false with a token present now gives a new
                // UUID.
                config.contains("account_authenticated") &&
                    config.getBoolean("account_authenticated", false) != authenticated -> {
                    rotateAccountSession(authenticated)
                    // apply updates the in-memory values at once, so this reads back the UUID just
                    // written.
                    config.getString("account_session", "")!!
                }
                else -> {
                    // Rewrites the flag, which also records it when it was missing, and keeps the
                    // existing id.
                    config.edit().putBoolean("account_authenticated", authenticated).apply()
                    existing
                }
            }
        }
    }

    fun clearUser() {
        checkContext()
        mContext.getSharedPreferences(USER, Context.MODE_PRIVATE).edit().apply {
            clear()
            apply()
        }
        // Logging out always gives a new session id, so data cached under the old id no longer
        // matches.
        rotateAccountSession(authenticated = false)
        ConnectHelp.mUserInfo = null
    }

    fun getConfig(key: String, defValue: Any): Any {
        checkContext()
        val config = mContext.getSharedPreferences(Config, Context.MODE_PRIVATE)
        // A null from an unsupported default type is returned as an empty string.
        return getData(config, key, defValue) ?: ""
    }


    fun getRefreshWb(): Int=getUser("isRefresh_Webview",0) as Int
    fun getUser(key: String, obj: Any): Any? {
        checkContext()
        val user = mContext.getSharedPreferences(USER, Context.MODE_PRIVATE)
        return getData(user, key, obj)
    }

    fun getUserCountry(): String = getUser("userCountry","") as String

    fun getUserId():String = getUser("userId","") as String

    fun getUserName(): String = getUser("userName","") as String

    fun isLogin(): Boolean = !TextUtils.isEmpty(getToken())

    fun putConfig(key: String, value: Any) {
        checkContext()
        mContext.getSharedPreferences(Config, Context.MODE_PRIVATE).edit().apply {
            addData(this, key, value)
            apply()
        }
    }

    @SuppressLint("ApplySharedPref")
    fun putUser(key: String, obj: Any?) {
        checkContext()
        mContext.getSharedPreferences(USER, Context.MODE_PRIVATE).let { prefs ->
            prefs.edit().apply {
                // Only a token that actually differs wipes all user keys before the new token is
                // added. The session then rotates, marked authenticated when the new token is
                // non-empty.
                if (key == "token" && obj is String && prefs.getString("token", "") != obj) {
                    clear()
                    rotateAccountSession(authenticated = obj.isNotEmpty())
                    ConnectHelp.mUserInfo = null
                }
                addData(this, key, obj)
                // commit writes synchronously, so the token is on disk before this returns.
                commit()
            }
        }
    }

    fun updateAccessToken(token: String?) {
        // Stores the token directly, without the session rotation done by
        // `putUser("token", ...)`; null or empty tokens are ignored.
        if (token.isNullOrEmpty()) return
        // Also runs checkContext for the line below, and records the login flag while the old
        // token is still stored.
        accountCacheId()
        mContext.getSharedPreferences(USER, Context.MODE_PRIVATE)
            .edit()
            .putString("token", token)
            .apply()
    }

}
