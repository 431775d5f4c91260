/*
 * One listener object for several roles of the game screen, chosen by kind and working on the
 * object kept in target (each method casts target to the type its role needs):
 * - 10, a gallery page's PhotoView tap (target MultiPageAdapter): tells the adapter's owner.
 * - 12, gyroscope moves (target the game view's InputHelper): moves the cursor and sends the position.
 * - 17, the key sender of the virtual keyboard and the combo-key queue (target GamePresenter):
 *   keys, mouse buttons, scroll, combo steps and rocker angles go to the presenter's
 *   InputHelper.
 * - 18, the live window's fold/unfold tag (target LiveFloatWindow): only carries the window.
 * - 19, the discount-period reply of a time pack (target PackTimeView).
 * - 20, drag state of the settings menu rows (target SettingMenuLayout).
 * - 23, "load more" of the saved-keyboard list (target SaveKeyboardConfigDialog).
 * The keyboard list picker (kind 11, target GameView) calls showKeyboardForBean.
 */
package app.pelritec.input;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.lornelia.base.ActivityMgr;
import com.lornelia.base.widget.photoview.OnViewTapListener;
import com.lornelia.pelritec.core.api.listener.OnServerSwitchListener;
import com.lornelia.pelritec.core.binding.helper.GyroscopeManager;
import com.lornelia.pelritec.core.binding.helper.InputHelper;
import com.lornelia.pelritec.core.binding.input.KeyboardTranslator;
import com.lornelia.pelritec.core.io.ResponseBean;
import com.lornelia.pelritec.core.ui.gameview.GamePresenter;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.lornelia.pelritec.core.utils.CommonTaskUtils;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.widget.broadcastfloatwindow.BroadcastTag;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.PackTimeView;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuLayout;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SaveKeyboardConfigDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SwitchKeyboardsDlg;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.VirtualKeyboardCall;
import com.quariza.cloudgames.community.components.bean.CommonErrRes;
import com.quariza.cloudgames.community.components.bean.ServerSwitchRes;

import androidx.recyclerview.widget.RecyclerView;

import com.recyclerview.listener.OnItemDragListener;

import app.combo.AngleCallback;
import app.floatingmenu.GalleryPagerAdapter;
import app.menu.controls.MultiPageAdapter;
import app.session.dialog.RechargeDialog;
import app.toast.ToastController;

