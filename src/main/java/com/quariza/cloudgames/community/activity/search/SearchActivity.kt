/*
 * Runs the search screen: it shows saved search history and a popular list while the box is empty,
 * shows live results from SearchPresenter as the user types, and shows ads only to users without a
 * subscription. The "isDiscoverSearch" intent extra switches the mode. In that mode, the search
 * button and tapped rows open DiscoverSearchActivity with a keyword. Otherwise, rows open the
 * service page for a game id. SearchActivity, SearchAdapter and SearchPresenter share
 * SearchRecordUtils as the history store, and the presenter reports results back through the
 * ISearchView callbacks.
 */
package com.quariza.cloudgames.community.activity.search

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.bean.AdvertBean
import com.quariza.cloudgames.community.bean.PopularInfo
import com.quariza.cloudgames.community.bean.SearchInfo
import com.quariza.cloudgames.community.fragment.DiscoverSearchActivity
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.utils.SearchRecordUtils
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import app.util2.GeneralUtils

class SearchActivity : BaseActivity<SearchPresenter>(), ISearchView {

    private var searchAdapter: SearchAdapter? = null
    /**
     * Saved records for the current mode, reloaded on every onResume. checkHistory binds it to
     * searchAdapter when it is not empty.
     */
    private var historyData: List<SearchInfo>? = null
    private var adAdapter :AdAdapter? = null

    private var llBack: LinearLayout? = null
    private var etSearch: EditText? = null
    private var tvSearch: TextView? = null
    private var tvClear: TextView? = null
    private var viewLin: View? = null
    private var recyclerHistory: RecyclerView? = null
    private var tvPopular: TextView? = null
    private var recyclerPopular: RecyclerView? = null
    private var recyclerAdvert: RecyclerView? = null

    override fun getLayoutId(): Int = R.layout.activity_search

