package com.lornelia.pelritec.core.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import org.greenrobot.eventbus.EventBus;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRoomRes;
import com.lornelia.pelritec.core.bean.DlLiveStateBean;
import com.lornelia.pelritec.core.bean.INoProguard;
import com.lornelia.pelritec.core.ui.gameview.IMultiPListener;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.widget.broadcastfloatwindow.DlLiveChatControlView;
import com.lornelia.pelritec.core.widget.broadcastfloatwindow.ILiveSendListener;
import com.lornelia.pelritec.core.widget.broadcastfloatwindow.IRelayListener;
import com.lornelia.pelritec.core.widget.broadcastfloatwindow.IRelayMsgListener;
import com.lornelia.pelritec.core.widget.broadcastfloatwindow.IRelayViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Process-wide hub for live chat and relay. ILiveChat calls go to the delegate set by init, and
 * room or control events go to the registered listeners. Every forward does nothing, or returns
 * null, while its target is unset. It also keeps the last known live, relay, identity and control
 * values.
 */
public class DlLiveChat implements ILiveChat,INoProguard {


    private int mUserIdentity = 0;//0普通用户，1但多主播 2多人主播
    private boolean mMuteState;//禁言 打开了语音权限 全局禁言
    private ILiveChat mILiveChat;
    private int mControlType = 0;//1 观满读主播 2操控主播 ,查看状态按钮原因的标记
    private int mClientId;
    private String mGameCode;//游戏code
    private ArrayList<DlLiveChatControlView.Message> mInitRelayMsgs;
    private Map<String,Object> mLiveArgs;
    private IMultiPListener mIMultiPListener;
    private IRelayListener mIRelayListener;
    private IRelayViewListener mIRelayViewListener;
    private IRelayMsgListener mIRelayMsgListener;
    private ILiveSendListener liveSendListener;
    private int mLiveState;
    private int mRelayState;

    public static final String LIVE_STATE = "com.voice.model.live.state";
    public static final String LIVE_MUTE = "com.voice.model.mute";
    public static int STATE_LIVE_PAUSE = 1;
    public static int STATE_LIVE_CONTINUE = 2;
    public static int STATE_LIVE_HIDE = 3;

    public static int STATE_RELAY_MSG_ADD = 1;
    public static int STATE_RELAY_MSG_AGREE = 2;
    public static int STATE_RELAY_MSG_DEL = 3;
    public static int STATE_RELAY_MSG_RECOVER = 4;

