/*
 * A single shared controller turns message requests into XToast views. Each overload fills in one
 * default and calls the next: 2000 ms duration, then position 1, then no click callback, then
 * empty button text, then zero delay, ending in showDelayed. That method drops repeats, hands
 * non-Activity contexts to ToastUtil, ignores finishing activities and posts the XToast build to
 * the main thread. lastMessage is shared state between calls, and ToastQueue's emptiness decides
 * whether a repeat is dropped.
 */
package app.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lornelia.pelritec.core.utils.ToastUtil;

public class ToastController {

    /**
     * Lazily creates the shared instance on the first call, and later calls return that same
     * object.
     */
    public static synchronized ToastController getInstance() {
        if (instance == null) {
            synchronized (ToastController.class) {
                if (instance == null) {
                    instance = new ToastController();
                }
            }
        }
        return instance;
    }

    public static ToastController instance;
    /**
     * Bound to the main looper, so the posted Runnable builds and shows the XToast on the UI
     * thread whichever thread called showDelayed.
     */
    public final Handler handler;
    public String lastMessage;

    public ToastController() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void cancel() {
        ToastQueue.getInstance().dismissAll();
    }

    public void show2(Context context, String message) {
        showWithDuration(context, message, 2000);
    }


    public void showWithDuration(Context context, String message, int duration) {
        showWithType(context, message, duration, 1);
    }

    public void showWithType(Context context, String message, int duration, int position) {
        showWithCallback(context, message, duration, position, null);
    }

    public void showWithCallback(Context context, String message, int duration,
                                 int position, XToast.OnClickCallback clickCallback) {
        showWithTag(context, message, duration, position, clickCallback, "");
    }

    public void showWithTag(Context context, String message, int duration,
                            int position, XToast.OnClickCallback clickCallback, String buttonText) {
        showDelayed(context, message, duration, position, clickCallback, buttonText, 0);
    }


    /**
     * The repeat check compares against lastMessage only while ToastQueue reports queued toasts.
     * With an empty queue the same text shows again. With a non-empty queue, a null message throws
     * NullPointerException at equals.
     */
    public void showDelayed(final Context context, final String message,
                            final int duration, final int position,
                            final XToast.OnClickCallback clickCallback,
                            final String buttonText, int delay) {
        // skip a repeat of the last message while toasts are still queued
        if (!ToastQueue.getInstance().isEmpty() && message.equals(lastMessage)) {
            return;
        }
        // Without an Activity, XToast cannot find a content view to attach to, so these messages
        // go through ToastUtil instead and never touch lastMessage.
        if (!(context instanceof Activity)) {
            ToastUtil.getInstance().show(message);
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;

        }
        // Set only after every early return has been passed, and at request time rather than when
        // the Runnable runs. A delayed toast therefore already counts as the last message for
        // repeat checks made during its delay.
        lastMessage = message;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 1 given to create is replaced by setPosition(position) before show(), so the
                // caller's position decides which layout prepareView builds.
                XToast.create(context, message, 1)
                        .setClickCallback(clickCallback)
                        .setButtonText(buttonText)
                        .setDuration(duration)
                        .setPosition(position)
                        .show();
            }
        }, delay);

    }


}
