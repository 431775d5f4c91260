/*
 * Shows queued toasts one at a time on the main thread. add appends to a FIFO queue and asks
 * showNextToast to post a show for the head. showToast attaches the view, starts its show animator
 * and posts a hide after the toast's duration. hideToast runs the hide animator and drops the
 * queue head; when the animation ends it detaches the container and posts a message that shows the
 * next toast. mHidingCount is shared by these steps so that no new toast is posted while a hide
 * animation is running.
 */
package com.lornelia.pelritec.core.widget.toast;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.pelritec.core.utils.GSLog;

import app.toast.XToast;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 在主线程中按队列依次显示和隐藏 XToast
 */
public class XToastHandler extends Handler {
    /**
     * getInstance creates this lazily and binds it to the main looper, so every message, and the
     * queue work it drives, runs on the UI thread.
     */
    public static XToastHandler mToastHandler;
    /**
     * handleMessage tells the show, hide and advance actions apart by these three codes.
     */
    private static final int WHAT_TOAST_SHOW = 291;
    private static final int WHAT_TOAST_HIDE = 0x456;
    private static final int WHAT_TOAST_NEXT = 0X789;

    // Toast显示队列
    public final Queue mQueue;

    // Number of toasts whose hide animation is still running
    private int mHidingCount;

    public XToastHandler(Looper looper) {
        super(looper);
        mQueue = new LinkedList();
    }

    public static synchronized XToastHandler getInstance() {
        if (mToastHandler != null) {
            return mToastHandler;
        }
        mToastHandler = new XToastHandler(Looper.getMainLooper());
        return mToastHandler;
    }


    /**
     * 添加 XToast
     */
    public void add(XToast base) {
        mQueue.offer(base);
        showNextToast();
    }

    /**
     * 下一个 Toast 显示
     */
    public void showNextToast() {
        // Only the queue head is considered, and nothing is posted while a hide animation is
        // running. When that hide finishes, onAnimationEnd posts WHAT_TOAST_NEXT to try again.
        if (!isQueueEmpty() && mHidingCount == 0) {
            XToast showToast = (XToast) mQueue.peek();
            if (!showToast.isShowing()) {
                Message message = Message.obtain();
                message.what = WHAT_TOAST_SHOW;
                message.obj = showToast;
                sendMessage(message);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {

        XToast xToast = (XToast) msg.obj;
        switch (msg.what) {
            case WHAT_TOAST_SHOW:
                showToast(xToast);
                break;
            case WHAT_TOAST_HIDE:
                hideToast(xToast);
                break;
            case WHAT_TOAST_NEXT:
                showNextToast();
                break;
        }
    }

    /**
     * 隐藏Toast
     *
     * @param xToast 需要隐藏的Toast
     */
    public void hideToast(final XToast xToast) {
        if (xToast == null) {
            return;
        }

        // A toast that never reached the screen has nothing to animate, so it is simply removed
        // from wherever it sits in the queue, and its pending show is dropped.
        if (!xToast.isShowing()) {
            // 尚未显示时，将其直接移除
            mQueue.remove(xToast);
            removeMessages(WHAT_TOAST_SHOW, xToast);
            return;
        }

        // The counter is raised before start so showNextToast stays blocked until onAnimationEnd
        // lowers it. poll drops the queue head at once, so the next peek sees the following toast
        // even while this one is still fading out.
        if (mQueue.contains(xToast)) {
            AnimatorSet hideAnim = xToast.getHideAnimator();
            hideAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    xToast.getParentView().removeView(xToast.getContainer());
                    if (xToast.getDismissCallback() != null) {
                        xToast.getDismissCallback().onDismiss(xToast);
                    }
                    mHidingCount--;
                    sendEmptyMessage(WHAT_TOAST_NEXT);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mHidingCount++;
            hideAnim.start();
            mQueue.poll();
        }
    }

    /**
     * 显示Toast
     */
    public final void showToast(final XToast xToast) {
        if (xToast.isShowing()) {
            return;
        }
        View toast = xToast.getToastView();
        // A View can have only one parent, and addView throws if it already has one. A view left
        // attached from an earlier show is therefore detached first.
        if (toast != null && toast.getParent() != null) {
            GSLog.info("toast toast parent = " + toast.getParent().toString());
            //返回toast所在的父容器，父容器不为空不加入，先移除，再加入
            ((ViewGroup) toast.getParent()).removeView(toast);
        }
        //添加到容器中
        xToast.getContainer().addView(toast);
        AnimatorSet showAnim = xToast.getShowAnimator();
        showAnim.start();

        // Schedules the hide after getDuration milliseconds. hideToast later receives the toast
        // through msg.obj.
        Message message = Message.obtain();
        message.what = WHAT_TOAST_HIDE;
        message.obj = xToast;
        sendMessageDelayed(message, xToast.getDuration());
    }


    /**
     * 判断 Toast 队列是否为空
     */
    public synchronized boolean isQueueEmpty() {
        return mQueue.isEmpty();
    }

    /**
     * 隐藏并移除队列中的所有 Toast
     */
    public void clearToast() {
        // Each pass removes the head: hideToast either removes an unshown toast or polls a showing
        // one, so the loop ends once the queue is empty. Toasts that were showing still finish
        // their hide animations afterwards.
        if (!isQueueEmpty()) {
            while (!mQueue.isEmpty()) {
                XToast xToast = (XToast) mQueue.peek();
                this.hideToast(xToast);
            }
        }

    }


}
