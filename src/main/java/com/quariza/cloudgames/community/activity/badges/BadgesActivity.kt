/*
 * Shows a user's badges: the large equipped-badge image, a section header and a grid, either for
 * the signed-in user or for another user. initView picks the path from the intent's user id, and
 * the network callbacks in the companion route the loaded data into setData. For the signed-in
 * user, tapping a badge can equip it, or unlock and then equip it. Each result updates the shared
 * fields mBadgeId and mIv, the adapter's checked state and the unequip button, and posts a bus
 * event.
 */
package com.quariza.cloudgames.community.activity.badges

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.bus.BusHolder
import app.support.ComponentHolder

import com.blankj.utilcode.util.ToastUtils
import com.core.network.callback.IView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.dialog.BadgeDialog
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ToolJ
import com.quariza.cloudgames.community.utils.ViewExtension.onClick

class BadgesActivity : BaseActivity<IPresenter<IView>>() {

    /**
     * Filled from the "userId" extra, which is empty when absent, and used only to choose between
     * the self and other-user paths.
     */
    var mUserId: String = ""
    var mUserName: String = ""

    var mTvUnequip: TextView? = null
    var mTvSection: TextView? = null
    var mIv: ImageView? = null
    var mRv: RecyclerView? = null

    /**
     * Id of the badge currently equipped, kept as a string such as "7" for id 7. It is written by
     * setData and onEquipResult and sent by unequipBadge, so it must be set before the unequip
     * button is tapped.
     */
    var mBadgeId: String = ""

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no layout space.
     */
    fun setBadgeUnEquip(show: Boolean) {
        mTvUnequip?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Views are looked up before either load starts, because the network callbacks write straight
     * into them.
     */
    override fun initView() {
        mUserId = intent.getStringExtra("userId") ?: ""
        mUserName = intent.getStringExtra("userName") ?: ""
        mTvUnequip = findViewById(R.id.btn_unequip)
        mTvSection = findViewById(R.id.tv_section)
        mIv = findViewById(R.id.img_badge_big)
        mRv = findViewById(R.id.rv_badges)

        if (ToolJ.isSelfUser(mUserId)) {
            loadMyBadge()
        } else {
            appTitleBar?.setTitle(getString(R.string.user_badges_format, mUserName))
            NetWorkUtils.findBadges(mUserId) { onOtherBadgesLoaded(this, it) }
        }
    }

    /**
     * isMe selects which list field of the bean is read (badge versus badges), whether taps are
     * handled and whether unequipping is offered. A null bean gives a 0/0 header and an empty
     * list.
     */
    fun setData(isMe: Boolean, badgesBean: BadgesBean?) {
        if (isMe) {
            mTvUnequip.onClick { unequipBadge(this) }
            mTvSection?.text = getString(
                R.string.my_badges_format,
                badgesBean?.acquired ?: 0,
                badgesBean?.total ?: 0
            )
            mRv?.let {
                val myBadgeAdapter = BadgesAdapter(
                    true,
                    badgesBean?.badge
                ) { position, badge, adapter -> handleBadgeClick(this, position, badge, adapter) }
                it.adapter = myBadgeAdapter
            }
            // indexOfFirst yields -1 when no badge has status 2, and the elvis also maps a null
            // list to -1. For statuses [1, 2, 0] the result is 1.
            val equippedPos = badgesBean?.badge?.indexOfFirst { badge -> badge.acquire_status == 2 }
                ?: -1
            // get equipped badge and show
            if (equippedPos != -1) {
                setBadgeUnEquip(true)
                // Remembered so a later unequip request names this badge.
                mBadgeId = badgesBean?.badge?.get(equippedPos)?.id.toString()
                GlideUtil.loadImage(
                    this,
                    badgesBean?.badge?.get(equippedPos)?.image ?: "",
                    mIv!!
                )
            } else {
                setBadgeUnEquip(false)
                mIv?.setImageResource(R.mipmap.ic_badge_big_default)
            }
        } else {
            // The other-user path reads the badges field, not badge.
            val equippedPos = badgesBean?.badges?.indexOfFirst { badge -> badge.acquire_status == 2 }
                ?: -1
            // get equipped badge and show
            if (equippedPos != -1) {
                GlideUtil.loadImage(this, badgesBean?.badges?.get(equippedPos)?.image ?: "", mIv!!)
            } else {
                mIv?.setImageResource(R.mipmap.ic_badge_big_default)
            }

            // Viewers of another user can never unequip, and the adapter gets no click handler.
            setBadgeUnEquip(false)
            mTvSection?.setText(R.string.badges)

            mRv?.let {
                val otherBadgesAdapter = BadgesAdapter(
                    false,
                    badgesBean?.badges
                )
                it.adapter = otherBadgesAdapter
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_badges

    private fun loadMyBadge() {
        NetWorkUtils.getMyBadges { onMyBadgesLoaded(this, it) }
    }

    /**
     * Sends the badge id as a string; the outcome goes to onEquipResult together with the row
     * position, so that row can be marked.
     */
    private fun badgeEquip(badge: Badge, badgeAdapter: BadgesAdapter, position: Int) {
        NetWorkUtils.badgeEquip(badge.id.toString()) { onEquipResult(this, badge, badgeAdapter, position, it) }
    }

    /**
     * On success, onUnlockResult immediately calls badgeEquip, so a successful unlock also equips
     * the badge.
     */
    private fun unlockBadge(badge: Badge, badgeAdapter: BadgesAdapter, position: Int) {
        // lazily create the shared instance before using it
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        (ComponentHolder.instance as ComponentHolder).notifyForegroundState(this)
        NetWorkUtils.badgeUnlock(badge.id.toString()) { onUnlockResult(this, badge, badgeAdapter, position, it) }
    }

    /**
     * Sends whatever mBadgeId holds at tap time, so it relies on setData or onEquipResult having
     * set it.
     */
    private fun unequipBadge(activity: BadgesActivity) {
        // lazily create the shared instance before using it
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = ComponentHolder(15)
        }
        (ComponentHolder.instance as ComponentHolder).notifyForegroundState(activity)
        NetWorkUtils.badgeUnEquip(activity.mBadgeId) { onUnequipResult(this, it) }
    }

    /**
     * The callbacks take the activity as a parameter and reach its views and fields through it.
     */
    companion object{
        @JvmStatic
        fun launch(mContext: Context, userId: String, userName: String) {
            val intent = Intent(mContext, BadgesActivity::class.java)
            intent.putExtra("userId", userId)
            intent.putExtra("userName", userName)
            mContext.startActivity(intent)
        }
        /**
         * On success the activity state is updated in order: the new id, the adapter's checked
         * row, the big image and the unequip button. A failure only shows the failure message.
         */
        private  fun onEquipResult(
            activity: BadgesActivity,
            badge: Badge,
            badgeAdapter: BadgesAdapter,
            position: Int,
            success: Boolean
        ) {
            if (success) {
                BusHolder.BUS.post(4661)
                activity.mBadgeId = badge.id.toString()
                badgeAdapter.setPosChecked(position)
                GlideUtil.loadImage(activity, badge.image, activity.mIv!!)
                ToastUtils.showShort(activity.getString(R.string.equipped_success))
                activity.setBadgeUnEquip(true)
            } else {
                ToastUtils.showShort(activity.getString(R.string.equip_failed))
            }
        }

        /**
         * The adapter locates the row to clear by the stored mBadgeId, which is not reset here.
         */
        private  fun onUnequipResult(activity: BadgesActivity, success: Boolean) {
            if (success) {
                BusHolder.BUS.post(4661)
                (activity.mRv?.adapter as BadgesAdapter).setPosUnEquip(activity.mBadgeId)
                ToastUtils.showShort(activity.getString(R.string.unequipped_success))
                activity.mIv?.setImageResource(R.mipmap.ic_badge_big_default)
                activity.setBadgeUnEquip(false)
            } else {
                ToastUtils.showShort(activity.getString(R.string.unequip_failed))
            }
        }

        /**
         * Nothing is shown when the unlock fails, and equipping follows only on success.
         */
        private  fun onUnlockResult(
            activity: BadgesActivity,
            badge: Badge,
            badgeAdapter: BadgesAdapter,
            position: Int,
            success: Boolean
        ) {
            if (success) {
                BusHolder.BUS.post(4662)
                activity.badgeEquip(badge, badgeAdapter, position)
            }
        }

        private fun onOtherBadgesLoaded(activity: BadgesActivity, badgesBean: BadgesBean?) {
            activity.setData(false, badgesBean)
        }

        /**
         * The self path sets its title only after loading; the other-user title is set before the
         * request.
         */
        private fun onMyBadgesLoaded(activity: BadgesActivity, badgesBean: BadgesBean?) {
            activity.appTitleBar?.setTitle(activity.getString(R.string.badges))
            activity.setData(true, badgesBean)
        }

        /**
         * Branches on acquire_status. Status 2 opens an info dialog only. Status 1 equips at once.
         * Status 0 opens a dialog with the unacquired image whose right button appears only at
         * progress >= 100, so 100 shows it and 99 hides it. Confirming that dialog unlocks the
         * badge and then equips it. A null or any other status does nothing, since the when has no
         * else.
         */
        private fun handleBadgeClick(
            activity: BadgesActivity,
            position: Int,
            badge: Badge,
            badgesAdapter: BadgesAdapter
        ) {
            when (badge.acquire_status) {
                2 -> BadgeDialog(activity)
                    .setTitle(badge.name)
                    .setDes(badge.desc)
                    .setPic(badge.image)
                    .setLeftRightShow(true, false)
                    .setOnConfirmCallback { }
                    .show()

                1 -> {
                    // equip
                    if (ComponentHolder.instance == null) {
                        ComponentHolder.instance = ComponentHolder(15)
                    }
                    (ComponentHolder.instance as ComponentHolder).notifyForegroundState(activity)
                    activity.badgeEquip(badge, badgesAdapter, position)
                }

                0 -> BadgeDialog(activity)
                    .setTitle(badge.name)
                    .setDes(badge.desc)
                    .setPic(badge.image_unacquired)
                    .setLeftRightShow(true, badge.progress >= 100)
                    .setOnConfirmCallback {
                        activity.unlockBadge(badge, badgesAdapter, position)
                    }
                    .show()
            }
        }
    }
}
