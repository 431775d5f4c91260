/*
 * Shows a modal PromptDialog on the UI thread. displayDialog builds a GSDialog and posts it
 * through Activity.runOnUiThread, where run() creates, configures and shows the dialog. Each shown
 * instance is added to the static rundownDialogs list under that list's lock. Button handlers
 * remove their own instance before dismissing, and closeDialogs dismisses and clears whatever
 * remains. When endAfterDismiss is set, closing through a button creates a ForceDisconnectEvent
 * and posts it on the EventBus. Messages containing a marker text also get a cancel button and their
 * own button handlers.
 */
package com.lornelia.pelritec.core.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.event.ForceDisconnectEvent;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Display modal dialog message
 */
public class GSDialog implements Runnable {
    /**
     * Key passed to OnDialogClickListener.onClicked from the restart branch of the confirm
     * handler.
     */
    public static final int KEY_SHUTDOWN_RESTART_CLICKED = 1;

    private static final String TAG = GSDialog.class.getSimpleName();
    private final Activity mActivity;
    private final String mTitle;
    private final String mMessage;
    /**
     * Dialog style handed to the PromptDialog constructor; the four-argument displayDialog passes
     * 0.
     */
    private int mPromptType;
    /**
     * When true, closing through a button ends with a ForceDisconnectEvent after the dismiss.
     */
    private final boolean endAfterDismiss;

    /**
     * Created in run(), so it stays null until the posted runnable has executed.
     */
    private PromptDialog mPromptDialog;
    /**
     * Static, so one listener is shared by every dialog, and setting a new one replaces the old.
     */
    private static OnDialogClickListener mListener;
    public interface OnDialogClickListener {
        void onClicked(int key);
    }

    // rundown close all dialogs.
    private static final ArrayList<GSDialog> rundownDialogs = new ArrayList<>();

    /**
     * Only stores the arguments; nothing appears until run() executes on the UI thread.
     */
    private GSDialog(Activity activity,
                     String title,
                     String message,
                     int promptType,
                     boolean endAfterDismiss) {
        mActivity = activity;
        mTitle = title;
        mMessage = message;
        mPromptType = promptType;
        this.endAfterDismiss = endAfterDismiss;
    }

    /**
     * The rundownDialogs lock is held while iterating, so button handlers, which remove entries
     * under the same lock, cannot change the list mid-loop. Entries whose dialog is already hidden
     * are simply cleared.
     */
    public static void closeDialogs() {
        synchronized (rundownDialogs) {
            for (GSDialog gsDialog : rundownDialogs) {
                if (gsDialog.mPromptDialog.isShowing()) {
                    gsDialog.mPromptDialog.dismiss();
                }
            }
            rundownDialogs.clear();
        }
    }

    /**
     * Displays modal dialog.
     */
    public static void displayDialog(Activity activity,
                                     String title,
                                     String message,
                                     boolean endAfterDismiss) {
        // Runs on the activity's UI thread, so this call returns before the dialog is built or
        // shown.
        activity.runOnUiThread(new GSDialog(activity, title, message, 0, endAfterDismiss));
    }

    public static void displayDialog(Activity activity,
                                     String title,
                                     String message,
                                     int promptType,
                                     boolean endAfterDismiss) {
        activity.runOnUiThread(new GSDialog(activity, title, message, promptType, endAfterDismiss));
    }

    /**
     * Dialog interactive callback
     */
    public static void setOnDialogClickListener(OnDialogClickListener listener){
        mListener = listener;
    }

    @Override
    public void run() {
        // A finishing activity cannot host the dialog, so nothing is shown and the instance is
        // never tracked.
        if (mActivity.isFinishing()) {
            return;
        }

        mPromptDialog = new PromptDialog(mActivity, mPromptType);
        mPromptDialog.setTitleText(mTitle);
        mPromptDialog.setContentText(mMessage);
        // Back presses and outside touches are disabled, so a user can close the dialog only
        // through the button handlers below.
        mPromptDialog.setCancelable(false);
        mPromptDialog.setCanceledOnTouchOutside(false);
        // Default confirm removes the instance and dismisses under the lock, then raises the
        // disconnect event outside the lock if requested.
        mPromptDialog.setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                synchronized (rundownDialogs) {
                    rundownDialogs.remove(GSDialog.this);
                    mPromptDialog.dismiss();
                }
                if (endAfterDismiss) {
                    EventBus.getDefault().post(new ForceDisconnectEvent());
                }
            }
        });
        // Once shown, the confirm button takes focus so that key input lands on it.
        mPromptDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                View btn = mPromptDialog.getConfirmBtn();
                btn.setFocusable(true);
                btn.setFocusableInTouchMode(true);
                btn.requestFocus();
            }
        });

        // Adding and showing under one lock means closeDialogs sees either both steps or neither.
        synchronized (rundownDialogs) {
            rundownDialogs.add(GSDialog.this);
            mPromptDialog.show();
            // Plain substring check on the message; other messages keep only the confirm handler
            // set above.
            if (mMessage.contains("（201")) {
                mPromptDialog.showCancelButton(true);
                mPromptDialog.setConfirmText(mActivity.getResources().getString(R.string.dl_contact_customer_service));
                mPromptDialog.setCancelClickListener(new PromptDialog.OnPromptClickListener() {
                    @Override
                    public void onClick(PromptDialog dialog) {
                        synchronized (rundownDialogs) {
                            rundownDialogs.remove(GSDialog.this);
                            mPromptDialog.dismiss();
                        }
                        if (endAfterDismiss) {
                            EventBus.getDefault().post(new ForceDisconnectEvent());
                        }
                    }
                });
                mPromptDialog.setConfirmListener(new PromptDialog.OnPromptClickListener() {
                    @Override
                    public void onClick(PromptDialog dialog) {
                        // The restart count is read with a default of 0. Below 3, the listener
                        // receives KEY_SHUTDOWN_RESTART_CLICKED and the dialog stays open.
                        // Otherwise the dialog closes and the broadcast is sent. Without a
                        // listener, nothing happens.
                        int restartCount = SPController.getInstance().getIntValue("key_restart_count",0);
                        if (mListener != null){
                            if (restartCount < 3){
                                mListener.onClicked(KEY_SHUTDOWN_RESTART_CLICKED);
                            }else {
                                synchronized (rundownDialogs) {
                                    rundownDialogs.remove(GSDialog.this);
                                    mPromptDialog.dismiss();
                                }
                                mActivity.sendBroadcast(new Intent("com.lornelia.pelritec.KEY_CONTACT_CUSTOMER_SERVICE").setComponent(new ComponentName(mActivity, "com.quariza.cloudgames.community.components.AppBroadCastReceiver")));
                                if (endAfterDismiss) {
                                    EventBus.getDefault().post(new ForceDisconnectEvent());
                                }
                            }
                        }
                    }
                });

                mPromptDialog.setConfirmText(mActivity.getResources().getString(R.string.dl_action_ok));
                mPromptDialog.setConfirmListener(new PromptDialog.OnPromptClickListener() {
                    @Override
                    public void onClick(PromptDialog dialog) {
                        synchronized (rundownDialogs) {
                            rundownDialogs.remove(GSDialog.this);
                            mPromptDialog.dismiss();
                        }
                        if (endAfterDismiss) {
                            EventBus.getDefault().post(new ForceDisconnectEvent());
                        }
                    }
                });
            }
        }
    }
}
