/*
 * Lets the user pick the app language from a list. initView fills a LanguageAdapter with entries
 * from MultiLanguageUtils, marked against the current auto language. Tapping an unchecked row
 * shows a toast, checks that row, clears cached data, applies the chosen language and country,
 * resets the float ball if it is shown, and then closes the screen. Tapping the row that is
 * already checked does nothing.
 */
package com.quariza.cloudgames.community.multilanguage

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.core.network.callback.IView
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.bean.LanguageBean
import com.quariza.cloudgames.community.floatview.window.FloatBallManager
import com.quariza.cloudgames.community.floatview.window.FloatHelper
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.utils.DataCacheUtil
import com.quariza.cloudgames.community.utils.MMKVUtil
import com.quariza.cloudgames.community.weiget.AppTitleBar
import com.tencent.mmkv.MMKV

class MultiLanguageActivity : BaseActivity<IPresenter<IView>>() {
    private var languageList: RecyclerView? = null

    companion object {
        fun launch(context: Context?) {
            context?.startActivity(
                Intent(
                    context,
                    MultiLanguageActivity::class.java
                )
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_multi_language
    }

    override fun initView() {
        appTitleBar = findViewById(R.id.appTitleBar)
        languageList = findViewById(R.id.language_recy)
        // The title string is read through the context returned by
        // MultiLanguageUtils.attachBaseContext, not through the activity's own resources.
        appTitleBar?.setTitleStyle(
            MultiLanguageUtils.attachBaseContext(
                mContext
            ).getString(R.string.language)
        )
        val currentAutoLanguage = MultiLanguageUtils.getCurrentAutoLanguage()
        languageList?.run {
            val languageAdapter = LanguageAdapter()
            languageAdapter.setNewData(
                MultiLanguageUtils.getLanguageData(
                    this@MultiLanguageActivity,
                    currentAutoLanguage
                )
            )
            languageAdapter.setOnItemClickListener { baseAdapter, view, i ->
                val item: LanguageBean? = languageAdapter.getItem(i)
                // A null item also passes this test, because null != true. It then falls back to
                // the pair "auto"/"AUTO" below.
                if (item?.isChecked != true) {
                    ToastUtils.showLong(this@MultiLanguageActivity.getString(R.string.language_switch_success))
                    languageAdapter.setPosChecked(i)
                    // Runs before applyLanguageAndRestart and finish, so the cache is already
                    // empty when the new language is applied.
                    clearCache()
                    val languageCode = item?.languageCode ?: "auto"
                    val countryCode = item?.countryCode ?: "AUTO"
                    MultiLanguageUtils.applyLanguageAndRestart(
                        this@MultiLanguageActivity,
                        languageCode,
                        countryCode
                    )
                    // 重新设置悬浮球
                    restartQueueFloatView()
                    finish()
                }
            }
            adapter = languageAdapter
        }

    }


    /**
     * Clears all MMKV storage when MyApp reports MMKV is usable and MMKV.e is non-null. Otherwise
     * only the game info data is cleared through DataCacheUtil.
     */
    private fun clearCache() {
        if (MyApp.isMMKVSuccess && MMKV.getRootDir() != null) {
            MMKVUtil.clearAll()
        } else {
            DataCacheUtil.clearAllGameInfoData()
        }
    }

    // 重新设置悬浮球
    private fun restartQueueFloatView() {
        // The ball is hidden and re-shown only if it is currently showing. A hidden ball stays
        // hidden.
        if (FloatBallManager.isShowing) {
            FloatHelper.setFloatBallVisible(false, true)
            FloatHelper.setFloatBallVisible(true, false)
        }
    }
}
