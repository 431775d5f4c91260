/*
 * Binds each MineMenuBean to an icon-and-text row and makes the row open a destination chosen by
 * the bean's action code. The consumption and redeem entries open WebViewActivity on fixed URLs,
 * with titles taken from a language-adjusted context of the last activity. The rewards entry opens
 * a web page whose URL is built at click time. The invite and settings entries launch native
 * screens.
 */
package com.quariza.cloudgames.community.fragment.mine.adapter

import android.widget.ImageView
import android.widget.TextView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.InvitationCodeActivity
import com.quariza.cloudgames.community.activity.settings.SettingsActivity
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.MineMenuBean
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.ConstFlag
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.utils.ViewExtension.onClick

class MenuAdapter : BaseAdapter<MineMenuBean>() {
    /**
     * These are action codes compared against MineMenuBean.action; a bean carrying any other value
     * gets a row whose click does nothing, since the when has no else branch.
     */
    companion object {
        const val CONSUMPTION = 1 //消费记录
        const val REDEEM_CODE = 2 //兑换码
        const val INVITE_CODE = 3 //邀请码
        const val REWARDS = 4 //任务奖励
        const val SETTING = 5 //设置
    }

    override fun getLayoutId(): Int = R.layout.item_mine_menu
    override fun convert(holder: BaseViewHolder, position: Int, data: MineMenuBean) {
        val textView = holder.containerView.findViewById<TextView>(R.id.item_minemenu_tv)
        val imageView = holder.containerView.findViewById<ImageView>(R.id.item_minemenu_iv)
        imageView.setImageResource(data.iconRes)
        textView.setText(data.textRes)
        // The item view's context is used to start every destination activity.
        val context=holder.containerView.context
        holder.containerView.onClick {
            when(data.action){
                CONSUMPTION -> {
                    val url = ConstFlag.CONSUMPTION_RECORDS
                    // titles are resolved in the current app language
                    val localizedContext = MultiLanguageUtils.attachBaseContext(ActivityMgr.INST.lastActivity)
                    val title = localizedContext.getString(R.string.consumption_records)
                    WebViewActivity.launch(context, url,title )
                }
                REDEEM_CODE -> {
                    val url = ConstFlag.REDEEM_CODE
                    val localizedContext = MultiLanguageUtils.attachBaseContext(ActivityMgr.INST.lastActivity)
                    val title = localizedContext.getString(R.string.redeem_code)
                    WebViewActivity.launch(context, url,title )
                }
                INVITE_CODE -> {
                    InvitationCodeActivity.launch(context)
                }
                REWARDS -> {
                    // The URL is fetched from Contact on each click rather than fixed in
                    // ConstFlag.
                    val url = Contact.missionCenterUrl()
                    // Unlike the two web entries above, this title is read from the item's own
                    // context rather than the localized last-activity context.
                    val title = context.getString(R.string.mission_center)
                    WebViewActivity.launch(context, url,title)
                }
                SETTING -> {
                    SettingsActivity.launch(context)
                }
            }
        }

    }

}
