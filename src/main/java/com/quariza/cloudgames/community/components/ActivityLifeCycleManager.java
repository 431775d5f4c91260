/*
 * Tracks which activity is current and whether the app is in the background by counting started
 * and stopped activities through Application lifecycle callbacks. It is reached as a lazily built
 * singleton, and registerApplication must be called once on the Application for any of the state
 * to update. When a PelriTecActivity is destroyed without overlay permission, it may show a
 * PermissionDialog on ActivityMgr's last activity. If the user agrees, the system
 * overlay-permission settings page opens with request code OVERLAY; if the user refuses, a flag is
 * stored that suppresses later prompts.
 */
package com.quariza.cloudgames.community.components;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.lornelia.base.db.SPController;
import com.lornelia.dlbaselib.R;
import com.lornelia.dlbaselib.util.DlPermissionUtil;
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.GSLog;
import com.core.lib.utils.SPUtils;
import com.quariza.cloudgames.community.components.callback.Result;

import java.util.HashMap;
import java.util.Map;

import ui.permission.PermissionDialog;

public class ActivityLifeCycleManager {

    private static final String TAG = "ActivityLifeCycleManager";

    /**
     * 悬浮窗权限
     */
    public static final int OVERLAY = 10000;

    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, so it equals started minus
     * stopped activities. For example, A starts (1), B starts (2), A stops (1), B stops (0), and
     * at 0 the app counts as backgrounded.
     */
    private int mActivityCount = 0;

    /**
     * Set on created, started and resumed, and cleared only when the count returns to zero, so
     * callers of getCurActivity must handle null.
     */
    private Activity curActivity;

    /**
     * Only the two-argument startOverLayoutActivity touches this field, and it clears it after
     * either a launch or a reported failure.
     */
    private static Result mResult;


    /**
     * Holder idiom: INSTANCE is built when this nested class is first loaded, which the JVM does
     * once and thread-safely on the first getInstance call.
     */
    public static final class ActivityLifeCycleManagerHolder {
        private static final ActivityLifeCycleManager INSTANCE = new ActivityLifeCycleManager();

        private ActivityLifeCycleManagerHolder() {
        }

        public static ActivityLifeCycleManager getInstance2() {
            return ActivityLifeCycleManagerHolder.INSTANCE;
        }
    }

    public static ActivityLifeCycleManager getInstance() {

        return ActivityLifeCycleManagerHolder.getInstance2();
    }

    public Activity getCurActivity() {
        return curActivity;
    }

    public boolean isAppInTheBackground() {
        return mActivityCount == 0;
    }

