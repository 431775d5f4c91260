/*
 * Chooses and applies the app's UI locale. A language and country saved under the SP_LANGUAGE and
 * SP_COUNTRY keys win, and when either is empty the locale follows the device's first preferred
 * system locale. attachBaseContext wraps a context with a configuration carrying that locale,
 * while initLanguage, changeLanguage and setAutoLanguage push it into a context's resources and
 * rewrite the stored keys. SYSTEM_LANGUAGE and SYSTEM_COUNTRY mirror the active choice and hold
 * "auto"/"AUTO" while following the system. applyLanguageAndRestart applies a choice and then
 * relaunches SplashActivity in a fresh task.
 */
package com.quariza.cloudgames.community.multilanguage

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import android.view.View

import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import android.os.LocaleList

import com.core.lib.utils.SPUtils
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.splash.SplashActivity
import com.quariza.cloudgames.community.bean.LanguageBean
import com.quariza.cloudgames.community.components.utils.LogUtil

import java.util.Locale


object MultiLanguageUtils {
    //是否是从右向左写的语言
    var isRlt = false

    /**
     * Language and country pairs used both to build the picker rows and as the fixed locales
     * returned by getSupportedLocale; the AUTO pair marks following the system.
     */
    const val EN_COUNTRY = "US"
    const val EN_LANGUAGE = "en"
    const val ES_COUNTRY = "ES"
    const val ES_LANGUAGE = "es"
    const val PT_COUNTRY = "BR"
    const val PT_LANGUAGE = "pt"
    const val FR_COUNTRY = "FR"
    const val FR_LANGUAGE = "fr"
    const val TH_COUNTRY = "TH"
    const val TH_LANGUAGE = "th"
    const val TR_COUNTRY = "TR"
    const val TR_LANGUAGE = "tr"
    const val DE_COUNTRY = "DE"
    const val DE_LANGUAGE = "de"
    const val MS_COUNTRY = "MY"
    const val MS_LANGUAGE = "ms"
    const val AR_COUNTRY = "SA"
    const val AR_LANGUAGE = "ar"
    const val AUTO_COUNTRY = "AUTO"
    const val AUTO_LANGUAGE = "auto"
    /**
     * Hold the active choice, such as "es"/"ES" after a user pick or AUTO_LANGUAGE/AUTO_COUNTRY
     * while following the system; they stay empty until one of the setters below runs.
     */
    var SYSTEM_LANGUAGE = ""
    var SYSTEM_COUNTRY = ""
    /**
     * Returned by getSysLanguage in place of the resource locale whenever isRlt is true.
     */
    var mSysLanguage = ""

    /**
     * Builds the context to be used as a base context, falling back to the application context
     * when given null. The stored pair only counts when both parts are non-empty; otherwise the
     * system's preferred locale is used and the globals are marked auto.
     */
    fun attachBaseContext(context: Context?): Context {
        var context1: Context = if (context == null) {
            MyApp.inst.applicationContext
        } else {
            context
        }
        // Assigned before the stored keys are read below, as initLanguage and changeLanguage also
        // do before their own reads and writes.
        SPUtils.init(context1)

        var savedLanguage = SPUtils.get("SP_LANGUAGE", "") as String
        var savedCountry = SPUtils.get("SP_COUNTRY", "") as String
        // Example: stored "PT" and "x" gives Locale("pt","BR"), because getSupportedLocale
        // lowercases the language and replaces the country for known languages.
        var appLocale = if (!savedLanguage.isNullOrEmpty() && !savedCountry.isNullOrEmpty()) {
            //用户指定了语言
            //把指定的语言设置到全局
            val locale = getSupportedLocale(savedLanguage, savedCountry)
            SYSTEM_LANGUAGE = locale.language
            SYSTEM_COUNTRY = locale.country
            locale
        } else {
            //用户没有指定语言 设置为系统语言
            val locale = getSysPreferredLocale()
            SYSTEM_LANGUAGE = "auto"
            SYSTEM_COUNTRY = "AUTO"
            locale
        }

        // Setting the JVM default as well keeps Locale.getDefault() callers, such as isRtl, in
        // step with the resources.
        Locale.setDefault(appLocale)
        // A copy is edited so the incoming context's own configuration is left unchanged.
        var sysConfiguration = Configuration(context1.resources.configuration)
        // fontScale is forced to 1, so the system font size setting does not scale the app's text.
        sysConfiguration.fontScale = 1f
        // On API 24 and later the locale list is replaced with a one-entry list holding only
        // appLocale, and this branch returns at once, so the code after the if only runs on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysConfiguration.setLocale(appLocale)
            sysConfiguration.setLocales(LocaleList(*arrayOf(appLocale)))
            // 返回一个新的上下文对象
            return context1.createConfigurationContext(sysConfiguration)
        } else {
            sysConfiguration.setLocale(appLocale)
        }
        val newContext = context1.createConfigurationContext(sysConfiguration)

