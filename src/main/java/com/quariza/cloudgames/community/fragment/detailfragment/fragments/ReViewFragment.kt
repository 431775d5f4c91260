/*
 * Shows a game's review area: its average score and stars, a per-star percentage breakdown, a
 * comment list and a paged all-comments dialog. The game id comes from the host activity on
 * attach. On first visibility the fragment finds its views, collects game info from the
 * activity-scoped view model to fill the score, and asks its own view model for comments and
 * per-star totals. LiveData observers then push the results into adapters. Posting, liking and the
 * dialog all check for a token first and open the login screen when there is none.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.fragments

import android.content.Context
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.core.lib.weiget.star.RatingStarView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.login.LoginActivity
import com.quariza.cloudgames.community.activity.serviceinfo.MyCommentAdapter
import com.quariza.cloudgames.community.activity.serviceinfo.ReviewRatingStarAdapter
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoPresenter
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoViewModel
import com.quariza.cloudgames.community.bean.CommentInfo
import com.quariza.cloudgames.community.bean.GameInfo
import com.quariza.cloudgames.community.callback.CommentCallback
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.dialog.CommentDialog
import com.quariza.cloudgames.community.fragment.detailfragment.base.BaseLazyFragment
import com.quariza.cloudgames.community.fragment.detailfragment.gameinfo.IReViewService
import com.quariza.cloudgames.community.fragment.detailfragment.utils.BaseCommentDialog
import com.quariza.cloudgames.community.multilanguage.FontAdaptionTextView
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.utils.DialogUtil
import com.quariza.cloudgames.community.utils.ResourceExtension
import com.quariza.cloudgames.community.utils.ViewExtension
import com.quariza.cloudgames.community.weiget.layoutmanager.FixRecyclerView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.quariza.cloudgames.community.utils.ViewExtension.show
import com.quariza.cloudgames.community.utils.ResourceExtension.Text

class ReViewFragment : BaseLazyFragment<ServiceInfoPresenter>(), IReViewService {

    private var mTvReviewScore: TextView? = null
    private var mReviewRatingStar: RatingStarView? = null
    private var mRvRatingStar: FixRecyclerView? = null

    private var mTvCommentCount: TextView? = null //0人批评

    /**
     * Holds the per-star percentages built by setCommentInfo; initStar attaches it to
     * mRvRatingStar, so data may arrive before the list is shown.
     */
    private val mRatingStarAdapter = ReviewRatingStarAdapter() //评分数据

    private var mRvComment: FixRecyclerView? = null //评论列表

    private var mLlComment: LinearLayout? = null
    private var mTvAllComment: FontAdaptionTextView? = null

    private var llHe: RelativeLayout? = null

    val mViewModel: ReViewViewModel by viewModels()
    private val mGameInfoViewModel: ServiceInfoViewModel by activityViewModels()

    private var helpComment: FontAdaptionTextView? = null
    /**
     * Stays 0 until onAttach; it filters game-info emissions and is sent with every comment
     * request.
     */
    var mGameId: Int = 0 //游戏id

    val myCommentAdapter: MyCommentAdapter = MyCommentAdapter() //gameInfo评论列表

    /**
     * Keyed by "1" to "5" with star counts; putAll overwrites keys present in a new response and
     * keeps the others.
     */
    private val mCommentMap = LinkedHashMap<String, Int>() //gameInfo评论数据

    //所有评论弹窗**********************************
    var mAllCommentDialog: BaseCommentDialog? = null
    /**
     * Next page the all-comments dialog will request; it rises only after a page is delivered to a
     * live dialog and returns to 1 when the dialog is torn down.
     */
    var mAllCommentPage: Int = 1
    var mCommentPage = 1

    /**
     * Job of the game-info collection; it runs in the view lifecycle scope, so it also stops when
     * the view is destroyed.
     */
    var launch: Job? = null

    //判断是否登录
    private fun isLogin(): Boolean {
        // TextUtils.isEmpty is true for both null and "", so either counts as logged out.
        return !TextUtils.isEmpty(SPUtilsUser.getToken())
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Precondition: the host must be a ServiceInfoActivity, otherwise this cast throws
        // ClassCastException.
        mGameId = (context as ServiceInfoActivity).getGameId()
    }


    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_re_view
    }

    override fun onDestroy() {
        launch?.cancel()
        super.onDestroy()
    }

    /**
     * Views are looked up here rather than at creation, so every view field stays null until the
     * first time the page is shown; the null-safe calls elsewhere rely on that.
     */
    override fun onFirstVisibleToUser() {
        LogUtil.d("reviewFragment is created ===================")

        helpComment = view?.findViewById(R.id.helpComment)

        mTvAllComment = view?.findViewById(R.id.mTvAllComment)
        mRvComment = view?.findViewById(R.id.mRvComment)
        mLlComment = view?.findViewById(R.id.mLlComment)
        llHe = view?.findViewById(R.id.ll_he)

        //评分**************************************************************
        mTvReviewScore = view?.findViewById(R.id.mTvReviewScore)
        mReviewRatingStar = view?.findViewById(R.id.mReviewRatingStar)
        mRvRatingStar = view?.findViewById(R.id.mRvRatingStar)
        mTvCommentCount = view?.findViewById(R.id.mTvCommentCount) //0人批评

        launch = viewLifecycleOwner.lifecycleScope.launch {
            mGameInfoViewModel.mutableSharedFlow.collect {
                // The shared flow belongs to the activity, so emissions for other game ids are
                // ignored.
                if (it.id == mGameId) {
                    withContext(Dispatchers.Main) {
                        initStar(it)
                    }
                }
            }
        }

        //gameInfo评论**********************************************
        helpComment.show(false)
        mTvAllComment.show(false)
        // Like or unlike on a listed comment goes to the view model only when logged in.
        myCommentAdapter.mClickEvent = { s, support, function ->
            if (isLogin()) {
                mViewModel.commentOperate(s, support, function)
            } else {
                LoginActivity.launch(ActivityMgr.INST.lastActivity)
            }
        }
        val myLManager = LinearLayoutManager(context)
        myLManager.setAutoMeasureEnabled(true)
        mRvComment?.layoutManager = myLManager
        mRvComment?.isFocusable = false
        mRvComment?.adapter = myCommentAdapter
        with(ViewExtension) {
            mLlComment.onClick {
                showCommentDialog()
            }
            mTvAllComment.onClick {
                // The dialog is built once; later taps while it exists only request the current
                // page again.
                if (mAllCommentDialog == null) {
                    mAllCommentDialog = DialogUtil.showAllCommentsDialog(ActivityMgr.INST.lastActivity) { s, support, function ->
                        if (isLogin()) {
                            mViewModel.commentOperate(s, support, function)
                        } else {
                            LoginActivity.launch(ActivityMgr.INST.lastActivity)
                        }
                    }
                    mAllCommentDialog?.setOnCallBack(object : CommentCallback {
                        override fun loadMoreComment() {
                            mViewModel.getAllComment(mGameId, mAllCommentPage)
                        }

                        // Clearing resets paging and drops the reference, so the next tap builds a
                        // fresh dialog that starts from page 1.
                        override fun onClear() {
                            mAllCommentPage = 1
                            mAllCommentDialog?.dismiss()
                            mAllCommentDialog?.mAdapter?.dataList?.clear()
                            mAllCommentDialog = null
                        }

                        // A comment removed inside the dialog is also removed from this fragment's
                        // list, keeping both views in step.
                        override fun refreshComment(commentInfo: CommentInfo) {
                            if (commentInfo != null) {
                                myCommentAdapter.removeCommentData(commentInfo)
                            }
                        }
                    })
                    mAllCommentDialog?.show(parentFragmentManager, "AllCommentDialog")
                }
                mViewModel.getAllComment(mGameId, mAllCommentPage)
            }
        }
        //拉取自己的评论*******************************************
        mViewModel.getMyComment(mGameId, mCommentPage)
        mViewModel.getTotalComment(mGameId)

        //所有评论弹窗**************************************************
        mViewModel.allCommentData.observe(this) {
            // Results that arrive while no dialog exists are discarded.
            if (mAllCommentDialog != null) {
                if (isAdded && isVisible) {
                    // The dialog receives the page number before the increment: page 1 data is set
                    // as page 1, the counter becomes 2, and the next loadMoreComment asks for page
                    // 2.
                    mAllCommentDialog?.setCommentData(it, mAllCommentPage)
                    mAllCommentPage++
                } else {
                    // If the fragment is no longer shown, the dialog is torn down the same way as
                    // in onClear.
                    mAllCommentPage = 1
                    mAllCommentDialog?.dismiss()
                    mAllCommentDialog?.mAdapter?.dataList?.clear()
                    mAllCommentDialog = null
                }
            }
        }
        //自己的评论内容
        mViewModel.helpCommentData.observe(this) {
            // An empty list only switches on the empty view; the header and button keep whatever
            // visibility they already had.
            if (it.isEmpty()) {
                myCommentAdapter.showEmptyView(true)
            } else {
                helpComment.show(true)
                mTvAllComment.show(true)
                myCommentAdapter.showEmptyView(false)
                myCommentAdapter.setCommentData(it)
                llHe?.postInvalidate()
                mRvComment?.postInvalidate()
            }
        }
        //评价数
        mViewModel.totalCommentData.observe(this) {
            if (it != null) {
                setCommentInfo(it)
            }
        }
    }

    //评论
    private fun setCommentInfo(info: Map<String, Int>?) {
        if (info != null) {
            mCommentMap.putAll(info)
        }
        // star1-5的数量
        var totalCount = 0
        // Missing star keys count as 0, so a partial map still gives a total.
        for (i in 1..5) {
            totalCount += mCommentMap[i.toString()] ?: 0
        }
        val starList = ArrayList<Int>()
        // Percentages go from 5 stars down to 1, and missing keys count as 0, so the list always
        // has five entries. Example: {"5":3, "4":1, "1":0} gives total 4 and [75, 25, 0, 0, 0]. toInt
        // truncates, so three stars with 1 each give 33 apiece, summing to 99. With total 0, 0/0
        // is NaN and toInt turns it into 0.
        for (i in 5 downTo 1) {
            val temp = mCommentMap[i.toString()] ?: 0
            if (temp != null) {
                starList.add((temp * 100.0f / totalCount).toInt())
            }
        }
        mRatingStarAdapter.setData(starList)
        // The participant count shown is the sum of the five star counts, not the number of
        // entries.
        mTvCommentCount?.text = R.string.count_participate.Text(totalCount)
    }

    private fun initStar(gameDetails: GameInfo) {
        mTvReviewScore?.text = gameDetails.score //评分

        mReviewRatingStar?.rating = gameDetails.score.toFloat()
        // This runs on every matching emission, so the layout manager is replaced each time while
        // the same adapter is reattached.
        mRvRatingStar?.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL, false
        )
        mRvRatingStar?.adapter = mRatingStarAdapter
    }

    private fun showCommentDialog() {
        if (isLogin()) {
            val activity = ActivityMgr.INST.lastActivity
            if (activity != null) {
                DialogUtil.showCommentDialog(activity, object : CommentDialog.CommentEvent {
                    override fun commitComment(star: Int, comment: String) {
                        // After a successful post, the comment list is fetched again so the new
                        // comment appears.
                        mPresenter?.comment(star, comment, mGameId) {
                            if (it) {
                                mViewModel.getMyComment(mGameId, mCommentPage)
                            }
                        }
                    }
                })
            }
        } else {
            LoginActivity.launch(ActivityMgr.INST.lastActivity)
        }
    }

    /**
     * Delegates to the presenter using this fragment's game id and passes its success flag
     * straight to the caller.
     */
    override fun comment(star: Int, content: String, block: (b: Boolean) -> Unit) {
        mPresenter?.comment(star, content, mGameId) {
            block(it)
        }
    }

    /**
     * block runs only when the presenter reports success; a logged-out user is sent to the login
     * screen and nothing is sent.
     */
    override fun commentOperate(commentId: String, support: Boolean, block: () -> Unit) {
        if (isLogin()) {
            mPresenter?.commentOperate(commentId, support) {
                if (it) {
                    block()
                }
            }
        } else {
            LoginActivity.launch(ActivityMgr.INST.lastActivity)
        }
    }

    /**
     * These overrides are empty, so visibility changes, progress calls and network changes have no
     * effect on this fragment.
     */
    override fun onInvisibleToUser() {
    }

    override fun onVisibleToUser() {
    }

    override fun showProgress() {
    }

    override fun stopProgress() {
    }

    override fun onNetChange(netMobile: Int) {
    }
}