    override fun initView() {
        llBack = findViewById(R.id.ll_back)
        etSearch = findViewById(R.id.et_search)
        tvSearch = findViewById(R.id.tv_search)
        recyclerHistory = findViewById(R.id.recycler_history)
        tvClear = findViewById(R.id.tv_clear)
        viewLin = findViewById(R.id.view_lin)
        tvPopular = findViewById(R.id.tv_popular)
        recyclerPopular = findViewById(R.id.recycler_popular)
        recyclerAdvert = findViewById(R.id.recycler_advert)

        // Paired with stopProgress in setPopular, so the spinner stays until the popular list
        // arrives.
        showProgress()
        // Must run before any callback that calls checkHistory or setSearch, because both
        // dereference searchAdapter with !!.
        initHistoryRecord()

        llBack?.setOnClickListener {
            finish()
        }

        mPresenter?.getPopular()

        // A missing flag counts as not subscribed. In that case adAdapter is created before the
        // request, so onGoogleAd has somewhere to put the ads.
        if(SPUtilsUser.getUser("is_subscription",false) == false){
            recyclerAdvert?.visibility = View.VISIBLE
            initNativeAdAdapter()
            mPresenter?.getGoogleAd()
        }else{
            recyclerAdvert?.visibility = View.GONE
        }

        // 输入变化监听
        etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Clearing the box brings back history and popular views without a request; any other
            // text triggers a live search.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    checkHistory()
                } else {
                    mPresenter?.getSearch(etSearch?.text.toString())
                }
            }
        })

        tvSearch?.onClick {
            // In discover mode the typed text is saved with id 0 and passed on as a keyword.
            // Otherwise the button only repeats the live search.
            if (intent?.getBooleanExtra("isDiscoverSearch", false) ?: false) {
                SearchRecordUtils.addRecord(0, etSearch?.text.toString())
                val intent = Intent(mContext, DiscoverSearchActivity::class.java)
                intent.putExtra("keyword", etSearch?.text.toString())
                startActivity(intent)
            } else {
                mPresenter?.getSearch(etSearch?.text.toString())
            }
        }


        tvClear?.onClick {
            SearchRecordUtils.clear()
            historyData = null
            // Clears the store and historyData. The views are hidden here, and the
            // next onResume reads the emptied store.
            for (view in arrayOf<View?>(recyclerHistory, tvClear, viewLin)) {
                if (view != null && view.visibility != View.GONE) {
                    view.visibility = View.GONE
                }
            }
        }
    }

    private fun initNativeAdAdapter() {
        recyclerAdvert?.layoutManager = LinearLayoutManager(this)
        adAdapter = AdAdapter(this@SearchActivity)
        recyclerAdvert?.adapter = adAdapter
    }

    private fun initHistoryRecord() {
        val isDiscoverSearch = intent?.getBooleanExtra("isDiscoverSearch", false) ?: false
        searchAdapter = SearchAdapter(isDiscoverSearch)
        recyclerHistory?.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        recyclerHistory?.adapter = searchAdapter
    }

    /**
     * Restores the idle layout. The popular list is always shown, and the history block (list,
     * clear button, divider) is shown only when there are records, bound in history mode with the
     * record icon.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun checkHistory() {
        GeneralUtils.showViews(recyclerPopular, tvPopular)
        if (historyData.isNullOrEmpty()) {
            for (view in arrayOf<View?>(recyclerHistory, tvClear, viewLin)) {
                if (view != null && view.visibility != View.GONE) {
                    view.visibility = View.GONE
                }
            }
        } else {
            GeneralUtils.showViews(recyclerHistory, tvClear, viewLin)
            searchAdapter!!.isSearch(false, list = historyData!!)
            searchAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Re-reads history on every resume, so records added on screens opened from here show up on
     * return. Outside discover mode, records with id 0 (what the search button saves) are dropped.
     * For example, the records (0,"abc") and (5,"x") leave only id 5.
     */
    override fun onResume() {
        super.onResume()
        historyData = if (intent?.getBooleanExtra( "isDiscoverSearch", false) ?: false)
            SearchRecordUtils.readRecord()
        else SearchRecordUtils.readRecord()?.filterNot { it.id == 0 }
        checkHistory()
    }

    /**
     * Hides the keyboard when the screen loses focus, using the application context to reach the
     * input service.
     */
    override fun onPause() {
        super.onPause()
        etSearch?.let {
            val inputMethodManager = Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    override fun onDestroy() {
        historyData = null
        adAdapter?.onDestroy()
        super.onDestroy()
    }

    /**
     * A null list leaves the popular grid without an adapter. Items are laid out two per row, and
     * the adapter gets the same mode flag as the history adapter.
     */
    override fun setPopular(list: List<PopularInfo>?) {
        stopProgress()
        list?.run {
            val isDiscoverSearch = intent?.getBooleanExtra("isDiscoverSearch",false)?:false
            val popularAdapter = PopularSearchAdapter(list,isDiscoverSearch)
            recyclerPopular?.layoutManager = GridLayoutManager(mContext, 2)
            recyclerPopular?.adapter = popularAdapter
        }
    }

    /**
     * With results, the popular block, clear button and divider are hidden, and the history list
     * is reused to show the matches with the search icon. With no results, every list is hidden.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun setSearch(list: List<SearchInfo>?) {
        if (!list.isNullOrEmpty()) {
            for (view in arrayOf<View?>(recyclerPopular, tvPopular, tvClear, viewLin)) {
                if (view != null && view.visibility != View.GONE) {
                    view.visibility = View.GONE
                }
            }
            for (view in arrayOf<View?>(recyclerHistory)) {
                if (view != null && view.visibility != View.VISIBLE) {
                    view.visibility = View.VISIBLE
                }
            }
            searchAdapter!!.isSearch(true, list)
            searchAdapter!!.notifyDataSetChanged()
        } else {
            for (view in arrayOf<View?>(recyclerPopular, tvPopular, recyclerPopular, recyclerHistory, tvClear, viewLin)) {
                if (view != null && view.visibility != View.GONE) {
                    view.visibility = View.GONE
                }
            }
        }
        // A response can arrive after the user has emptied the box. The idle layout is then put
        // back over whatever this method just showed.
        if (etSearch?.text.toString() == "") {
            checkHistory()
        }
    }

    /**
     * adAdapter exists only when ads were set up in initView, so the safe call skips ad data
     * otherwise.
     */
    override fun onGoogleAd(data: List<AdvertBean>) {
        if(recyclerAdvert !== null){
            adAdapter?.setData(data)
        }
    }

    companion object {
        /**
         * Does nothing for a null context. isDiscoverSearch defaults to false, which opens the
         * normal game search.
         */
        fun launch(context: Context?, isDiscoverSearch: Boolean = false) {
            context?.run {
                val intent = Intent(context, SearchActivity::class.java)
                intent.putExtra("isDiscoverSearch", isDiscoverSearch)
                startActivity(intent)
            }
        }
    }
}
