/*
 * Turns the callbacks of a CRockerView rocker into input for a VirtualKeyboardCall: direction
 * changes become key down and key up events, coordinate moves become mouse moves, and angle
 * changes are passed on as angles. direction() compares the key codes of the previous and the new
 * direction so that keys still held are not released, using curArrayList, preArrayList and
 * removeArrayList as scratch space across calls. All key codes come from direction2int(), which
 * reads integer resources through the context and refills one shared list on each call. Until
 * setVirtualKeyboardCall() is called every event is dropped, since each handler checks mCall
 * first.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.lornelia.pelritec.core.R;

import java.util.ArrayList;

public abstract class BaseRockerEvent implements CRockerView.OnShakeListener, CRockerView.OnCoordinateListener, CRockerView.OnAngleChangeListener {
    /**
     * Receives all key, mouse and angle events; while it is null, every handler below does
     * nothing.
     */
    public VirtualKeyboardCall mCall;
    public final Context context;
    /**
     * Scratch lists of Integer key codes for direction(); each call clears and refills them, so
     * they only hold the values of the latest call.
     */
    public final ArrayList curArrayList = new ArrayList();
    public final ArrayList preArrayList = new ArrayList();
    public final ArrayList removeArrayList = new ArrayList();
    /**
     * Shared result of direction2int(): every call clears it first, so a caller that keeps the
     * returned list sees it change on the next lookup.
     */
    public ArrayList keycodes = new ArrayList<>();
    public TranslateAnimation translateAnimation;

    public BaseRockerEvent(Context context) {
        this.context = context;

    }

    public void setVirtualKeyboardCall(VirtualKeyboardCall call) {
        this.mCall = call;
    }

    /** Key sender that the rockers send their axis values to (set by GameView). */
    public Object angleCallback;

    @Override
    public Object getAngleCallback() {
        return angleCallback;
    }

    public void setAngleCallback(Object angleCallback) {
        this.angleCallback = angleCallback;
    }

    /** The call that the rocker's key-up on release goes to. */
    public VirtualKeyboardCall getListener() {
        return mCall;
    }

    /** The name CRockerView calls direction() by. */
    public void onDirectionChange(CRockerView.Direction direction, CRockerView.Direction priveDirection, CRockerView.ShakerDirectionMode mode) {
        direction(direction, priveDirection, mode);
    }

    /** The name CRockerView calls direction2int() by. */
    public final ArrayList getDirectionKeyCodes(CRockerView.Direction direction, CRockerView.ShakerDirectionMode mode) {
        return direction2int(direction, mode);
    }

    @Override
    public void direction(CRockerView.Direction direction, CRockerView.Direction priveDirection, CRockerView.ShakerDirectionMode mode) {
        if (mCall != null) {
            //之前处于中心位置-如果preArrayList有剩余的值说明没有重置到中心位置。清除掉
            preArrayList.clear();
            // Nothing is released when the direction is unchanged or the rocker comes from the
            // center, which maps to no keys; in both cases the current keys are simply sent down
            // again.
            if (priveDirection != direction && priveDirection != CRockerView.Direction.DIRECTION_CENTER) {
                preArrayList.addAll(direction2int(priveDirection, mode));
            }
            curArrayList.clear();
            // addAll copies the values out, which is needed because the next direction2int() call
            // clears the list it returned.
            curArrayList.addAll(direction2int(direction, mode));
            //判断两个方向容器是否存在重复的值。重复的不能发送up
            if (preArrayList.size() > 0) {
                removeArrayList.clear();
                for (int i = 0; i < preArrayList.size(); i++) {
                    for (int j = 0; j < curArrayList.size(); j++) {
                        if ((int) preArrayList.get(i) == (int) curArrayList.get(j)) {
                            // Records the position in preArrayList, not the key code; the removal
                            // below treats it as an index.
                            removeArrayList.add(i);
                        }
                    }
                }
                if (removeArrayList.size() > 0) {//从preArrayList筛选掉所有重复的数据
                    for (int i = 0; i < removeArrayList.size(); i++) {
                        // The int cast selects remove(int index) rather than remove(Object).
                        preArrayList.remove((int) removeArrayList.get(i));
                    }
                }
                for (int i : (Iterable<Integer>) preArrayList) {
                    mCall.onKey(i, false);//发送剩余的中间态数据的up
                }
            }
            for (int i : (Iterable<Integer>) curArrayList) {
                mCall.onKey(i, true);//发送当前状态的down
            }
        }
    }

    @Override
    public void onShakerFinish(CRockerView.Direction direction, CRockerView.ShakerDirectionMode mode) {
        if (mCall != null) {
            for (int i : (Iterable<Integer>) direction2int(direction, mode)) {
                mCall.onKey(i, false);
            }
        }
    }

    @Override
    public void coordinate(float x, float y) {
        if (mCall != null) {
            mCall.onMouseMove(true, x, y);
        }
    }

    @Override
    public void onCoordinateFinish() {
        if (mCall != null) {
            mCall.onMouseMove(false, -1f, -1f);
        }
    }

    @Override
    public void angle(double angle, double adjustAngle, float size, int method) {
        if (mCall != null) {
            mCall.onAngle(adjustAngle, size, method);
        }
    }

    @Override
    public void onFinish(int method) {
        if (mCall != null) {
            // Passes a fixed angle of -1000 with size 1 for the given method in place of a
            // measured angle.
            mCall.onAngle(-1000, 1f, method);
        }
    }

    /**
     * Maps a direction to one key code per axis involved, so diagonals yield two codes and the
     * center yields none; any mode other than the arrow and key modes also yields an empty list.
     */
    public final ArrayList direction2int(CRockerView.Direction direction, CRockerView.ShakerDirectionMode mode) {
        keycodes.clear();
        if (mode == CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE) {
            switch (direction) {
                case DIRECTION_UP:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_up));
                    break;
                case DIRECTION_DOWN:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_down));
                    break;
                case DIRECTION_LEFT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_left));
                    break;
                case DIRECTION_RIGHT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_right));
                    break;
                case DIRECTION_UP_LEFT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_up));
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_left));
                    break;
                case DIRECTION_UP_RIGHT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_up));
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_right));
                    break;
                case DIRECTION_DOWN_LEFT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_left));
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_down));
                    break;
                case DIRECTION_DOWN_RIGHT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_down));
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_arrow_right));
                    break;
                default:
                    break;
            }
        } else if (mode == CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE) {
            // Key mode takes its codes from the w, a, s and d resources in place of the arrow
            // ones, with the same pairing for diagonals.
            switch (direction) {
                case DIRECTION_UP:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_w));
                    break;
                case DIRECTION_DOWN:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_s));
                    break;
                case DIRECTION_LEFT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_a));
                    break;
                case DIRECTION_RIGHT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_d));
                    break;
                case DIRECTION_UP_LEFT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_w));
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_a));
                    break;
                case DIRECTION_UP_RIGHT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_w));
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_d));
                    break;
                case DIRECTION_DOWN_LEFT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_a));
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_s));
                    break;
                case DIRECTION_DOWN_RIGHT:
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_s));
                    keycodes.add(getIntegerRes(R.integer.dl_keycode_d));
                    break;
                default:
                    break;
            }
        }
        return keycodes;
    }

    /**
     * Key codes live in integer resources, so they can differ per resource configuration; an id
     * missing from the resources makes getInteger throw.
     */
    public final int getIntegerRes(int resId) {
        return context.getResources().getInteger(resId);
    }

    public void startPullAnim(View v) {
        if (v == null) return;
        // Moves the view from its place to 10 pixels lower along y, with no change along x.
        translateAnimation = new TranslateAnimation(0, 0, 0, 10);
        translateAnimation.setDuration(500);//设置动画持续时间

        // Repeats without end, restarting from the top every 500 ms until cancelPullAnim() is
        // called.
        translateAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        v.setAnimation(translateAnimation);
        translateAnimation.start();
    }

    /**
     * Cancels only the animation made by the latest startPullAnim() call, since each call replaces
     * the field; does nothing if none was ever started.
     */
    public void cancelPullAnim() {
        if (translateAnimation == null) return;
        translateAnimation.cancel();
    }
}