    /**
     * Each call registers another callback object, so calling it twice would count every start and
     * stop twice and skew isAppInTheBackground.
     */
    public void registerApplication(Application application) {
        DlPermissionUtil.mApplication = application; // PermissionType's texts below read it; nothing else set it

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {

                mActivityCount++;

                curActivity = activity;

                GSLog.info(TAG + "-----onActivityStarted----> " + activity.getClass().getName());

                if (activity instanceof PelriTecActivity) {

                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCount--;

                GSLog.info(TAG + "-----onActivityStopped----> " + activity.getClass().getName());

                if (activity instanceof PelriTecActivity) {

                }

                // Only the stop that brings the count to zero is treated as the app leaving the
                // foreground.
                if (mActivityCount == 0) {

                    GSLog.info(TAG + "---------> App in the background");

                    curActivity = null;

                    Map<String, String> map = new HashMap<>();
                    map.put("last_visit_time", CommonUtils.getDate());

                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                curActivity = activity;

                GSLog.info(TAG + "-----onActivityCreated----> " + activity.getClass().getName());

            }

            @Override
            public void onActivityResumed(Activity activity) {

                curActivity = activity;

                GSLog.info(TAG + "-----onActivityResumed----> " + activity.getClass().getName());

            }

            @Override
            public void onActivityPaused(Activity activity) {

                GSLog.info(TAG + "-----onActivityPaused----> " + activity.getClass().getName());

            }


            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                GSLog.info(TAG + "-----onActivitySaveInstanceState----> " + activity.getClass().getName());

            }

            @Override
            public void onActivityDestroyed(Activity activity) {


                GSLog.info(TAG + "-----onActivityDestroyed----> " + activity.getClass().getName());


                // Only a destroyed PelriTecActivity can lead to the overlay-permission prompt;
                // other activities are just logged.
                if (activity instanceof PelriTecActivity) {

                    // Overlay permission is checked against ActivityMgr's last activity as the
                    // Context, not against the activity being destroyed.
                    if (hasOverlayPermission(ActivityMgr.INST.getLastActivity())) {
                        // The service_logout flag is one-shot: reading true resets it to false and
                        // skips the rest. In the branch without permission, this also suppresses
                        // that single prompt.
                        if (SPController.getInstance().getBooleanValue("service_logout", false)) {
                            SPController.getInstance().setBooleanValue("service_logout", false);
                            return;
                        }
                    } else {
                        // The key HAVE_REFUSED is written as 1 by the refuse path below, so once
                        // the user has declined, every later destroy returns here without
                        // prompting.
                        int haveRefused = (int) SPUtils.INSTANCE.get("HAVE_REFUSED", 0);
                        if (haveRefused == 1) {
                            return;
                        }

                        if (SPController.getInstance().getBooleanValue("service_logout", false)) {
                            SPController.getInstance().setBooleanValue("service_logout", false);
                            return;
                        }

                        //仅在最近的 Activity 仍有效时显示权限弹窗
                        if (ActivityMgr.INST.getLastActivity() != null && !ActivityMgr.INST.getLastActivity().isFinishing() && !ActivityMgr.INST.getLastActivity().isDestroyed()) {
                            // The dialog is shown on the last activity before its message is
                            // added, and the switch below picks the title and content string pair.
                            PermissionDialog dialog = new PermissionDialog(ActivityMgr.INST.getLastActivity());
                            dialog.show();
                            DlPermissionUtil.PermissionType permissionType;
                            permissionType = DlPermissionUtil.PermissionType.PERMISSION_WINDOW_TYPE;
                            Resources mResource = dialog.activity.getResources();
                            // The message is chosen by the key of the permission type; a key with
                            // no case leaves the dialog without an added message.
                            switch (permissionType.getKey()) {
                                case Manifest.permission.READ_PHONE_STATE:
                                    String msg = mResource.getString(R.string.permission_phone_content);
                                    dialog.addMessage(mResource.getString(R.string.permission_phone_title), msg);
                                    break;
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                    String msg1 = mResource.getString(R.string.permission_storage_content);
                                    dialog.addMessage(mResource.getString(R.string.permission_storage_title), msg1);
                                    break;
                                case Manifest.permission.CAMERA:
                                    String msg2 = mResource.getString(R.string.permission_camera_content);
                                    dialog.addMessage(mResource.getString(R.string.permission_camera_title), msg2);
                                    break;
                                case Manifest.permission.RECORD_AUDIO:
                                    String msg3 = mResource.getString(R.string.permission_radio_content);
                                    dialog.addMessage(mResource.getString(R.string.permission_radio_title), msg3);
                                    break;
                                case Manifest.permission.SYSTEM_ALERT_WINDOW: //悬浮窗
                                    String msg4 = mResource.getString(R.string.permission_window_content);
                                    dialog.addMessage(mResource.getString(R.string.permission_window_title), msg4);
                                    break;
                                default:
                                    break;
                            }
                            // Agreeing opens the settings page from the last activity as looked up
                            // at click time; refusing stores 1 under HAVE_REFUSED for the check
                            // above.
                            dialog.setAgreePermissionListener(isAgree -> {
                                if (isAgree) {
                                    startOverLayoutActivity(ActivityMgr.INST.getLastActivity());
                                } else {
                                    SPUtils.INSTANCE.put("HAVE_REFUSED", 1);
                                }
                            });
                        }

                    }
                }

            }
        });
    }

    /**
     * Settings.canDrawOverlays exists only from API 23.
     */
    private boolean hasOverlayPermission(Context mActivity) {

        return Settings.canDrawOverlays(mActivity);
    }

    //跳转展示浮窗权限页面
    private static void startOverLayoutActivity(Activity activity, Result mResult) {
        try {
            // The package: URI makes the settings page open on this app's own entry; OVERLAY lets
            // that activity's onActivityResult recognise the return.
            Intent mIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(mIntent, OVERLAY);
            ActivityLifeCycleManager.mResult = null;
        } catch (Exception e) {
            e.printStackTrace();
            // On a failed launch, the passed callback gets result(false, false, "") and the static
            // field is cleared.
            if (mResult != null) {
                mResult.result(false, false, "");
                ActivityLifeCycleManager.mResult = null;
            }
        }
    }

    public void doReceiveEndOfTimeTip(String tipTitle, String tipContent, int cancelTime) {
    }

    //跳转展示浮窗权限页面
    public static void startOverLayoutActivity(Activity activity) {
        try {
            Intent mIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(mIntent, OVERLAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
