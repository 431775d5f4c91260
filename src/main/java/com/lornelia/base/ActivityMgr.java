/*
 * Keeps a process-wide stack of activities so screens can be tracked, removed and finished
 * together, and the app can be closed. The stack is static and is created lazily by the first
 * addActivity call, so every query treats a null stack as empty. Activities are pushed in creation
 * order, so the top is the one added most recently. The remove methods only drop entries from the
 * stack; only finishAllActivity and AppExit call finish() on them. The shared instance is reached
 * through getInstance, which returns the field of a lazily loaded holder class.
 */
package com.lornelia.base;

import android.app.Activity;

import java.util.Stack;

public class ActivityMgr {
    /**
     * Static, so it is shared by every ActivityMgr instance; stays null until the first
     * addActivity call.
     */
    private static Stack<Activity> activityStack;
    private static final String TAG = "ActivityMgr";

    // The holder is loaded, and the shared instance built, on the first getInstance call
    private static final class SingletonHolder {
        private static final ActivityMgr instance = new ActivityMgr();
    }

    public static ActivityMgr getInstance() {
        // Returns the instance kept in the holder rather than constructing one here.
        return SingletonHolder.instance;
    }

    private ActivityMgr() {
    }

    /**
     * 退出应用
     */
    public void AppExit() {
        try {
            finishAllActivity();
            // Exits with status 0 once finish() has been requested on every stacked activity and
            // the stack has been cleared.
            System.exit(0);//正常退出App
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 添加Activity界面
     */
    public void addActivity(Activity actvity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // Null activities are ignored, but the same activity added twice is stored twice.
        if (actvity != null) {
            activityStack.add(actvity);
        }

    }

    /**
     * 将当前显示的Activity移出栈
     */
    public void finshActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            return;
        }
        // Takes the top (last added) entry and only removes it from the stack; the activity itself
        // is not finished.
        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    /**
     * 获取当前显示的Activity
     */
    public Activity getCurrentActiviy() {
        // Returns null both before any activity has been added and after the stack has emptied.
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 将指定类的Activity移出栈
     */
    public void finishActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        if (activityStack != null && activityStack.size() != 0) {
            // Scans from the bottom, so when two instances of cls are stacked the oldest one is
            // removed; returning right after the removal keeps the for-each iterator from touching
            // the modified stack.
            for (Activity activty : activityStack) {
                if (activty != null && activty.getClass().equals(cls)) {
                    finishActivity(activty);
                    return;
                }
            }
        }
    }

    public void finishActivity(Activity activity) {
        if (activityStack != null && activity != null) {
            // Stack.remove(Object) drops the first entry equal to activity; finish() is not called
            // here.
            activityStack.remove(activity);
        }
    }

    /**
     * 关闭所有的Activity
     */
    public void finishAllActivity() {
        if (activityStack == null) {
            return;
        } else {
            // Calls finish() from bottom to top, then clears the stack in one step after the loop
            // so indices stay stable; the later onDestroy removals then find an empty stack and do
            // nothing.
            int size = activityStack.size();
            for (int i = 0; i < size; i++) {
                if (activityStack.get(i) != null) {
                    activityStack.get(i).finish();
                }
            }
            activityStack.clear();
        }
    }

}
