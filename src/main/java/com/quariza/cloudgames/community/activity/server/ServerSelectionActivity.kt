/*
 * Shows the list of server data centres, lets the user run a latency test on them and pick one as
 * the default. initView sets up the title, the refresh/test button and a check of the previously
 * chosen server, then calls loadServers. loadServers fetches the list, and setData builds the
 * adapter and its click rules. netWorkTest reads the rows held by that adapter, so it has servers
 * to send only after setData has run, and it copies its results back into those same rows. mIsTest
 * is shared state: it is 1 while a test runs, which turns the button into a cancel control and
 * blocks row clicks, and 0 otherwise.
 */
package com.quariza.cloudgames.community.activity.server

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.core.network.callback.IView
import com.lornelia.pelritec.core.bean.merchants.Idc
import com.lornelia.pelritec.core.bean.merchants.Speed
import com.lornelia.pelritec.core.bean.merchants.SpeedInfoBean
import com.lornelia.pelritec.core.merchants.IPelriTecListener
import com.lornelia.pelritec.core.merchants.MerchantsServiceHelper
import com.lornelia.pelritec.core.merchants.testspeed.TestNetworkManagerHelper
import com.google.gson.Gson
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.bean.ServerBean
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.dialog.MsgClearDialog
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.google.gson.reflect.TypeToken
import com.core.lib.weiget.ProgressHelper

class ServerSelectionActivity : BaseActivity<IPresenter<IView>>() {

    private var mRv: RecyclerView? = null
    private var mBtnRefresh: TextView? = null
    private var mAdapter: ServerSelectionAdapter? = null
    /**
     * Test flag: 0 when idle, 1 while a speed test runs. netWorkTest sets it and
     * resetNetWorkTestStatus clears it; the button handler and the row clicks read it.
     */
    var mIsTest = 0


