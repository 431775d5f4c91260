/*
 * Lists a game's guide articles. The game id comes from the host activity on attach. On first
 * visibility the list is wired up, page one is requested from the view model, and each list it
 * emits goes to the adapter. Single guides are fetched through the presenter.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.fragments

import android.content.Context
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoPresenter
import com.quariza.cloudgames.community.activity.serviceinfo.WalkThroughAdapter
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.bean.ArticleInfo
import com.quariza.cloudgames.community.bean.Guides
import com.quariza.cloudgames.community.fragment.detailfragment.base.BaseLazyFragment
import com.quariza.cloudgames.community.fragment.detailfragment.gameinfo.IWalkThroughService
import com.quariza.cloudgames.community.weiget.layoutmanager.FixRecyclerView

/**
 * @desc： 主页社区中 游戏详情 -> 攻略
 */
class WalkThroughFragment: BaseLazyFragment<ServiceInfoPresenter>() ,IWalkThroughService{

    private val mViewModel by viewModels<WalkThroughViewModel>()

    private var walkFragRecycle:FixRecyclerView? = null

    /**
     * A click passes the clicked value to WebViewActivity; requireContext throws if the fragment
     * is detached when the click arrives.
     */
    private val mAdapter = WalkThroughAdapter(){
        WebViewActivity.launch(requireContext(), it)
    }

    private var mGameId = 0

    private var page = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host is ServiceInfoActivity.
        mGameId = (context as ServiceInfoActivity).getGameId()
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_walk_through
    }

    override fun showProgress() {

    }

    override fun stopProgress() {

    }

    override fun onFirstVisibleToUser() {

        walkFragRecycle = view?.findViewById(R.id.walk_frag_recycle)
        walkFragRecycle?.layoutManager = LinearLayoutManager(context)
        walkFragRecycle?.adapter = mAdapter

        //getArticle
        mViewModel.getArticle(mGameId,page)
        // Each emission is rendered with the current page, which decides whether rows are replaced
        // or appended.
        mViewModel.getArticleLiveData().observe(this) {
            setData(it,page)
        }

    }

    override fun onVisibleToUser() {

    }

    override fun onInvisibleToUser() {

    }

    override fun onNetChange(type: Int) {

    }

    /**
     * An empty list only shows the empty view and keeps existing rows; page 1 replaces the rows,
     * and any other page, such as 2, appends to them.
     */
    fun setData(it:List<ArticleInfo>, page: Int = 1){
        if (it.isEmpty()){
            mAdapter.showEmptyView(true)
        }else{
            mAdapter.showEmptyView(false)
            if (page == 1){
                mAdapter.setData(it)
            }else{
                mAdapter.addData(it)
            }

        }
    }

    override fun getArticleInfo(id: Int,successBlock: (Guides) -> Unit) {
        // successBlock runs only for a non-null Guides; a null result or a null mPresenter does
        // nothing.
        mPresenter?.getArticleInfo(id){
            it?.let {
                successBlock.invoke(it)
            }
        }
    }
}
