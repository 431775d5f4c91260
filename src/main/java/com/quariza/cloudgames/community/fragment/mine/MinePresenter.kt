/*
 * Issues the profile-area network requests and routes each parsed result either to the attached
 * IMineView or to a lambda the caller supplies. Every method registers a request through
 * addHttpSubscribe with an anonymous CommonSubscriber, and the override on that subscriber does
 * the parsing. Untyped responses become beans by serializing them back to JSON with GsonUtils and
 * parsing that into the target class. View callbacks go through the nullable mView, so with no
 * view attached the result is dropped. Lambda callbacks fire whether or not a view is attached.
 */
package com.quariza.cloudgames.community.fragment.mine

import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.google.gson.JsonParseException
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.bean.ArticleSummaryBean
import com.quariza.cloudgames.community.bean.SocialPlatform
import com.quariza.cloudgames.community.bean.UploadFileBean
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.net.IPresenter
import org.json.JSONObject

class MinePresenter : IPresenter<IMineView>() {



    fun getAccounts(){
        this.addHttpSubscribe(mBaseApi.getAccounts(),object : CommonSubscriber<Any>(){
            override fun onNext(t: Any) {
                super.onNext(t)
                // Reads duration from the re-serialized response; optLong yields 0 when the key is
                // missing or not numeric, e.g. {"duration":120} gives 120 and {} gives 0.
                val jsonDuration = JSONObject(GsonUtils.toJson(t))
                val duration = jsonDuration.optLong("duration")
                this@MinePresenter.mView?.onAccountsResult(duration)
                LogUtil.d("时长$duration")
            }
        })
    }

    fun getRedStatus() {
        this.addHttpSubscribe(this.mBaseApi.getRedStatus(),object : CommonSubscriber<String>(){
            override fun onNext(t: String) {
                super.onNext(t)
                this@MinePresenter.mView?.getRedStatus(t)
            }
        })
    }

    fun getSocialPlatform(){
        addHttpSubscribe(mBaseApi.getSocialPlatform(),object :CommonSubscriber<Any>(){
            override fun requestComplete(data: Any?, responseException: ApiException?) {
                super.requestComplete(data, responseException)
                // Stops before parsing when requestIsOk rejects the exception or data is null, so
                // the view gets no callback in those cases.
                if (!this@MinePresenter.requestIsOk(responseException)) return
                if (data==null)return
                val bean = GsonUtils.fromJson(GsonUtils.toJson(data), SocialPlatform::class.java) as SocialPlatform?
                mView?.onSocialPlatform(bean!!)
            }
        })
    }

    fun getArticleSummary(block:(ArticleSummaryBean?)->Unit){
        addHttpSubscribe(mBaseApi.articleSummary(),object :CommonSubscriber<Any>(){
            override fun onNext(next: Any) {
                super.onNext(next)
                val bean: ArticleSummaryBean? = try {
                    // The lambda gets the parsed bean, or null if conversion throws.
                    GsonUtils.fromJson(GsonUtils.toJson(next), ArticleSummaryBean::class.java)
                } catch (e: Exception) {
                    null
                }
                block.invoke(bean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // On failure the caller always gets null, and the error message is toasted only
                // when it is non-null.
                block.invoke(null)
                e.message?.let {
                    ToastUtils.show(it, MyApp.inst.applicationContext)
                }
            }
        })
    }

    fun putAvatar(url:String,block: (Boolean) -> Unit){
        // The request body is a one-entry map keyed "avatar", so only the avatar field is sent.
        addHttpSubscribe(mBaseApi.putPersonInfo(HashMap<String,String>().apply {
            put("avatar",url)
        }),object : CommonSubscriber<Any>() {
            override fun onNext(next: Any) {
                super.onNext(next)
                // The lambda receives true here and false from onError.
                block.invoke(true)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                block.invoke(false)
                e.message?.let {
                    ToastUtils.show(it, MyApp.inst.applicationContext)
                }
            }
        })
    }



    fun upLoad(block: (UploadFileBean?) -> Unit){
        addHttpSubscribe(this.mBaseApi.upload(),object : CommonSubscriber<Any>(){
            override fun requestComplete(data: Any?, responseException: ApiException?) {
                super.requestComplete(data, responseException)
                if (!this@MinePresenter.requestIsOk(responseException)) return
                if (data==null)return
                // Only a JsonParseException reaches the lambda as null; a rejected response, null
                // data or a null bean returns without calling the lambda at all.
                val bean = try {
                    GsonUtils.fromJson(GsonUtils.toJson(data), UploadFileBean::class.java) as UploadFileBean?
                }catch (e:JsonParseException){
                    e.printStackTrace()
                    block.invoke(null)
                    return
                }
                if (bean==null)return
                block.invoke(bean)
            }
        })

    }

}
