package app.toast;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.pelritec.core.utils.GSLog;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Main-looper handler that shows one toast at a time. The head of the queue is the toast on screen
 * or the next one to show, and it stays there until its hide animation starts. Messages: 291
 * shows, 1110 means the time is up, 1929 means the hide finished.
 */
public class ToastQueue extends Handler {


    public static synchronized ToastQueue getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new ToastQueue(Looper.getMainLooper());
        return instance;
    }

    public static ToastQueue instance;

    public final Queue<XToast> queue;

    public ToastQueue(Looper looper) {
        super(looper);
        queue = new LinkedList<>();
    }

    public final void showToast(final XToast toast) {
        if (toast.isShowing()) {
            return;
        }

        // Detach the view from any previous parent and add it to the container
        View view = toast.getToastView();
        // A reused view may still sit in an earlier container, and addView throws
        // IllegalStateException for a view that already has a parent.
        if (view != null && view.getParent() != null) {
            GSLog.info("toast toast parent = " + view.getParent().toString());
            ((ViewGroup) view.getParent()).removeView(view);
        }
        toast.getContainer().addView(view);
        // Animate in
        AnimatorSet showAnimation = toast.getShowAnimator();
        showAnimation.start();

        // Schedule the dismissal
        Message msg = Message.obtain();
        msg.what = 1110;
        msg.obj = toast;
        // The timer starts together with the 100 ms show animation, so duration includes it.
        sendMessageDelayed(msg, toast.getDuration());

    }

    public void enqueue(XToast toast) {
        queue.offer(toast);
        // Only the head is shown, so a toast added behind a showing one waits for message 1929.
        showNext();
    }

    public void dismissAll() {
        if (isEmpty()) {
            return;
        }

        // Each dismissNow removes the head, so this loop ends. A showing head starts its hide, and
        // the rest are dropped unshown.
        while (!queue.isEmpty()) {
            dismissNow(queue.peek());
        }
    }

    public void dismissNow(final XToast toast) {
        if (toast == null) {
            return;
        }

        if (!toast.isShowing()) {
            // Toast not yet shown; just remove from queue
            queue.remove(toast);
            return;
        }

        // After the poll below, the 1110 timer of a manually dismissed toast lands here and
        // returns, so no second listener or animation is added.
        if (!queue.contains(toast)) {
            // Toast already dismissed; nothing to do
            return;
        }

        AnimatorSet animation = toast.getHideAnimator();
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Remove the container from the parent layout
                toast.getParentView().removeView(toast.getContainer());
                // Animation to hide is complete
                if (toast.getDismissCallback() != null) {
                    toast.getDismissCallback().onDismiss(toast);
                }

                // The next toast starts only after this container is gone, so two toasts never
                // overlap.
                sendEmptyMessage(1929);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Animate out
        animation.start();

        // This removes the head, relying on the showing toast being the head of the queue.
        queue.poll();
    }

    public synchronized boolean isEmpty() {
        return queue.isEmpty();
    }

    public void showNext() {
        if (isEmpty()) {
            return;
        }

        XToast toast = queue.peek();
        if (!toast.isShowing()) {
            Message msg = Message.obtain();
            msg.what = 291;
            msg.obj = toast;
            sendMessage(msg);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        final XToast toast = (XToast) msg.obj;

        switch (msg.what) {
            case 291:
                // show the toast
                showToast(toast);
                break;
            case 1110:
                // its display time is over
                dismissNow(toast);
                break;
            case 1929:
                // hide animation finished, show the next one
                showNext();
                break;
        }
    }
}