    companion object {
        @JvmStatic
        fun launch(mContext: Context?) {
            mContext?.startActivity(Intent(mContext, ServerSelectionActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_server_selection
    }

    override fun initView() {
        appTitleBar?.setTitle(getString(R.string.server_selection))
        mRv = findViewById(R.id.rv_servers)
        mBtnRefresh = findViewById(R.id.btn_refresh)

        // Get default server
        NetWorkUtils.getDefaultServer { server ->
            if (server == null) {
                // Shown only when no default server comes back. Only the left button is visible
                // and its right label is empty; confirming starts a speed test.
                MsgClearDialog(this@ServerSelectionActivity)
                    .setOnConfirmCallback {
                        netWorkTest()
                    }
                    .showDlg()
                    .setTitle(getString(R.string.previous_server_unavailable))
                    .setLeftRightVis(View.VISIBLE, View.GONE)
                    .setLeftTextColor(R.color.cl_000000)
                    .setLeftRightStr(
                        getString(R.string.try_again),
                        ""
                    )
            }
        }
        // When idle, a tap starts a test. During a test, a tap asks for confirmation, then
        // restores the idle button and tears down the test helper.
        mBtnRefresh?.onClick {
            if (mIsTest == 0) {
                netWorkTest()
            } else {
                MsgClearDialog(this@ServerSelectionActivity)
                    .setOnConfirmCallback {
                        resetNetWorkTestStatus()
                        TestNetworkManagerHelper.destroy()
                    }
                    .showDlg().setTitle(getString(R.string.end_speed_test_confirm))
                    .setLeftRightStr(
                        getString(R.string.confirm),
                        getString(R.string.e_cancel))
            }
        }
        loadServers()
    }

    private fun loadServers() {
        ProgressHelper.instance.showProgress(this)

        NetWorkUtils.getServerIdcList { servers ->
            ProgressHelper.instance.dismissProgress()
            // The list is passed on even when it is null or empty; setData then shows a toast and
            // keeps the current adapter.
            @Suppress("UNCHECKED_CAST")
            setData(servers as ArrayList<ServerBean>?)
        }
    }

    /**
     * Puts the button back to its idle text, colour and background and clears mIsTest. It runs
     * when the test fails, when a test result is final, and when the user cancels.
     */
    fun resetNetWorkTestStatus(){
        mIsTest = 0
        if (mBtnRefresh != null) mBtnRefresh?.setTextColor(resources.getColor(R.color.cl111))
        if (mBtnRefresh != null) mBtnRefresh?.setText(R.string.refresh)
        if (mBtnRefresh != null) mBtnRefresh?.setBackgroundResource(R.drawable.server_selection_btn_bg)
    }
    private fun netWorkTest() {
       try {
           // The state change is posted to the button's queue, so it runs after this method has
           // already handed the request to testNetWork below.
           mBtnRefresh?.post {
               mIsTest = 1
               if (mBtnRefresh != null) mBtnRefresh?.setText(R.string.testing_please_wait)
               if (mBtnRefresh != null) mBtnRefresh?.setTextColor(resources.getColor(R.color.white))
               if (mBtnRefresh != null) mBtnRefresh?.setBackgroundResource(R.drawable.server_selection_btn_bg_test)
           }
           val speedList = ArrayList<Speed>()
           // A single Speed entry carries every listed server as an Idc. Any idc_data field that
           // is missing becomes an empty string or 0.
           val speed = Speed()

           val idcList = mutableListOf<Idc>()
           // If setData has not installed an adapter yet, this is null and the request is sent
           // with an empty idc list.
           val mData = mAdapter?.getData()
           mData?.forEach {
               // Every row writes to the same Speed object, so the sspc_id of the last row is the
               // one sent.
               speed.sspc_id = it.sspc_id
               idcList.add(
                   Idc(
                   it.idc_data?.area_tag?:"",
                   it.idc_data?.description?:"",
                   it.idc_data?.domain?:"",
                   it.idc_data?.idc_id?:0,
                   it.idc_data?.ip?:"",
                   it.idc_data?.ping_ip?:"",
                   it.idc_data?.port?:0,
                   it.idc_data?.title?:""
               )
               )
           }


           speed.idc_list = idcList
           speedList.add(speed)

           MerchantsServiceHelper.testNetWork(
               speedList,
               object : IPelriTecListener<SpeedInfoBean> {
                   override fun onPelriTecFailure(
                       code: Int,
                       msg: String
                   ) {
                       resetNetWorkTestStatus()
                   }

                   override fun onPelriTecSuccess(data: SpeedInfoBean) {
                       println("ttttttSp"+data?.status+"---json:"+data?.speedJson)
                       // A result is applied only when status is 1 and speedJson is non-empty. The
                       // JSON is parsed as a list of ServerBean.
                       if (data != null && data.status == 1 && !TextUtils.isEmpty(data.speedJson)) {
                           val typeToken = object : TypeToken<List<ServerBean>>() {}.type
                           val idcList: List<ServerBean> =
                               Gson().fromJson(data.speedJson, typeToken)
                           // Copy the measured delay onto the listed server with the same idc id
                           mAdapter?.getData()?.forEach { item ->
                               val foundItem = idcList.find { it.idc_id == item.idc_id }
                               // Rows with no matching idc_id keep their previous delay. For
                               // example, if the result holds idc 5 with delay 42, the row with
                               // idc_id 5 gets delay 42.
                               if (foundItem != null) {
                                   item.delay = foundItem.delay
                               }
                           }
                           mAdapter?.notifyDataSetChanged()
                       }
                       // With status 0 the method returns early, so the button stays in testing
                       // mode and row clicks stay blocked until a later callback or a user cancel.
                       // Any other status resets the button.
                       if (data?.status == 0) {
                          return
                       }
                       resetNetWorkTestStatus()
                   }
               })
       }catch (e:Exception){

       }

    }



    /**
     * Builds and installs a new adapter on every call. The click rules read mIsTest when the click
     * happens, not when the adapter is built.
     */
    private fun setData(servers: ArrayList<ServerBean>?) {
        if(servers == null || servers.isEmpty()){
            ToastUtils.showLong(getString(R.string.failed_to_load_servers),this)
            return
        }
        val adapter = ServerSelectionAdapter(servers)
        adapter.setOnItemClickListener { _, _, position ->
            if (mIsTest==1){
                return@setOnItemClickListener
            }
            val item = adapter.getItem(position)
            // Taps are ignored on the row that is already default, on rows under maintenance
            // (status 2) and on rows whose delay is not positive.
            if (item == null || item.is_default_server || item.status ==2 || item._dealy()<=0) {
                return@setOnItemClickListener
            }
            // Only status 1 can switch servers. The queue check comes first: queue 35 with delay
            // 90 shows only the queue warning; queue 5 with delay 90 shows the latency warning;
            // queue 5 with delay 40 switches with no dialog.
            when(item.status){

                1->{
                    if (item.queueing_count >= 30) {
                        MsgClearDialog(this@ServerSelectionActivity)
                            .setOnConfirmCallback {
                                setSpeedArea(item,position)
                            }
                            .showDlg().setTitle(getString(R.string.high_queue_warning))
                            .setLeftRightStr(
                                getString(R.string.confirm),
                                getString(R.string.e_cancel))
                        return@setOnItemClickListener
                    } else if (item._dealy() >= 70) {
                        MsgClearDialog(this@ServerSelectionActivity)
                            .setOnConfirmCallback {
                                setSpeedArea(item,position)
                            }
                            .showDlg().setTitle(getString(R.string.high_latency_warning))
                            .setLeftRightStr(
                                getString(R.string.confirm),
                                getString(R.string.e_cancel))
                        return@setOnItemClickListener
                    }
                    setSpeedArea(item,position)
                }
            }
        }
        mAdapter = adapter
        mRv?.setAdapter(adapter)
    }

    /**
     * Sends the chosen idc id and the whole adapter list to NetWorkUtils. The checkmark moves to
     * row p only when the callback reports true.
     */
    private fun setSpeedArea(server: ServerBean,p:Int) {
        ProgressHelper.instance.showProgress(this)
        val serverIdcId = server.idc_id
        NetWorkUtils.setSpeedArea(serverIdcId, mAdapter?.getData() as ArrayList<ServerBean>?){
            ProgressHelper.instance.dismissProgress()
            if (it) {
                mAdapter?.setSelectedPosition(p)
            }
        }
    }
}
