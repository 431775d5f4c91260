/*
 * Turns a list of ComboKey entries into a queue of press and release steps, at most ten keys. It
 * sends the steps one at a time through the VirtualKeyboardCall, waiting each step's delayTime on
 * the main looper before the next one. Progress and completion go out as ComboResponseBean events,
 * and a finished combo also posts AutoHideKeyboardEvent. Scroll keys (mode 3) repeat every 30 ms
 * while held. Switching to a different config hashCode, or an InterruptComboKeyEvent, clears the
 * queue, releases any held key and cancels pending steps.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.combokey

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.lornelia.pelritec.core.bean.ComboResponseBean
import com.lornelia.pelritec.core.constant.Constant
import com.lornelia.pelritec.core.event.InterruptComboKeyEvent
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.KeyCodeUtil
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ComboKey
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyTool
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.AutoHideKeyboardEvent
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.VirtualKeyboardCall

/**
 * @Description : 连招发送辅助类
 */
object ComboSendHelper {
    /**
     * Message codes handled by SendHandler: one sends the next queued step, the other reports that
     * the combo is finished.
     */
    private const val MESSAGE_SEND_NEXT = 0x10
    private const val MESSAGE_SEND_OVER = 0x11
    private var mKeyMode: Int = 1 //1 键盘按键; 2 鼠标按键; 3 滚轮
    private var mSingleKeyCode: String? = null
    /* 连招按键队列 */
    private val mKeyList = mutableListOf<ComboKeySendBean>()
    /* 同步的锁 */
    private val mObject = Any()

    /**
     * Identifies the config whose combo is queued, so a repeat of the same combo can be ignored
     * and a switch can be detected.
     */
    @Volatile private var mHashCode = 0 //当前配置hashCode
    /**
     * Zero means no combo has been sent yet; otherwise the end of the previous config's combo is
     * reported once when the hashCode changes.
     */
    @Volatile private var mPreHashCode = 0 //上一个配置hashCode

    private val mHandler: SendHandler

    /* 记录上次发送按键状态 */
    private var mPreSendBean: ComboKeySendBean? = null

    private var mCall: VirtualKeyboardCall? = null

    private var mScrollHandler: Handler? = null
    private var mScrollRunnable: Runnable? = null
    private var mIsScrollRunning = false
    /**
     * The value -100 means no scroll key, and the repeating scroll runnable then sends nothing.
     */
    private var mScrollCode = -100

    private var mTotalNum = 0 //连招按键总数

    init {
        val mainLooper = Looper.getMainLooper()
        mHandler = SendHandler(mainLooper)
        // Registers at creation so that interruptCombo receives events.
        EventBus.getDefault().register(this)
    }

