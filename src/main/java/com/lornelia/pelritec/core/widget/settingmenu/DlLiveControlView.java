/*
 * Shows a live-voice control icon that follows an integer liveState and works with other
 * components through intent broadcasts. A click in state 0 broadcasts the current state and
 * disables the view until an "enable" broadcast arrives. A "notify" broadcast with data 1 moves
 * the view to state 1 and arms a one-shot leave-desktop action for the next click. Receivers and a
 * main-thread handler are set up on attach and cleared on detach, and every leave-desktop request
 * goes through the SettingMenuLayout that owns the MultiDispatcher listener.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LiveStateRunnable;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.task.DlLiveChat;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.utils.GSLog;

import java.util.Map;

import app.dispatch3.MultiDispatcher;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class DlLiveControlView extends AppCompatImageView implements View.OnClickListener {

    public static final int DEFAULT_STATE = 0;
    public final Context context;
    public BroadcastReceiver enableReceiver;
    public Handler handler;
    public String gameCode;
    /**
     * Drives the icon: 0 is common, 1 is start, 2 is pause and 3 hides the view; any other value
     * leaves the resource id at 0.
     */
    public int liveState = DEFAULT_STATE;
    public SettingMenuCallback liveListener;
    public int defaultIconState = 3;
    /**
     * Set by a notify broadcast with data 1 and cleared by the next click, which then only
     * requests leaving the desktop.
     */
    public boolean pendingCallback = false;
    public BroadcastReceiver notifyReceiver;

    public DlLiveControlView(Context context) {
        this(context, null);
    }

    public DlLiveControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DlLiveControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Runs before any state has arrived, so a new view shows the state-0 common icon.
        updateIcon();
        this.setOnClickListener(this);
    }

    public final void broadcastState() {
        // The "data" extra is true for every state except 2; for example, liveState 0 sends true
        // and 2 sends false. The game code goes with it under "code".
        Intent data = new Intent("com.voice.model.live.state").putExtra("data", liveState != 2);
        data.putExtra("code", gameCode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(data);
    }

    public final void updateIcon() {
        int resid = 0;
        // Case 3 hides the view and leaves resid at 0; states 0 to 2 make the view visible again.
        switch (liveState) {
            case 0:
                resid = R.mipmap.icon_live_common;
                this.setVisibility(VISIBLE);
                break;
            case 1:
                resid = R.mipmap.icon_voice_live_start;
                this.setVisibility(VISIBLE);
                break;
            case 2:
                resid = R.mipmap.icon_voice_live_pause;
                this.setVisibility(VISIBLE);
                break;
            case 3:
                this.setVisibility(GONE);
                break;
        }
        this.setImageResource(resid);
    }

    public String getGameCode() {
        return gameCode;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reads the current live arguments on each attach, so the icon matches the state held by
        // DlLiveChat.
        setVoiceParam(DlLiveChat.getInstance().getLiveArgs());
        this.handler = new Handler(Looper.getMainLooper());
        if (enableReceiver == null) {
            enableReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Any enable broadcast re-enables the view that a state-0 click disabled,
                    // whatever its extras.
                    setEnabled(true);
                    if (intent != null && intent.getBooleanExtra("data", false)) {
                        if (liveListener != null) {
                            // The listener must be a MultiDispatcher whose holder is a
                            // SettingMenuLayout, or this cast throws.
                            SettingMenuListener menuListener = ((SettingMenuLayout) ((MultiDispatcher) liveListener).holder).settingMenuListener;
                            if (menuListener != null) {
                                ((SettingMenuActions) menuListener).leaveDesktop();
                            }
                        }
                    }
                }
            };
            LocalBroadcastManager.getInstance(context).registerReceiver(enableReceiver, new IntentFilter("com.voice.model.live.enable"));
        }
        if (notifyReceiver==null){
            notifyReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only 1 and 2 act; a missing extra reads as 0 and is ignored.
                    int data = intent.getIntExtra("data", 0);
                    if (data == 1) {
                        liveState = 1;
                        updateIcon();
                        pendingCallback = true;
                    }else if (data==2){
                        if (liveListener!=null){
                            SettingMenuListener menuListener = ((SettingMenuLayout) ((MultiDispatcher) liveListener).holder).settingMenuListener;
                            if (menuListener != null) {
                                ((SettingMenuActions) menuListener).leaveDesktop();
                            }
                        }
                    }
                }
            };
            LocalBroadcastManager.getInstance(context).registerReceiver(notifyReceiver, new IntentFilter("com.voice.model.live.notify"));
        }
    }

    @Override
    public final void onClick(View v) {
        int state = liveState;
        if (state == 0) {
            setEnabled(false);
            broadcastState();
        } else {
            // The pending action is used up here, so the next click goes on to the delayed path.
            if (pendingCallback){
                if (liveListener != null) {
                    SettingMenuListener menuListener = ((SettingMenuLayout) ((MultiDispatcher) liveListener).holder).settingMenuListener;
                    if (menuListener != null) {
                        ((SettingMenuActions) menuListener).leaveDesktop();
                    }
                }
                pendingCallback=false;
                return;
            }
            // open is true only when the icon is in the pause state.
            boolean open = state == 2;
            if (handler==null){handler = new Handler(Looper.getMainLooper());}
            // Disables the clicked view so repeated taps cannot queue more runnables during the
            // one-second delay.
            v.setEnabled(false);
            Runnable runnable = new LiveStateRunnable(1, this, v, open);
            handler.postDelayed(runnable, 1000L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Also drops the delayed click runnable, so it cannot run after the view leaves the
            // window.
            handler.removeCallbacksAndMessages(null);
        }
        setEnabled(true);
        if (enableReceiver!=null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(enableReceiver);
            enableReceiver = null;
        }
        if (notifyReceiver!=null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(notifyReceiver);
            notifyReceiver = null;
        }

    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public void setOnLiveListener(SettingMenuCallback liveListener) {
        this.liveListener = liveListener;
    }

    public void setVoiceParam(Map<String,Object> hashMap) {
        GSLog.info("social social DlLiveControlView setVoiceParam : "+(hashMap == null ? "null" : hashMap.get("live")));
        if (hashMap!=null){
            // Expects a String. For example, "2" sets state 2 and the pause icon, while null or
            // non-numeric text throws NumberFormatException, which is printed, and the previous
            // state is kept.
            String s = (String) hashMap.get("live");
            try {
                liveState = Integer.parseInt(s);
                updateIcon();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

}
