/*
 * Shows the user's own invitation code and lets them redeem someone else's. initView binds the
 * views and wires the copy, redeem and generate buttons. It then starts the loading indicator and
 * asks the server for the current code and for whether a code is already bound. Code results go to
 * setInvitationData, which switches between the generate and copy layouts; bind status goes to
 * isBindInvatationCode, which swaps the redeem form for the linked label.
 */
package com.quariza.cloudgames.community.activity

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.core.lib.weiget.ProgressHelper
import com.core.network.callback.IView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.bean.InvitationCodeBean
import com.quariza.cloudgames.community.components.utils.common.DlCommonUtil
import com.quariza.cloudgames.community.dialog.GenerateDialog
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.net.NetWorkUtils

/**
 * Views are nullable fields assigned in initView, so each access uses safe calls and does nothing
 * before binding.
 */
class InvitationCodeActivity : BaseActivity<IPresenter<IView>>() {
    var mTvCopy: TextView? = null //邀请码
    var mTvStr: TextView? = null //提示文字
    var mTv1: TextView? = null //share your referral code 标题
    var mTvRedeem: TextView? = null //redeem按钮
    var nTvLinked: TextView? = null //linked 按钮
    var mTvTimeEarned: TextView? = null //本月获得的时长
    var mTvResetTime: TextView? = null //每月重置的日期
    var mEd: EditText? = null //兑换码输入框
    var mRlGenerate: RelativeLayout? = null //生成按钮布局
    var mRlCopy: RelativeLayout? = null //复制邀请码布局
    var mIvCopy: ImageView? = null //复制邀请码按钮
    override fun getLayoutId(): Int = R.layout.activity_invitation_code

    override fun initView() {
        mTvCopy = findViewById(R.id.invitation_code_tv_code)
        mTvStr = findViewById(R.id.invitation_code_tv_str)
        mTv1 = findViewById(R.id.invitation_code_tv1)
        mTvRedeem = findViewById(R.id.invitation_code_tv_redeem)
        nTvLinked = findViewById(R.id.invitation_code_tv_linked)
        mTvTimeEarned = findViewById(R.id.invitation_code_tv_time_earned)
        mTvResetTime = findViewById(R.id.invitation_code_tv_time_reset)
        mEd = findViewById(R.id.invitation_code_ed)
        mRlGenerate = findViewById(R.id.invitation_code_rl_generate)
        mRlCopy = findViewById(R.id.invitation_code_rl_copy)
        mIvCopy = findViewById(R.id.invitation_code_iv_copy)

        mTvStr?.setText(Html.fromHtml(getString(R.string.invitation_code_details_html)))

        /**复制邀请码按钮 */mIvCopy?.setOnClickListener {
        // Copies only when the code view holds non-empty text, so nothing is copied before a code
        // has been loaded or generated.
        if (mTvCopy?.text != null && !mTvCopy?.text?.isEmpty()!!) {
            DlCommonUtil.copyToClip(mTvCopy?.text.toString())
            ToastUtils.showLong(getString(R.string.copy_success))
        }
    }

        /**兑换按钮 */mTvRedeem?.setOnClickListener { //如果未绑定邀请码之前 可输入的
        // Empty input sends no request. Otherwise the bind result updates the form's visibility
        // and shows the server's message.
        if (mEd?.text.toString().isNotEmpty()) {
            ProgressHelper.instance().startLoad(this)
            NetWorkUtils.bindInvatationCode(mEd?.text.toString()) { bool, msg ->
                isBindInvatationCode(bool)
                ToastUtils.showLong(msg)
            }
        }
    }

        /**生成按钮 */mRlGenerate?.setOnClickListener {
        // A code is created only after the user confirms the dialog, and the response refreshes
        // the layout the same way the first fetch does.
        GenerateDialog(this)
            .setOnConfirmCallback {
                ProgressHelper.instance().startLoad(this)
                NetWorkUtils.createInvitationCode {
                    setInvitationData(it)
                }
            }
            .show()
    }

        // The two callbacks change different views, so neither depends on the order in which the
        // other arrives.
        ProgressHelper.instance().startLoad(this)
        NetWorkUtils.getInvitationCode {
            setInvitationData(it)
        }
        NetWorkUtils.isBindInvatationCode { bool ->
            isBindInvatationCode(bool)
        }
    }

    /**
     * True means a code is already bound, so the linked label replaces the title, input and redeem
     * button and no second redeem is offered. False brings back the form.
     */
    private fun isBindInvatationCode(bool: Boolean) {
        if (bool) {
            nTvLinked?.visibility = View.VISIBLE
            mTv1?.visibility = View.GONE
            mEd?.visibility = View.GONE
            mTvRedeem?.visibility = View.GONE
        } else {
            nTvLinked?.visibility = View.GONE
            mTv1?.visibility = View.VISIBLE
            mEd?.visibility = View.VISIBLE
            mTvRedeem?.visibility = View.VISIBLE
        }
    }

    /**生成或已有邀请码页面 */
    fun setInvitationData(bean: InvitationCodeBean?) {
        // A null bean, or one without promoter_info, counts as having no code and shows the
        // generate layout. The earned text fills its two placeholders with earned_duration then
        // monthly_limit, so 30 and 120 appear in that order.
        if (null != bean && null != bean.promoter_info) {
            mTvCopy?.text = bean.promoter_info.invite_code
            mTvTimeEarned?.text = getString(
                R.string.time_earned_this_month_format,
                bean.promoter_info.earned_duration,
                bean.promoter_info.monthly_limit
            )
            mTvResetTime?.text = getString(R.string.reset_time_format, bean.promoter_info.reset_time)
            mRlGenerate?.setVisibility(View.GONE)
            mRlCopy?.setVisibility(View.VISIBLE)
        } else {
            mRlGenerate?.setVisibility(View.VISIBLE)
            mRlCopy?.setVisibility(View.GONE)
        }
    }

    companion object {
        @JvmStatic
        fun launch(mContext: Context?) {
            // A null context returns without starting anything.
            mContext ?: return
            mContext.startActivity(
                Intent(
                    mContext,
                    InvitationCodeActivity::class.java
                )
            )
        }
    }
}