        return newContext

    }

    /**
     * The written values are read back later by initLanguage, attachBaseContext, setConfiguration
     * and isSameWithSetting.
     */
    private fun saveLanguageSetting(context: Context, locale: Locale) {
        // 同时保存到 sp 方便读取
        SPUtils.put("SP_LANGUAGE", locale.language)
        SPUtils.put("SP_COUNTRY", locale.country)
    }

    /**
     * Builds the picker rows in a fixed order, and at most one row is checked: the one whose
     * language code equals checkedLanguage. Arabic has no row. The follow-system row, labelled
     * from R.string.auto_language, comes last and is left out while isRlt is true. Example: "de"
     * checks only the Deutsch row, and the default "auto" checks the final row when that row is
     * present.
     */
    fun getLanguageData(ctx: Context, checkedLanguage: String = AUTO_LANGUAGE): ArrayList<LanguageBean> {
        val languageBeans: ArrayList<LanguageBean> = ArrayList()
        languageBeans.add(LanguageBean("English", EN_LANGUAGE,EN_COUNTRY, checkedLanguage== EN_LANGUAGE))
        languageBeans.add(LanguageBean("español", ES_LANGUAGE,ES_COUNTRY, checkedLanguage== ES_LANGUAGE))
        languageBeans.add(LanguageBean("língua portuguesa", PT_LANGUAGE,PT_COUNTRY, checkedLanguage== PT_LANGUAGE))
        languageBeans.add(LanguageBean("ภาษาไทย", TH_LANGUAGE,TH_COUNTRY, checkedLanguage== TH_LANGUAGE))
        languageBeans.add(LanguageBean("Deutsch", DE_LANGUAGE,DE_COUNTRY, checkedLanguage== DE_LANGUAGE))
        languageBeans.add(LanguageBean("Français", FR_LANGUAGE,FR_COUNTRY, checkedLanguage== FR_LANGUAGE))
        languageBeans.add(LanguageBean("Türkçe", TR_LANGUAGE,TR_COUNTRY, checkedLanguage== TR_LANGUAGE))
        languageBeans.add(LanguageBean("Bahasa Melayu", MS_LANGUAGE,MS_COUNTRY, checkedLanguage== MS_LANGUAGE))

        if (!isRlt) {
            languageBeans.add(LanguageBean(ctx.getString(R.string.auto_language), AUTO_LANGUAGE,AUTO_COUNTRY, checkedLanguage== AUTO_LANGUAGE))
        }
        return languageBeans
    }

    /**
     * An empty stored value or "auto" resolves to the system's preferred language, so callers get
     * a concrete code rather than the auto marker.
     */
    fun getCurrentLanguage(): String {
        var currentLanguage:String = SPUtils.get("SP_LANGUAGE", "") as String

        if (currentLanguage.isNullOrEmpty() || currentLanguage == AUTO_LANGUAGE) {
            return getSysPreferredLocale().language
        }
        return currentLanguage
    }

    /**
     * Pairs each known language with the one country this app uses for it, so "es"/"MX" becomes
     * es_ES. Unknown languages keep the pair as given, so "ug"/"CN" stays ug_CN.
     */
    private fun getSupportedLocale(language: String, country: String): Locale {
        when (language.lowercase(Locale.ROOT)) {
            "en" -> return Locale("en", "US")
            "ms" -> return Locale("ms", "MY")
            "es" -> return Locale("es", "ES")
            "pt" -> return Locale("pt", "BR")
            "de" -> return Locale("de", "DE")
            "fr" -> return Locale("fr", "FR")
            "th" -> return Locale("th", "TH")
            "ar" -> return Locale("ar", "SA")
            "tr" -> return Locale("tr", "TR")
            else -> return Locale(language, country)
        }
    }

    /**
     * Reduces SYSTEM_LANGUAGE to one of the supported codes, accepting either the country or the
     * language constant as the key. Anything else, including "auto" or an empty value, yields
     * AUTO_LANGUAGE.
     */
    fun getCurrentAutoLanguage(): String {
        return when (SYSTEM_LANGUAGE) {
            "US", EN_LANGUAGE -> EN_LANGUAGE
            "MY",MS_LANGUAGE-> MS_LANGUAGE
            "ES",ES_LANGUAGE -> ES_LANGUAGE
            "BR", PT_LANGUAGE -> PT_LANGUAGE
            "DE", DE_LANGUAGE -> DE_LANGUAGE
            "FR", FR_LANGUAGE -> FR_LANGUAGE
            "TH", TH_LANGUAGE -> TH_LANGUAGE
            "TR", TR_LANGUAGE -> TR_LANGUAGE
            "SA", AR_LANGUAGE -> AR_LANGUAGE
            else -> AUTO_LANGUAGE
        }
    }

    /**
     * A null, empty or "auto" language switches to following the system; any other value is
     * applied and saved. The application context is passed for both. NEW_TASK together with
     * CLEAR_TASK drops the current back stack before SplashActivity starts again.
     */
    fun applyLanguageAndRestart(context: Context, language: String?, country: String?) {

        if (language == AUTO_LANGUAGE || language.isNullOrEmpty()) {
            setAutoLanguage(context.applicationContext)
        } else {
            changeLanguage(context.applicationContext, language, country)
        }
        // 重启
        val intent = Intent(context, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    /**
     * 切换应用内语言
     */
    fun changeLanguage(context: Context, language: String?, area: String?) {
        //初始化appContext
        SPUtils.init(MyApp.inst)
        // When both strings are empty, setAutoLanguage writes its own keys and globals, and this
        // method returns early.
        if (TextUtils.isEmpty(language) && TextUtils.isEmpty(area)) {
            setAutoLanguage(context)
            return
        }

        // Clearing the AUTO keys records that a fixed language is now chosen, the reverse of what
        // setAutoLanguage writes.
        SPUtils.put("AUTO_LANGUAGE", "")
        SPUtils.put("AUTO_COUNTRY", "")
        val supportedLocale = getSupportedLocale(language!!, area ?: "")
        // The resources are updated before the pair is saved and mirrored into SYSTEM_LANGUAGE and
        // SYSTEM_COUNTRY.
        setAppLanguage(context, supportedLocale)
        saveLanguageSetting(context, supportedLocale)

        SYSTEM_LANGUAGE = supportedLocale.language
        SYSTEM_COUNTRY = supportedLocale.country
    }

    /**
     * With no complete stored pair, as on first use, the app follows the system. Otherwise the
     * stored pair goes through getSupportedLocale, is applied, and is written back, so a stored
     * "es"/"MX" is saved again as "es"/"ES".
     */
    fun initLanguage(context: Context) {
        //初始化appContext
        SPUtils.init(MyApp.inst)
        var language = SPUtils.get("SP_LANGUAGE", "") as String
        var country = SPUtils.get("SP_COUNTRY", "") as String
        if (language.isNullOrEmpty() || country.isNullOrEmpty()) {
            // 未设定语言设置.(初次使用App)
            setAutoLanguage(context)
            return
        }

        val supportedLocale = getSupportedLocale(language, country)
        setAppLanguage(context, supportedLocale)
        saveLanguageSetting(context, supportedLocale)
        SYSTEM_LANGUAGE = supportedLocale.language
        SYSTEM_COUNTRY = supportedLocale.country
    }

    /**
     * 设置应用内语言修改
     */
    fun setAppLanguage(context: Context, locale: Locale) {
        // App 语言
        Locale.setDefault(locale)
        // 应用用户选择语言
        val resources = context.resources
        // The context's live configuration object is edited in place and pushed back through
        // updateConfiguration, so the change reaches this context's existing Resources.
        val dm = resources.displayMetrics
        val config = resources.configuration
        config.fontScale = 1f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale)
            config.setLocales(LocaleList(*arrayOf(locale)))

            context.createConfigurationContext(config)
            resources.updateConfiguration(config, dm) // 更新当前上下文的资源
        } else {
            config.setLocale(locale)
        }
        resources.updateConfiguration(config, dm)
    }

    /**
     * 是否与当前语言一致
     */
    fun isSameWithSetting(context: Context): Boolean {
        // Returns true only when both the language and the country of the context's resource
        // locale equal the stored strings. While the app follows the system the stored strings are
        // empty, so the result is false.
        val locale = getAppLocale(context)
        val language = locale.language
        val country = locale.country
        var languageStr = SPUtils.get("SP_LANGUAGE", "") as String
        var countryStr = SPUtils.get("SP_COUNTRY", "") as String
        return language == languageStr && country == countryStr
    }

    /**
     * 获取App内locale
     */
    private fun getAppLocale(context: Context): Locale {
        // Older versions expose a single locale field instead of a locale list.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales.get(0)
        } else {
            context.resources.configuration.locale
        }
    }

    /**
     * 跟随系统
     */
    fun setAutoLanguage(context: Context) {
        // The stored fixed pair is cleared below, so initLanguage, attachBaseContext and
        // setConfiguration also follow the system on their next run.
        SYSTEM_LANGUAGE = AUTO_LANGUAGE
        SYSTEM_COUNTRY = AUTO_COUNTRY

        // Rebuilt from only the language and country of the preferred system locale, so any script
        // or variant is dropped.
        val systemLocale = Locale(getSysPreferredLocale().language,
            getSysPreferredLocale().country
        )
        LogUtil.d("自适应系统语言" + getSysPreferredLocale().language)
        setAppLanguage(context,systemLocale)

        SPUtils.put("SP_LANGUAGE", "")
        SPUtils.put("SP_COUNTRY", "")
        SPUtils.put("AUTO_LANGUAGE", AUTO_LANGUAGE)
        SPUtils.put("AUTO_COUNTRY", AUTO_COUNTRY)
    }

    /**
     * 获取当前系统语言
     */
    fun getSystemLanguage(): LocaleListCompat {
        // Reads the device-wide configuration from Resources.getSystem(), so the result reflects
        // system settings even after the app's own locale has been overridden.
        val configuration = Resources.getSystem().configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConfigurationCompat.getLocales(configuration)
        } else {
            LocaleListCompat.create(configuration.locale)
        }
    }

    /**
     * 获取系统首选语言
     */
    fun getSysPreferredLocale(): Locale {
        // Uses the device-wide configuration, not the app's, so this stays the user's system
        // choice whatever locale the app has applied.
        val configuration = Resources.getSystem().configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.locales.get(0)
        } else {
            configuration.locale
        }
    }

    /**
     * Applies the stored pair, or the preferred system locale when either part is empty, to the
     * application context's resources. Unlike setAppLanguage, it leaves fontScale, the JVM default
     * locale and the stored keys alone. A null context does nothing.
     */
    fun setConfiguration(context: Context?) {
        if (context == null) {
            return
        }
        val baseContext = context.applicationContext
        var language:String = SPUtils.get("SP_LANGUAGE", "") as String
        var country:String = SPUtils.get("SP_COUNTRY", "") as String
        val appLocale = if (language.isNotEmpty() && country.isNotEmpty()) {
            getSupportedLocale(language,country)
        } else {
            // 获取list中的第一个元素
            getSysPreferredLocale()
        }
        val configuration = baseContext.resources.configuration
        configuration.setLocale(appLocale)

        val dm = baseContext.resources.displayMetrics
        baseContext.resources.updateConfiguration(configuration, dm)
    }


    //获取系统的语言，是否为RTL语言
    fun isRtl(): Boolean {
        // Based on the JVM default locale, which attachBaseContext and setAppLanguage set to the
        // app locale.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    }

    fun isRltLanguage():Boolean{
        // True for Arabic or Uyghur by language code, or whenever the default locale lays out
        // right to left.
        return getSysLanguage()==AR_LANGUAGE|| getSysLanguage() =="ug" || isRtl()
    }

    fun getSysLanguage(): String {
        return try {
            var s = MyApp.inst.resources.configuration.locale.language
            // While isRlt is true, mSysLanguage is returned instead of the resource locale; any
            // exception yields an empty string.
            if (isRlt) {
                mSysLanguage
            } else {
                MyApp.inst.resources.configuration.locale.language
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Builds a language preference string from the first system locale. Thai, Spanish and
     * Portuguese come first, with English as a fallback weighted 0.8. Any other language, or a
     * null first entry, gives plain "en".
     */
    fun isLanguageType():String{
        val lang = getSystemLanguage().get(0)
            ?.language
            ?.lowercase(Locale.getDefault())
        return when (lang){
            "th" -> "th,en;q=0.8"
            "es" -> "es,en;q=0.8"
            "pt" -> "pt,en;q=0.8"
            else -> "en"
        }
    }
}
