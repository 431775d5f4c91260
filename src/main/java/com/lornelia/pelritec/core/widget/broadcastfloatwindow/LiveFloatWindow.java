/*
 * A draggable live-stream float window that holds an unfolded panel, a folded bar and a relay
 * message strip. It keeps the three children in step for fold, lock and long-move state and
 * applies one saved alpha level to all of them. dispatchTouchEvent records the press point and
 * posts a delayed task 200 ms after down. On a move beyond 10 px, while pressed is true, it drags
 * the window and clamps it to the content area. Fold state is saved when it changes and the
 * position on detach; DlLiveChat pushes new relay messages in through setRelayViewMsg.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.task.DlLiveChat;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;

import app.pelritec.input.ListenerAdapter;

import java.util.ArrayList;

public class LiveFloatWindow extends RelativeLayout implements RelayMessageCallback {

    /**
     * The down point in view coordinates, used only for the 10 px drag threshold.
     */
    public float downX;
    public float downY;
    /**
     * The view position minus the raw touch point at down. Adding it to later raw points keeps the
     * grabbed spot under the finger: a view at x 300 grabbed at raw 350 gives an offset of -50, so
     * a move to raw 400 puts the view at 350.
     */
    public float offsetX;
    public float offsetY;

    // 是否在移动
    public boolean moved = false;
    public boolean released = false;
    public boolean pressed = false;
    public boolean locked = false;
    // 是否是长按移动状态
    public boolean longMoving = false;

    public SettingMenuListener menuListener;

    public final BroadFloatWindow unfoldView;
    public final ClosedBroadFloatWindow foldView;
    public final DlLiveRelayMsgView relayView;

    public final Context context;
    public final LiveFloatWindowHolder stateListener;

    /**
     * 196 dp in pixels. It is used as the window width in the horizontal clamp whether folded or
     * unfolded.
     */
    public final int collapsedWidth;
    public final int contentHeight;

    public final ListenerAdapter addViewListener;

    public LiveFloatWindow(Context context) {
        this(context, null);
    }

    /**
     * The holder and listener are created before the child views receive them. The relay strip
     * gets the initial messages before this window registers as DlLiveChat's relay listener, so
     * later messages arrive through setRelayViewMsg. Alpha is restored from the preference, which
     * defaults to level 0.
     */
    @SuppressLint("ClickableViewAccessibility")
    public LiveFloatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dl_view_live_float_window, this, true);
        contentHeight = ConstantData.DL_CONTENT_HEIGHT;
        collapsedWidth = CommonUtils.dip2px(context, 196);
        stateListener = new LiveFloatWindowHolder(this);
        addViewListener = new ListenerAdapter(this, 18);
        unfoldView = view.findViewById(R.id.unfold_view);
        unfoldView.liveController = stateListener;
        unfoldView.host = addViewListener;
        foldView = view.findViewById(R.id.fold_view);
        foldView.setOnAddNewViewListener(addViewListener);
        relayView = view.findViewById(R.id.relay_view);
        relayView.setNewData(DlLiveChat.getInstance().getInitRelayMsgs());
        DlLiveChat.getInstance().setRelayViewListener(this);
        relayView.setOnTouchListener(new DispatchingTouchListener(this, 0));
        setAlphaDegree(SPController.getInstance().getIntValue("key_live_float_alpha_degree", 0));
    }

    /**
     * A static entry point for outside callers, because setAlphaDegree is private.
     */
    public static void applyAlphaDegree(LiveFloatWindow window, int degree) {
        window.setAlphaDegree(degree);
    }

    /**
     * Level 0 gives 0.8, 1 gives 0.6, 2 gives 0.4 and 3 gives full opacity. Any other value leaves
     * the current alpha of the three views unchanged.
     */
    private void setAlphaDegree(int degree) {
        DlLiveRelayMsgView relay = relayView;
        ClosedBroadFloatWindow fold = foldView;
        BroadFloatWindow unfold = unfoldView;
        if (degree != 0) {
            if (degree == 1) {
                unfold.setAlpha(0.6F);
                fold.setAlpha(0.6F);
                relay.setAlpha(0.6F);
            } else if (degree == 2) {
                unfold.setAlpha(0.4F);
                fold.setAlpha(0.4F);
                relay.setAlpha(0.4F);
            } else if (degree == 3) {
                unfold.setAlpha(1.0F);
                fold.setAlpha(1.0F);
                relay.setAlpha(1.0F);
            }
        } else {
            unfold.setAlpha(0.8F);
            fold.setAlpha(0.8F);
            relay.setAlpha(0.8F);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Nothing is tracked while the unfolded panel is locked, but every event still goes on to
        // the children. Action codes are 0 down, 1 up, 2 move and 3 cancel.
        if (!unfoldView.locked) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        // Moves of 10 px or less on both axes count as a tap, so the position
                        // stays put.
                        if (Math.abs(event.getX() - downX) > 10F || Math.abs(event.getY() - downY) > 10F) {
                            moved = true;
                            if (pressed) {
                                setLongMoving(true);
                                float x = event.getRawX() + offsetX;
                                float y = event.getRawY() + offsetY;
                                // x is clamped to 0 through the content width minus
                                // collapsedWidth. For example, with a width of 1920 and
                                // collapsedWidth 588, x stops at 1332. The bottom limit for y
                                // depends on whether the unfolded panel is showing. The top clamp
                                // runs last, so it wins when the window is taller than the content
                                // area.
                                if (x <= 0.0F) {
                                    x = 0.0F;
                                }
                                int lx = collapsedWidth;
                                if (lx + x > ConstantData.DL_CONTENT_WIDTH) {
                                    x = ConstantData.DL_CONTENT_WIDTH - lx;
                                }
                                if (unfoldView.getVisibility() == View.VISIBLE) {
                                    if (y + getUnFoldHeight() >= ConstantData.DL_CONTENT_HEIGHT) {
                                        y = ConstantData.DL_CONTENT_HEIGHT - getUnFoldHeight();
                                    }
                                } else if (y + getFoldHeight() >= ConstantData.DL_CONTENT_HEIGHT) {
                                    y = ConstantData.DL_CONTENT_HEIGHT - getFoldHeight();
                                }
                                if (y <= 0.0F) {
                                    y = 0.0F;
                                }
                                invalidate();
                                setX(x);
                                setY(y);
                                requestLayout();
                            }
                            return super.dispatchTouchEvent(event);
                        }
                        return super.dispatchTouchEvent(event);
                    } else if (action != MotionEvent.ACTION_CANCEL) {
                        return super.dispatchTouchEvent(event);
                    }
                }
                // Up and cancel both reach here and end any drag in progress.
                released = true;
                moved = false;
                pressed = false;
                setLongMoving(false);
                return super.dispatchTouchEvent(event);
            }
            moved = false;
            released = false;
            pressed = false;
            downX = event.getX();
            downY = event.getY();
            offsetX = getX() - event.getRawX();
            offsetY = getY() - event.getRawY();
            // A task is posted 200 ms after down. Dragging in the move branch waits for pressed to
            // become true.
            postDelayed(new androidx.activity.PressCheckRunnable(this, 16), 200L);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 30 dp for the folded bar plus the current height of the relay list. getUnFoldHeight uses 234
     * dp plus the same list height.
     */
    public int getFoldHeight() {
        return CommonUtils.dip2px(getContext(), 30) + relayView.getRvHeight();
    }

    public int getUnFoldHeight() {
        return CommonUtils.dip2px(getContext(), 234) + relayView.getRvHeight();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The position is saved only while visible, so a hidden window keeps the last visible
        // position on record.
        if (getVisibility() == View.VISIBLE) {
            SPController.getInstance().setFloatVaule("key_live_float_positon_x", getX());
            SPController.getInstance().setFloatVaule("key_live_float_positon_y", getY());
        }
    }

    public void setIsUnfold(boolean isUnfold) {
        unfoldView.setIsUnfold(isUnfold);
        foldView.setIsUnfold(isUnfold);
        relayView.setUnfold(isUnfold);
        SPController.getInstance().setBooleanValue("key_live_float_menu_unfold", isUnfold);
    }

    public void setLocked(boolean isLocked) {
        locked = isLocked;
        unfoldView.setIsLocked(isLocked);
        foldView.setIsLocked(isLocked);
        relayView.setLocked(isLocked);
        // INVISIBLE rather than GONE keeps the relay strip's layout space while locked.
        relayView.setVisibility(isLocked ? View.INVISIBLE : View.VISIBLE);
    }

    public void setLongMoving(boolean isLongMoving) {
        longMoving = isLongMoving;
        unfoldView.setIsLongMoving(isLongMoving);
        foldView.setIsLongMoving(isLongMoving);
        relayView.setLongMoving(isLongMoving);
    }

    public void setOnSettingMenuListener(SettingMenuListener listener) {
        menuListener = listener;
    }

    @Override
    public void setRelayViewMsg(ArrayList newMessage) {
        if (relayView != null) {
            relayView.setNewData(newMessage);
        }
    }
}