public final class ListenerAdapter implements GyroscopeManager.OnGyroscopeMoveListener, VirtualKeyboardCall, OnViewTapListener,
        AngleCallback, BroadcastTag, OnServerSwitchListener, OnItemDragListener {

    public final Object target;
    public final int kind;

    /** Role 19: whether the recharge opened for the last failed reply keeps the pending order. */
    public boolean rechargePending;

    public ListenerAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // ---- 10: gallery page tap ----

    @Override
    public void onViewTap(View view, float x, float y) {
        ((GalleryPagerAdapter.TapListener) ((MultiPageAdapter) target).owner).onTap();
    }

    // ---- 12: gyroscope moves ----

    @Override
    public void mouseMoved(float xDirection, float yDirection) {
        sendTouchPosition(xDirection, yDirection);
    }

    /**
     * Moves both cursor views by the delta (clamped to the stream area) and sends the scaled
     * remote position together with the delta.
     */
    public void sendTouchPosition(float dx, float dy) {
        InputHelper handler = (InputHelper) target;
        int[] position = handler.setCursor(dx, dy, true);
        handler.mConn.sendRepairMouseMove(handler.getRenderScaleData(true, position[0]),
                handler.getRenderScaleData(false, position[1]), 8, false, dx, dy);
    }

    // ---- 17: virtual keyboard and combo keys ----

    private InputHelper input() {
        return ((GamePresenter) target).getStreamController();
    }

    @Override
    public void onKey(Integer key, boolean isDown) {
        InputHelper handler = input();
        if (key == null || handler == null) {
            return;
        }
        // keyboardEvent translates the Android key code and keeps the modifier state.
        handler.keyboardEvent(isDown, key.shortValue());
    }

    /**
     * A key code given as text: a number is an Android key code, anything else a gamepad key
     * name.
     */
    public void onKeyEvent(String code, boolean isDown) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (CommonUtils.isNum(code)) {
            onKey(Integer.parseInt(code), isDown);
        } else {
            onHandleKey(code, isDown);
        }
    }

    @Override
    public void onHandleKey(String code, boolean isDown) {
        InputHelper handler = input();
        if (handler != null) {
            handler.sendHandKey(code, isDown);
        }
    }

    @Override
    public void onAngle(double angle, float radius, int direction) {
        InputHelper handler = input();
        if (handler != null) {
            handler.sendHandAngle(angle, radius, direction);
        }
    }

    public void sendRockerAxis(double angle, float radius, int rockerType) {
        onAngle(angle, radius, rockerType);
    }

    /** keyAction 1 sends a key, 2 a mouse button and 3 a scroll step; other values are ignored. */
    @Override
    public void onComboKey(String importKey, Integer code, boolean isDown, int keyAction) {
        InputHelper handler = input();
        if (handler == null || code == null) {
            return;
        }
        GSLog.info("vkvkvk onCombokey : " + importKey + " , " + code + " , " + isDown + " , " + keyAction);
        // the combo's own steps go out without the interrupt a user's key posts (as GameViewP's onComboKey)
        if (keyAction == 1) {
            short key = KeyboardTranslator.translate(code.shortValue());
            if (key != 0 && !handler.handleSpecialKeys(key, isDown)) handler.sendKeyboardInput(key, (byte) (isDown ? 3 : 4), false);
        } else if (keyAction == 2) {
            handler.sendMouseButton(isDown, code.byteValue(), -1f, -1f, false);
        } else if (keyAction == 3) {
            handler.sendMouseScroll(code.byteValue(), false);
        }
    }

    @Override
    public void sendComboKey(String keyName, int keyCode, boolean pressed, int keyType) {
        onComboKey(keyName, keyCode, pressed, keyType);
    }

    @Override
    public void onMouseMove(boolean absolute, float x, float y) {
        if (absolute) {
            GSLog.info("vkvkvk onMouseMove isDown = true , " + x + " , " + y);
        }
    }

    @Override
    public void onMouseScroll(byte scroll) {
        InputHelper handler = input();
        if (handler != null) {
            handler.sendMouseScroll(scroll, true);
        }
    }

    @Override
    public void onMouse(Byte which, boolean isDown) {
        InputHelper handler = input();
        if (which == null || handler == null) {
            return;
        }
        handler.mouseButtonEvent(which, isDown);
    }

    @Override
    public void openConfigKeyboard() {
        ((GamePresenter) target).getGameViewInterface().showVirtualMainFragment();
    }

    /** Lists the keyboards a switch key can change to. */
    @Override
    public void onSwitchKey(KeyConfig keyConfig) {
        if (keyConfig == null) {
            return;
        }
        SwitchKeyboardsDlg dlg = new SwitchKeyboardsDlg(((GamePresenter) target).getActivity());
        dlg.showSwitchKeyBoardDialog(keyConfig.getSwitchKeyboards());
    }

    // ---- 11: the keyboard list picker (target GameView) ----

    /**
     * Opens the chosen keyboard on the game view's panel: use is the panel's entry type (6 edit,
     * 7 use ...), keyId the open-from tag.
     */
    public void showKeyboardForBean(Object bean, KeysInfo keysInfo, int use, String keyId) {
        GameView gameView = (GameView) target;
        KeyboardInfo info = bean instanceof KeyboardInfo ? (KeyboardInfo) bean : null;
        gameView.showCustomGameboard(use, info, keysInfo, keyId, false);
    }

    // ---- 19: time-pack discount reply ----

    /**
     * A success with code 200 toasts the server's message and closes the floating menu. Any other
     * reply shows the message (or the raw response) with both buttons and turns the confirm
     * button into recharge (packType 3); codes 100039 and 100040 open the recharge prompt instead,
     * 100039 keeping the pending order for the recharge.
     */
    @Override
    public void onServerSwitch(boolean success, ResponseBean<ServerSwitchRes> result, String originReponse, CommonErrRes errorRes) {
        final PackTimeView view = (PackTimeView) target;
        if (success && result != null && result.getCode() == 200) {
            ToastController.getInstance().show2(view.getContext(), CommonUtils.replaceSDKMsg(result.getMsg()));
            view.menuCallback.dismissFloatMenu();
            return;
        }
        String msg = result != null && !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : originReponse;
        rechargePending = false;
        if (errorRes != null && (errorRes.getCode() == 100039 || errorRes.getCode() == 100040)) {
            rechargePending = errorRes.getCode() == 100039;
            if (view.rechargeDialog == null) {
                view.rechargeDialog = new RechargeDialog(view.getContext(), () -> {
                    Activity activity = ActivityMgr.getInstance().getCurrentActiviy();
                    CommonTaskUtils.doRecharge(activity, "4", view.pageListener.getProductCode(),
                            view.pageListener.getAbPage(), rechargePending);
                });
            }
            view.rechargeDialog.showRecharge(msg, "", "");
            return;
        }
        view.packType = 3;
        view.showTips(msg, true);
    }

    // ---- 20: settings menu row drag ----

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        ((SettingMenuLayout) target).menuAdapter.dragging = true;
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        ((SettingMenuLayout) target).menuAdapter.dragging = false;
    }

    // ---- 23: saved keyboards, next page ----

    public void onLoadMoreRequested() {
        ((SaveKeyboardConfigDialog) target).loadMyConfigs(false);
    }
}
