/*
 * Loads a game's review lists and rating totals from mBaseApi and publishes them through three
 * LiveData fields for a UI to observe. getMyComment is the entry point for the combined list: it
 * resets the shared buffers, fetches the signed-in user's own comments, then runs getGameComment,
 * which puts those comments ahead of ten public comments in helpCommentList. getAllComment and
 * getTotalComment run independently and each fill their own LiveData.
 */
package com.quariza.cloudgames.community.fragment.detailfragment.fragments

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.core.network.response.Response
import com.quariza.cloudgames.community.base.BaseViewModel
import com.quariza.cloudgames.community.bean.CommentInfo
import com.quariza.cloudgames.community.ext.waitResponse
import com.quariza.cloudgames.community.net.SPUtilsUser
import kotlinx.coroutines.coroutineScope

class ReViewViewModel : BaseViewModel() {
    val helpCommentData = MutableLiveData<MutableList<CommentInfo>>()
    val allCommentData = MutableLiveData<MutableList<CommentInfo>>()
    val totalCommentData = MutableLiveData<MutableMap<String,Int>>()

    /**
     * Only getMyComment clears this list, so calling getGameComment alone adds to whatever it
     * already holds.
     */
    private val helpCommentList: MutableList<CommentInfo> = ArrayList()
    private val commentMyData: MutableList<CommentInfo> = ArrayList()
    private val commentData: MutableList<CommentInfo> = ArrayList()
    private val allComment: MutableList<CommentInfo> = ArrayList()
    private var TAG = "ReViewViewModel"

    fun getGameComment(gameId: Int, page: Int) = launchUi {
        commentData.clear()
        val responseData = mBaseApi.getGameComment(gameId.toString(),"0",page,10)
        val response = responseData.waitResponse()
        response.data?.data?.let { it ->
            for (i in it) {
                commentData.add(i)
            }
        }
        // For example, 2 own comments and 10 fetched ones give a 12-item list with the own
        // comments at indices 0 and 1.
        helpCommentList.addAll(0, commentMyData)
        helpCommentList.addAll(commentData)
        helpCommentData.value = helpCommentList
    }

    private val token: Boolean get() = !TextUtils.isEmpty(SPUtilsUser.getToken())

    /**
     * The block runs once waitResponse returns with a 200 errorCode.
     */
    fun commentOperate(commentId: String, support: Boolean, block: () -> Unit) = launchUi {
        val param = HashMap<String, String>(2)
        param["comment_id"] = commentId
        param["operate_type"] = if (support) "1" else "2"
        val responseData = mBaseApi.commentOperate(param)
        val response = responseData.waitResponse()
        val data = response.data
        if (response.errorCode == 200) {
            block.invoke()
        }
    }
    fun getAllComment(gameId: Int, page: Int) = launchUi {
        // After a load, allCommentData holds the allComment list itself, so these two clears empty
        // the same list.
        allCommentData.value?.clear()
        allComment.clear()
        val authorization = mBaseApi.getGameComment(gameId.toString(),"1",page,10)
        val response = authorization.waitResponse()
        try {
            // Only a 200 errorCode publishes the list; any other code leaves it cleared.
            if (response.errorCode == 200) {
                response.data?.data?.let { it ->
                    for (i in it) {
                        allComment.add(i)
                    }
                }
                allCommentData.value = allComment
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getMyComment(gameId: Int, page: Int) = launchUi {
        helpCommentList.clear()
        helpCommentData.value?.clear()
        commentMyData.clear()
        //个人评论
        if (token) {
            val responseData = mBaseApi.userComment(gameId.toString())
            val response = responseData.waitResponse()
            // Together with the inner null check, only a non-empty list gets through, so the index
            // on the marking line always exists.
            if (response.data == null || response.data?.size != 0) {
                if (response.data != null) {
                    response.data?.let { it ->
                        for (i in it) {
                            commentMyData.add(i)
                        }
                    }
                    // Flags the last own comment, such as index 2 when there are 3.
                    commentMyData[commentMyData.size - 1].my_line = true
                }
            }
        }
        coroutineScope { getGameComment(gameId, page)}

    }

    fun getTotalComment(gameId: Int) = launchUi {
        totalCommentData.value?.clear()
        val middleComment = mBaseApi.getTotalComment(gameId.toString())
        val response = middleComment.waitResponse()
        if (response.data?.data != null) {
            // The server map is cast and published as is, replacing the earlier value.
            totalCommentData.value = response.data?.data as MutableMap<String, Int>
        }
    }
}
