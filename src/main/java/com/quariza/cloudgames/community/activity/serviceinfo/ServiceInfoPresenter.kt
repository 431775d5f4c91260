/*
 * Sends the service-info screen's requests through mBaseApi and addHttpSubscribe. Results come
 * back through the caller's block or through mView. Some calls use requestComplete and check
 * ApiException.success. Others call their block only from onNext, always with true. getPlayingGame
 * converts its untyped response into PlayingGameData and passes it to the view.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.bean.Guides
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.play.queueutil.PlayingGameData
import com.quariza.cloudgames.community.utils.ResourceExtension
import com.quariza.cloudgames.community.utils.ResourceExtension.toast

class ServiceInfoPresenter : IPresenter<IServiceInfoView>() {
    private val TAG = "ServiceInfoPresenter"
    fun getGameInfo(gameId: Int) {
        addHttpSubscribe(mBaseApi.getGameInfo(gameId), object : CommonSubscriber<Any?>() {

        })
    }

    fun getArticleInfo(id: Int, block: (info: Guides?) -> Unit) {
        addHttpSubscribe(mBaseApi.getArticleInfo(id), object : CommonSubscriber<Guides?>() {
            override fun requestComplete(data: Guides?, responseException: ApiException?) {
                super.requestComplete(data, responseException)
                // The block runs only on success; a null exception or a failure leaves it
                // uncalled.
                if (responseException?.success == true)
                    block(data)
            }
        })
    }

    /**
     * commentId is sent as video_id; support maps to operate_type "1", anything else to "2".
     */
    fun videoOperate(commentId: String, support: Boolean, block: (m: Boolean) -> Unit) {
        val map = hashMapOf<String, String>(
            "video_id" to commentId,
            "operate_type" to if (support) "1" else "2"
        )
        addHttpSubscribe(mBaseApi.videoOperate(map), object : CommonSubscriber<Any>() {
            override fun onNext(t: Any) {
                super.onNext(t)
                // Only onNext calls the block, so callers receive true and are never told of
                // failure.
                block.invoke(true)
            }
        })
    }

    /**
     * support maps to operate_type "1", anything else to "2".
     */
    fun commentOperate(commentId: String, support: Boolean, block: (br: Boolean) -> Unit) {
        val map = hashMapOf<String, String>(
            "comment_id" to commentId,
            "operate_type" to if (support) "1" else "2"
        )
        addHttpSubscribe(mBaseApi.commentOperate(map), object : CommonSubscriber<Any>() {
            override fun onNext(t: Any) {
                super.onNext(t)
                block.invoke(true)
            }
        })
    }

    /**
     * All values are sent as strings; for example, star 4 and gameId 12 send "4" and "12".
     */
    fun comment(star: Int, content: String, gameId: Int, block: (br: Boolean) -> Unit) {
        val map = hashMapOf<String, String>(
            "game_id" to gameId.toString(),
            "content" to content,
            "star_level" to star.toString()
        )
        addHttpSubscribe(mBaseApi.commentGame(map), object : CommonSubscriber<Any?>() {
            override fun requestComplete(data: Any?, responseException: ApiException?) {
                super.requestComplete(data, responseException)
                // Success reports true and shows the comment_success string. Otherwise the block
                // gets false and the toast shows displayMessage, which is null when the exception
                // itself is null.
                if (responseException?.success == true) {
                    block.invoke(true)
                    mContext?.getString(R.string.comment_success).toast()
                } else {
                    block.invoke(false)
                    responseException?.displayMessage.toast()
                }
            }
        })
    }

    /**
     * The block is called only from onNext, and always with true.
     */
    fun collect(gameId: Int, block: (m: Boolean) -> Unit) {
        addHttpSubscribe(mBaseApi.gameCollect(gameId.toString()), object : CommonSubscriber<Any>() {
            override fun onNext(t: Any) {
                super.onNext(t)
                block.invoke(true)
            }
        })
    }

    fun getPlayingGame(){
        addHttpSubscribe(mBaseApi.getPlayingGame(), object : CommonSubscriber<Any?>() {
            override fun requestComplete(data: Any?, responseException: ApiException?) {
                super.requestComplete(data, responseException)
                // The response arrives untyped, so it is turned into JSON and read back as
                // PlayingGameData; null data skips the view update.
                if (data != null) {
                    val json = GsonUtils.toJson(data)
                    val realData = GsonUtils.fromJson(json, PlayingGameData::class.java)
                    mView?.getPlayingGameData(realData!!)
                    LogUtil.d("=========================" + json)
                }
            }
        })
    }

}