    /**
     * Keeps only the first callback it is given, and registers again with EventBus if release had
     * unregistered this object.
     */
    fun setVirtualKeyboardCall(call: VirtualKeyboardCall?) {
        if (mCall == null) {
            mCall = call
        }
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 连招 组合键发送数据
     * @param comboKeys 发送的组合键
     */
    fun setSendBeans(comboKeys: MutableList<ComboKey>, hashCode: Int) {
        //如果队列为空,直接退出
        if (comboKeys.isEmpty())
            return
        synchronized(mObject) {
            //如果上一个还没发完,然后 切换配置,那么直接丢弃上一个,并全部清理
            if (hashCode != mHashCode && mKeyList.isNotEmpty()) {
                // A different config arrived while steps are still queued, so the old combo is
                // dropped before the new one is queued.
                interrupt()
            } else if (hashCode == mHashCode && mKeyList.isNotEmpty()) { //如果正在连招使用之前的配置连招,那么就不添加新的bean
                // The same config is still sending, so the new request is ignored.
                return
            }
            mHashCode = hashCode
            var totalNum = 0
            for (keyBean in comboKeys) {
                // Counts only keys that have a code, so at most 10 keys, or 20 steps, are queued.
                if (totalNum >= 10) {//仅发送10个
                    break
                }
                val tag = keyBean.keyName
                mKeyMode = when {
                    CustomKeyTool.isMouseKey(tag) -> 2
                    CustomKeyTool.isScrollKey(tag) -> 3
                    else -> 1
                }
                mSingleKeyCode = KeyCodeUtil.getKeyCode(tag)
                // Keys with no key code are skipped and are not counted.
                if (!TextUtils.isEmpty(mSingleKeyCode)) {
                    // Each key becomes two steps. The press waits holdInterval. The release waits
                    // interval, except for the tenth key or the key whose count equals
                    // comboKeys.size, which waits 0. Example: with 3 keys, the releases of keys 1
                    // and 2 wait interval and the release of key 3 waits 0.
                    totalNum++
                    mKeyList.add(ComboKeySendBean(tag, mSingleKeyCode!!.toInt(), mKeyMode, true, keyBean.holdInterval))
                    /*
                    连招松开延时：如果是第一组连招最后一个或者是连招里的最后一个都不延时
                    * */
                    mKeyList.add(ComboKeySendBean(tag, mSingleKeyCode!!.toInt(), mKeyMode, false,
                            if (totalNum != 10 && totalNum != comboKeys.size){ keyBean.interval  }  else  0L))
                }
            }
            mTotalNum = totalNum
            // Sends the first step right away. Later steps follow from the delayed check in
            // sendKey.
            sendKey()
        }
    }

    /**
     * 连招发送键盘keycode
     */
    private fun sendKey() {
        synchronized(mObject) {
            // Returns without sending if nothing is queued or no callback has been set.
            if (mKeyList.isEmpty() || mCall == null) {
                return
            }
            if (mPreHashCode == 0) {
                mPreHashCode = mHashCode
            }
            /* 只有hashCode发生了改变，才通知前一次的连招结束 */
            if (mPreHashCode != mHashCode) {
                EventBus.getDefault().post(ComboResponseBean(false,0,0,mPreHashCode))
                mPreHashCode = mHashCode
            }
            val sendBean = mKeyList[0]
            // Progress is the number of keys pressed before this step. Example: with 3 keys, the
            // queue holds 6 steps for the first press, giving 3-3=0; it holds 5 for the first
            // release, giving 3-5/2=1.
            EventBus.getDefault().post(ComboResponseBean(true,mTotalNum, mTotalNum - (mKeyList.size / 2),mHashCode))
            mKeyList.removeAt(0)
            if (mCall != null) {
                if (sendBean.keyMode == 3) { //滚动专用
                    mScrollCode = sendBean.keyCode
                    if (sendBean.isDown) {
                        // Starts scroll repetition if there is no handler yet or repetition was
                        // stopped.
                        if (null == mScrollHandler || !mIsScrollRunning) {
                            initScrollerThread()
                        }
                        mCall!!.onComboKey(sendBean.keyName, sendBean.keyCode, sendBean.isDown, sendBean.keyMode)
                        // Only a hold of at least 30 ms repeats the scroll. It repeats every 30 ms
                        // until the release step removes the runnable.
                        if (sendBean.delayTime >= 30) {
                            mScrollHandler!!.postDelayed(mScrollRunnable!!, 30)
                        }
                    } else {
                        mScrollHandler?.removeCallbacks(mScrollRunnable!!)
                    }
                } else {
                    mCall!!.onComboKey(sendBean.keyName, sendBean.keyCode, sendBean.isDown, sendBean.keyMode)
                }
                // Remembered so that interrupt can release a key that is still pressed.
                mPreSendBean = sendBean
                // Whether to continue or finish is decided only when the delay expires. An
                // interrupt cancels this pending check.
                mHandler.postDelayed({
                    if (mKeyList.size > 0) {
                        mHandler.sendEmptyMessage(MESSAGE_SEND_NEXT)
                    } else {
                        mHandler.sendEmptyMessage(MESSAGE_SEND_OVER)
                    }
                },sendBean.delayTime)
            }
        }
    }

    /**
     * 初始化滚动发送
     */
    private fun initScrollerThread() {
        // Created lazily on the main looper.
        if (mScrollHandler == null) {
            mScrollHandler = Handler(Looper.getMainLooper())
        }
        mIsScrollRunning = true
        if (mScrollRunnable == null) {
            // Posts itself again every 30 ms for as long as scrolling is running and a scroll code
            // is set.
            mScrollRunnable = Runnable {
                if (mIsScrollRunning && mCall != null) {
                    if (mScrollCode != -100) {
                        mCall?.onComboKey("scroller", mScrollCode, true, 3)
                        mScrollHandler!!.postDelayed(mScrollRunnable!!, 30)
                    }
                }
            }
        }
    }

    /**
     * 打断连招，释放连招
     */
    private fun interrupt() {
        synchronized(mObject) {
            /*当前连招还未判定结果，当前连招中途被打断,比如切换不同页面*/
            /*释放先前没有释放的按钮*/
            if (mPreSendBean != null && mPreSendBean!!.isDown)
                // Releases the last sent key if it was a press, so no key is left held down.
                mCall?.onComboKey(mPreSendBean!!.keyName, mPreSendBean!!.keyCode, false, mPreSendBean!!.keyMode)
            if (mKeyList.isNotEmpty()) {
                mKeyList.clear()
            }
            // Cancels the pending delayed check, so no further step is sent.
            mHandler.removeCallbacksAndMessages(null)

            //连招被打断，发出没有连招的信号给柱状按钮
            EventBus.getDefault().post(ComboResponseBean(false,0,0,mHashCode))
            //连招被打断，停止滚动发送
            mIsScrollRunning = false
            mScrollHandler?.apply {
                mScrollRunnable?.apply {
                    removeCallbacks(this)
                }
            }
            mScrollCode = -100
        }
    }


    /**
     * 连招中断事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun interruptCombo(interruptBean : InterruptComboKeyEvent){
            // Acts only when the event asks for an interrupt.
            if (interruptBean.isInterrupt)
                interrupt()
    }



    /**
     * 发送连招机制
     */
    class SendHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MESSAGE_SEND_NEXT -> sendKey()
                MESSAGE_SEND_OVER -> {
                    // Posts 102 when the virtual keyboard edit flag is on, otherwise 100.
                    EventBus.getDefault().post(AutoHideKeyboardEvent(
                            if (Constant.DL_VIRTUAL_KEYBOARD_EDIT)
                                102
                            else
                                100))
                    //连招发送完毕，发出没有连招的信号给柱状按钮
                    EventBus.getDefault().post(ComboResponseBean(false,mTotalNum,0,mHashCode))
                }
            }
        }
    }


    /**
     * Cancels all pending scroll repeats and combo steps, then unregisters. A later
     * setVirtualKeyboardCall registers again.
     */
    fun release(){
        mScrollHandler?.removeCallbacksAndMessages(null)
        mHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        }

}
