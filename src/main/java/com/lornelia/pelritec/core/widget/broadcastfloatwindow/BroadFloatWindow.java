/*
 * Expanded live-broadcast control panel that floats over the game stream. It inflates its layout
 * and seeds the lock, live, mute, relay and alpha states from DlLiveChat and SPController. Each
 * button click then flips a state, swaps an icon, calls DlLiveChat or sends a broadcast, and
 * reports a tracking event. Clicks reach the surrounding LiveFloatWindow through
 * liveController.window, except the close button, which goes through host.target. The instance
 * joins the event bus at construction and leaves it on detach, so while attached it receives
 * live-state, message-text and send events on the main thread.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import org.greenrobot.eventbus.ThreadMode;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.DlLiveStateBean;
import com.lornelia.pelritec.core.bean.LiveBroadcastAction;
import com.lornelia.pelritec.core.bean.LiveBroadcastSendMsg;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.task.DlLiveChat;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.greenrobot.eventbus.EventBus;
import app.pelritec.input.ListenerAdapter;
import org.greenrobot.eventbus.Subscribe;
import app.menu.ViewTouchHandler;
import app.util.ToastHelper;
import app.stream.AudioEncoder;

public class BroadFloatWindow extends FrameLayout implements View.OnClickListener, ChatSessionTag, FloatWindowTag {
    /**
     * Lowest alpha degree, used both as the field default and as the value the bulb button wraps
     * back to.
     */
    public static final int INITIAL_STATE;
    public final Context context;
    public final ImageView homeImage;
    public final EditText msgEdit;
    public final TextView sendText;
    /**
     * Mirrors whether DlLiveChat reports STATE_LIVE_CONTINUE; the live button flips it locally and
     * setLiveState events overwrite it.
     */
    public boolean live;
    public boolean muted;
    /**
     * Persisted under key_live_float_is_locked, but honoured only while live; the constructor
     * forces it to false otherwise.
     */
    public boolean locked;
    /**
     * Opacity step from 0 to 3, persisted under key_live_float_alpha_degree and cycled by the bulb
     * button.
     */
    public int alphaDegree = INITIAL_STATE;
    public final ImageView lockImage;
    public final ImageView liveImage;
    public final ImageView voiceImage;
    public final ImageView relayImage;
    public final ImageView bulbImage;
    public final DlLiveChatControlView liveChatControl;
    static {
        INITIAL_STATE = 0;
    }

    /**
     * Visible when unfolded and gone when folded, the opposite of
     * ClosedBroadFloatWindow.setIsUnfold, so calling both with one flag shows exactly one of the
     * two views.
     */
    public void setIsUnfold(boolean is) {
        setVisibility(is ? VISIBLE : GONE);
    }

    /**
     * Forwards only to the chat control; the lock icon and the button visibilities here change
     * only through the lock click, not through this call.
     */
    public void setIsLocked(boolean is) {
        liveChatControl.setIsLocked(is);
    }
    public void setIsLongMoving(boolean is) {
        liveChatControl.setIsLongMoving(is);
    }

    public BroadFloatWindow(Context context) {
        this(context, null);
    }
    /**
     * Neither reference is assigned in this class, yet onClick reads both, so the owner must set
     * them before any click reaches onClick.
     */
    public LiveFloatWindowHolder liveController;
    public ListenerAdapter host;
    public BroadFloatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Restores the saved opacity step, defaulting to 0 when nothing is stored.
        alphaDegree = SPController.getInstance().getIntValue("key_live_float_alpha_degree", INITIAL_STATE);
        live = DlLiveChat.getInstance().getLiveState() == DlLiveChat.STATE_LIVE_CONTINUE;
        muted = DlLiveChat.getInstance().isMuteState();
        // A saved lock is dropped while not live and the stored flag is cleared too, so a later
        // live session starts unlocked.
        if (!live) {
            locked = false;
            SPController.getInstance().setBooleanValue("key_live_float_is_locked", false);
        } else {
            locked = SPController.getInstance().getBooleanValue("key_live_float_is_locked", false);
        }
        // Registration happens before the layout is inflated; the matching unregister is in
        // onDetachedFromWindow.
        EventBus.getDefault().register(this);
        LayoutInflater.from(context).inflate(R.layout.dl_broadcast_broadfloatwindow, this, true);
        LinearLayout contentLayout = findViewById(R.id.broad_content);
        ImageView closeImage = findViewById(R.id.broadcast_close);
        lockImage = findViewById(R.id.broadcast_lock);
        liveImage = findViewById(R.id.broadcast_live);
        voiceImage = findViewById(R.id.broadcast_voice);
        relayImage = findViewById(R.id.broadcast_relay);
        bulbImage = findViewById(R.id.broadcast_bulb);
        homeImage = findViewById(R.id.broadcast_home);
        liveChatControl = findViewById(R.id.dl_live_chat_control);
        msgEdit = findViewById(R.id.edt_msg);
        sendText = findViewById(R.id.tv_send);
        DLImageLoader.getInstance().displayImage(lockImage, locked ? R.mipmap.dl_broadcast_lock : R.mipmap.dl_broadcast_unlock);
        DLImageLoader.getInstance().displayImage(liveImage, live ? R.mipmap.dl_broadcast_live_close : R.mipmap.dl_broadcast_live_open);
        DLImageLoader.getInstance().displayImage(voiceImage, muted ? R.mipmap.dl_broadcast_voice_close : R.mipmap.dl_broadcast_voice_open);
        // Relay state 1 selects the start icon; any other value, including -1, selects the stop
        // icon.
        DLImageLoader.getInstance().displayImage(relayImage, getRelayState() == 1 ? R.mipmap.dl_live_relay_start : R.mipmap.dl_live_relay_stop);
        setIsLocked(locked);
        liveImage.setVisibility(locked ? GONE : VISIBLE);
        voiceImage.setVisibility(locked ? GONE : VISIBLE);
        bulbImage.setVisibility(locked ? GONE : VISIBLE);
        homeImage.setVisibility(locked ? GONE : VISIBLE);
        // Relay state -1 hides the relay button and shrinks the content area from 234dp to 200dp,
        // removing 34dp of height.
        relayImage.setVisibility(!locked && getRelayState() != -1 ? VISIBLE : GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.height = CommonUtils.dip2px(context, getRelayState() == -1 ? 200.0F : 234.0F);
        contentLayout.setLayoutParams(layoutParams);
        closeImage.setOnClickListener(this);
        lockImage.setOnClickListener(this);
        liveImage.setOnClickListener(this);
        voiceImage.setOnClickListener(this);
        relayImage.setOnClickListener(this);
        bulbImage.setOnClickListener(this);
        homeImage.setOnClickListener(this);
        sendText.setOnClickListener(this);
        msgEdit.setOnTouchListener(new ViewTouchHandler(1));
        // Registers this panel with DlLiveChat as both its send listener and its relay listener.
        DlLiveChat.getInstance().setIliveSendListener(this);
        DlLiveChat.getInstance().setRelayListener(this);
    }

    /**
     * Any LiveBroadcastAction, whatever it carries, sends the current input text on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LiveBroadcastAction(LiveBroadcastAction event) {
        sendLiveMessage();
    }

    /**
     * Sends the input text only when it is non-null and non-empty; this method does not clear the
     * field, so a second trigger sends the same text again.
     */
    public final void sendLiveMessage() {
        if (msgEdit.getText() != null) {
            if (!TextUtils.isEmpty(msgEdit.getText().toString())) {
                DlLiveChat.getInstance().sendLiveMsg(msgEdit.getText().toString());
            }
        }
    }

    private int getRelayState() {
        return DlLiveChat.getInstance().getRelayState();
    }

    /**
     * Dispatches on view id; every branch except relay and send also reports a tracking event
     * under the live-menu label with code 124.
     */
    @Override
    public final void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.broadcast_close) {
            // The close button folds the panel through the LiveFloatWindow held in host.target
            // rather than hiding this view directly.
            LiveFloatWindow holder = (LiveFloatWindow) host.target;
            holder.setIsUnfold(false);
            TrackUtil.trackControlPannel(holder.getResources().getString(R.string.dl_menu_live),
                    holder.getResources().getString(R.string.dl_menu_unfold_button), "124");
        } else if (id == R.id.broadcast_lock) {
            // Locking hides every control except the lock button itself; on unlock the relay
            // button stays hidden if the relay state is -1.
            locked = !locked;
            DLImageLoader.getInstance().displayImage(lockImage, locked ? R.mipmap.dl_broadcast_lock : R.mipmap.dl_broadcast_unlock);
            liveImage.setVisibility(locked ? GONE : VISIBLE);
            voiceImage.setVisibility(locked ? GONE : VISIBLE);
            relayImage.setVisibility(!locked && getRelayState() != -1 ? VISIBLE : GONE);
            bulbImage.setVisibility(locked ? GONE : VISIBLE);
            homeImage.setVisibility(locked ? GONE : VISIBLE);
            LiveFloatWindow holder = liveController.window;
            holder.setLocked(locked);
            TrackUtil.trackControlPannel(holder.getResources().getString(R.string.dl_menu_live),
                    holder.getResources().getString(locked ? R.string.dl_menu_lock_button : R.string.dl_menu_unlock_button), "124");
            // Persisted so a rebuilt panel restores the lock, as long as the stream is still live.
            SPController.getInstance().setBooleanValue("key_live_float_is_locked", locked);
        } else if (id == R.id.broadcast_live) {
            // The local flag flips first, then DlLiveChat is told to continue or pause to match; a
            // later DlLiveStateBean event can overwrite it.
            live = !live;
            DLImageLoader.getInstance().displayImage(liveImage, live ? R.mipmap.dl_broadcast_live_close : R.mipmap.dl_broadcast_live_open);
            DlLiveChat.getInstance().notityVoice(liveController.window.getContext(), live ? DlLiveChat.STATE_LIVE_CONTINUE : DlLiveChat.STATE_LIVE_PAUSE);
            TrackUtil.trackControlPannel(liveController.window.getResources().getString(R.string.dl_menu_live),
                    liveController.window.getResources().getString(live ? R.string.dl_menu_open_live_button : R.string.dl_menu_pause_live_button), "124");
        } else if (id == R.id.broadcast_voice) {
            // Unmuting needs record permission, and this check requires the context to be an
            // Activity; when permission is missing, a toast appears and nothing changes. Muting
            // skips the check.
            if (muted && !AudioEncoder.hasRecordPermission((Activity) context)) {
                ToastHelper.getInstance().showToast(getContext(), getResources().getString(R.string.dl_no_audio_perimssion));
                return;
            }
            muted = !muted;
            DlLiveChat.getInstance().setMuteState(muted);
            DLImageLoader.getInstance().displayImage(voiceImage, muted ? R.mipmap.dl_broadcast_voice_close : R.mipmap.dl_broadcast_voice_open);
            // Sends the new mute flag as the boolean extra data on action com.voice.model.mute
            // through LocalBroadcastManager.
            Intent it = new Intent("com.voice.model.mute");
            it.putExtra("data", muted);
            LocalBroadcastManager.getInstance(liveController.window.context).sendBroadcast(it);
            TrackUtil.trackControlPannel(liveController.window.getResources().getString(R.string.dl_menu_live),
                    liveController.window.getResources().getString(muted ? R.string.dl_menu_open_mute_button : R.string.dl_menu_close_mute_button), "124");
        } else if (id == R.id.broadcast_relay) {
            // Passes true when the relay state is 1 and false otherwise; the relay icon is not
            // changed here.
            DlLiveChat.getInstance().startGameRelay(getRelayState() == 1);
        } else if (id == R.id.broadcast_bulb) {
            // Cycles 0, 1, 2, 3 and back to 0: from 3 the increment gives 4, which the check
            // resets to 0.
            alphaDegree++;
            if (alphaDegree > 3) {
                alphaDegree = INITIAL_STATE;
            }
            SPController.getInstance().setIntValue("key_live_float_alpha_degree", alphaDegree);
            // Saved before being applied, so the next panel built restores the same step.
            LiveFloatWindow.applyAlphaDegree(liveController.window, alphaDegree);
            TrackUtil.trackControlPannel(liveController.window.getResources().getString(R.string.dl_menu_live),
                    liveController.window.getResources().getString(R.string.dl_menu_alpha_button), "124");
        } else if (id == R.id.broadcast_home) {
            LiveFloatWindow holder = liveController.window;
            SettingMenuListener listener = holder.menuListener;
            // Returning to the desktop requires the holder's menu listener to be a
            // SettingMenuActions; with no listener the click is only tracked.
            if (listener != null) {
                ((SettingMenuActions) listener).leaveDesktop();
            }
            TrackUtil.trackControlPannel(holder.getResources().getString(R.string.dl_menu_live),
                    holder.getResources().getString(R.string.dl_menu_return_room_button), "124");
        } else if (id == R.id.tv_send) {
            sendLiveMessage();
        }
    }

    /**
     * Handles a live state reported elsewhere; only the local flag and the icon are updated, not
     * DlLiveChat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("ResourceType")
    public void setLiveState(DlLiveStateBean liveState) {
        live = liveState.getState() == DlLiveChat.STATE_LIVE_CONTINUE;
        GSLog.info("updateLiveState setLiveState isContinue = " + live);
        DLImageLoader.getInstance().displayImage(liveImage, live ? R.mipmap.dl_broadcast_live_close : R.mipmap.dl_broadcast_live_open);
    }

    /**
     * Replaces the input text with the event's msg; a later send event or send click sends that
     * text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSendMsg(LiveBroadcastSendMsg sendMsgBean) {
        msgEdit.setText(sendMsgBean.getMsg());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (locked && liveController != null && liveController.window != null) {
            liveController.window.setLocked(true);
        }
    }

    /**
     * Unregisters from the event bus so a detached panel gets no more events; the DlLiveChat
     * listeners set in the constructor are not cleared here.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