    public static int STATE_OPEN_ROOM = 0;
    private static DlLiveChat INSTANCE;
    /**
     * Created lazily once, under the class lock.
     */
    public static DlLiveChat getInstance(){
        if (null == INSTANCE){
            synchronized (DlLiveChat.class){
                if (null == INSTANCE){
                    INSTANCE = new DlLiveChat();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Replaces any earlier delegate. Passing null turns every ILiveChat call into a no-op.
     */
    public void init(ILiveChat vChat){
        mILiveChat = vChat;
    }

    @Override
    public RecyclerView.Adapter getLiveMsgAdapter(List<DlLiveChatControlView.Message> msgs) {
        return mILiveChat == null ? null : mILiveChat.getLiveMsgAdapter(msgs);
    }

    @Override
    public CharSequence getLastReceiveMsg(DlLiveChatControlView.Message msg) {
        return mILiveChat == null ? null : mILiveChat.getLastReceiveMsg(msg);
    }

    @Override
    public void startGameRelay(boolean isLocalApply) {
        if (mILiveChat!=null){
            mILiveChat.startGameRelay(isLocalApply);
        }
    }

    @Override
    public void terminateGameRelay(String roomcode) {
        if (mILiveChat!=null){
            mILiveChat.terminateGameRelay(roomcode);
        }
    }

    @Override
    public void returnGameRelay() {
        if (mILiveChat!=null){
            mILiveChat.returnGameRelay();
        }
    }

    @Override
    public void agreeGameRelay(boolean isAgree, String userId,int clientId) {
        if (mILiveChat!=null){
            mILiveChat.agreeGameRelay(isAgree,userId,clientId);
        }
    }

    @Override
    public void multiPTaskRes(String userId) {
        if (mILiveChat!=null){
            mILiveChat.multiPTaskRes(userId);
        }
    }

    @Override
    public void updateConnectState(String name, int state) {
        if (mILiveChat!=null){
            mILiveChat.updateConnectState(name,state);
        }
    }

    @Override
    public void updateClientId(int clientId) {
        if (mILiveChat!=null){
            mILiveChat.updateClientId(clientId);
        }
    }

    @Override
    public void reconnect(GStreamApp app) {
        if (mILiveChat!=null){
            mILiveChat.reconnect(app);
        }
    }

    @Override
    public void onAssistantRes(int type,int clientId) {
        if (mILiveChat!=null){
            mILiveChat.onAssistantRes(type,clientId);
        }
    }

    @Override
    public CharSequence getCoveredMsg(DlLiveChatControlView.Message msg) {
        return mILiveChat == null ? null : mILiveChat.getCoveredMsg(msg);
    }

    @Override
    public void sendLiveMsg(String msg) {
        if (mILiveChat!=null){
            mILiveChat.sendLiveMsg(msg);
        }
    }

    /**
     * Every value read here is cast to String, so these keys must hold strings. A null map stores
     * null as the live args and leaves all state fields unchanged.
     */
    public void setLiveParam(Map<String, Object> param) {
        mLiveArgs = param;
        if (param != null) {
            // Mute is on only when "mute" is exactly "1". A missing or any other value turns it
            // off.
            setMuteState(TextUtils.equals((String) param.get("mute"), "1"));
            String alert = (String)param.get("alert");
            String live = (String)param.get("live");
            String gameRelay = (String) param.get("gamerelay");
            String userIdentity = (String) param.get("userIdentity");
            String controlType = (String) param.get("controlType");
            // A single try covers all four parses, so the first non-numeric value skips the rest.
            // For example, gamerelay="x" leaves live updated but userIdentity and controlType
            // unchanged.
            try {
                // Missing or empty values keep the state already held.
                if (!TextUtils.isEmpty(live)) {
                    mLiveState = Integer.parseInt(live);
                }
                if (!TextUtils.isEmpty(gameRelay)) {
                    mRelayState = Integer.parseInt(gameRelay);
                }
                if (!TextUtils.isEmpty(userIdentity)) {
                    mUserIdentity = Integer.parseInt(userIdentity);
                }
                // 1 观满读主播 2 操控主播
                if (!TextUtils.isEmpty(controlType)) {
                    mControlType = Integer.parseInt(controlType);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新直播状态
     */
    public void updateLiveState(int liveState) {
        GSLog.info("updateLiveState liveState = " + liveState);
        mLiveState = liveState;
        // The field is set before posting, so subscribers reading getLiveState see the new value.
        EventBus.getDefault().post(new DlLiveStateBean(mLiveState));
    }

    /**
     * 设置显示游戏请求列表
     */
    public void setRelayMessages(ArrayList<DlLiveChatControlView.Message> msgs) {
        // The list is kept so a view listener registered later can fetch it through
        // getInitRelayMsgs. A listener already present gets it at once.
        mInitRelayMsgs = msgs;
        if (mIRelayViewListener != null) {
            mIRelayViewListener.setRelayViewMsg(msgs);
        }
    }

    public void setGameRelayRes(boolean relayPermiss, int clientid) {
        if (mIRelayListener!=null){
            mIRelayListener.setGameRelayRes(relayPermiss,clientid);
        }
    }

    public void relayMessage(DlLiveChatControlView.Message msg, int state, String ts) {
        if (mIRelayMsgListener!=null){
            mIRelayMsgListener.relayMessage(msg,state, ts);
        }
    }

    /**
     * Each listener slot holds one listener. Setting a new one replaces the old one, and null
     * detaches it.
     */
    public void setRelayListener(IRelayListener listener) {
        mIRelayListener = listener;
    }

    public void setRelayMsgListenr(IRelayMsgListener listener) {
        mIRelayMsgListener = listener;
    }

    public void setRelayViewListener(IRelayViewListener listener) {
        mIRelayViewListener = listener;
    }

    public void setIMultiPListener(IMultiPListener multiPListener) {
        mIMultiPListener = multiPListener;
    }

    public Map<String, Object> getLiveArgs() {
        return mLiveArgs;
    }

    public void notityVoice(Context context,int state){
        Intent intent = new Intent(LIVE_STATE);
        // "data" is true for every state except STATE_LIVE_CONTINUE, so pause, hide and any
        // unknown value all send true. The code is null until setGameCode is called.
        intent.putExtra("data",state == STATE_LIVE_CONTINUE ? false : true);
        intent.putExtra("code", mGameCode);
        // A local broadcast reaches only receivers registered in this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public int getLiveState() {
        return mLiveState;
    }

    public int getRelayState() {
        return mRelayState;
    }

    public void destroyRoom(String reason, String name) {
        if (mIMultiPListener != null){
            mIMultiPListener.destroyRoom(reason, name);
        }
    }

    public void updateRoom() {
        if (mIMultiPListener != null){
            mIMultiPListener.updateRoom();
        }
    }

    public void startRelay() {
        if (mIMultiPListener != null){
            mIMultiPListener.startRelay();
        }
    }

    public void stopRelay() {
        if (mIMultiPListener != null){
            mIMultiPListener.stopRelay();
        }
    }

    public void applayControl() {
        if (mIMultiPListener != null){
            mIMultiPListener.applayControl();
        }
    }

    public void processControl(int clientId, int control, String userId) {
        if (mIMultiPListener != null){
            mIMultiPListener.processControl(clientId, control, userId);
        }
    }

    /**
     * 操控权回收
     */
    public void retractControl(List<RtspRoomRes.ClientId> clientIds) {
        if (mIMultiPListener != null){
            mIMultiPListener.retractControl(clientIds);
        }
    }

    /**
     * 放弃操控权
     */
    public void forgoControl() {
        if (mIMultiPListener != null){
            mIMultiPListener.forgoControl();
        }
    }

    /**
     * 用户身份变更
     * @param identify 用户身份     0普通用户，1但多主播 2多人主播
     * @param controlType   控制类型     0普通用户，1 观满读主播 2操控主播
     */
    public void updateUserIdentify(int identify, int controlType) {
        // Stored before notifying, so getters called from the listener return the new values.
        mUserIdentity = identify;
        mControlType = controlType;
        if (mIMultiPListener != null){
            mIMultiPListener.updateUserIdentify(identify, controlType);
        }
    }

    public int getUserIdentity() {
        return mUserIdentity;
    }

    public int getControlType() {
        return mControlType;
    }

    public void setMuteState(boolean muteState) {
        this.mMuteState = muteState;
    }
    public boolean isMuteState() {
        return mMuteState;
    }
    public void setGameCode(String mGameCode) {
        this.mGameCode = mGameCode;
    }
    public String getGameCode() {
        return mGameCode;
    }

    public ArrayList<DlLiveChatControlView.Message> getInitRelayMsgs() {
        return mInitRelayMsgs;
    }

    public void setIliveSendListener(ILiveSendListener listener){
        liveSendListener = listener;
    }

    public void setClientId(int clientId){
        mClientId = clientId;
    }

    public int getClientId(){
        return mClientId;
    }

    public void sendLiveMsgRes(int success, String msg){
        if (liveSendListener!=null){
            liveSendListener.sendLiveMsgRes(success,msg);
        }
    }
}
