/*
 * Shows a live-room panel with two swipeable tabs: a chat message list and an online-user list
 * whose tab title carries the online count. While attached, it listens on BroadcastQueue for chat
 * and online-list broadcasts, parses their JSON with a lazily created shared Gson, updates the
 * adapter data and refreshes the tab title. The mute button flips mMuteState and broadcasts the
 * new voice state, while setVoiceParam lets the host push mute and live state in. The live state
 * is kept in mLiveState so the setVisibility override can keep the panel hidden while it is "0" or
 * "3".
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.INoProguard;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.ToastUtil;
import com.lornelia.pelritec.core.widget.broadcastfloatwindow.SwitchingTabListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import app.stream.AudioEncoder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.dispatch3.MultiDispatcher;
import app.menu.controls.MultiPageAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DlLiveChatControlView extends FrameLayout implements View.OnClickListener, INoProguard {
    /**
     * Action broadcast by the mute button; its boolean "data" extra is true when voice is on, the
     * negation of mMuteState.
     */
    public static final String LIVE_MUTE = "com.voice.model.mute";
    private static final String ALERT_CONTROL = "com.voice.model.alert.live.message";
    /**
     * Chat messages arrive on this action as a JSON string under "data", which is parsed into
     * Message.
     */
    private static final String ACTION = "com.voice.model.game.message";
    /**
     * Online-list broadcasts carry a JSON array of OnlineUser under "data" and the count under
     * "num".
     */
    public static final String ONLINE_INFO = "com.voice.model.online";
    private static final String TEXT = "RC:TxtMsg";
    private static final String CUSTOM = "RC:CustomMsg";
    /**
     * Title format for the second tab; a count of 12 gives 在线(12).
     */
    private final String mOnlineInfo = "在线(%d)";
    /**
     * Set from the "num" extra and not from the list size, so it can differ from
     * mOnlineUsers.size().
     */
    public int mOnlineCount = 0;
    public static final int MEMBER_ENTER = 2;
    public static final int GIFT = 4;
    public static final int OPEN_FAN_GROUP = 8;
    public static final int FOLLOW = 11;
    public static final int ENVELOPE = 19;
    /**
     * Backing list for mOnlineAdapter; cleared and refilled on every online broadcast.
     */
    final List<OnlineUser> mOnlineUsers = new ArrayList<>();
    private TextView mTvMute;
    private RecyclerView mRvMsg;
    private Gson mGson;
    private OnlineUserAdapter mOnlineAdapter;
    private ChatMessageAdapter mMessageAdapter;
    private BroadcastReceiver mMessageReceive;
    private BroadcastReceiver mOnlineReceiver;
    private SettingMenuCallback mListener;
    private TabLayout mTabLayout;
    private ViewPager mVp;
    private String mLiveState = "";
    /**
     * Backing list for mMessageAdapter; it only grows, with one entry per accepted chat message.
     */
    List<Message> mMessages;
    final Context mContext;
    /**
     * True means muted: the button then offers to open voice and is shown unselected.
     */
    private boolean mMuteState;
    final int mWhite60 = Color.parseColor("#99ffffff");
    final int mFF9914 = Color.parseColor("#FF9914");
    final int mFFD54B = Color.parseColor("#FFD54B");


    public DlLiveChatControlView(Context context) {
        this(context, null);
    }

    public DlLiveChatControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mContext is assigned before initView because inflation and both RecyclerViews use it.
     */
    public DlLiveChatControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dl_live_chat_control, this, true);
        View tvRoom = rootView.findViewById(R.id.tv_room);
        mTvMute = rootView.findViewById(R.id.tv_mute);
        mTabLayout = rootView.findViewById(R.id.tab_layout);
        mVp = rootView.findViewById(R.id.vp);
        // Linking before the adapter is set lets the TabLayout build its tabs from the adapter set
        // in initViewPager.
        mTabLayout.setupWithViewPager(mVp);
        initViewPager();
        // Must run after mTvMute is found, because updateMuteState dereferences it.
        updateMuteState();
        // Clicks on the panel itself reach onClick but match neither id, so they are only
        // consumed.
        setOnClickListener(this);
        tvRoom.setOnClickListener(this);
        mTvMute.setOnClickListener(this);
    }

    /**
     * Page order matters: index 0 is the message list and index 1 the user list, which
     * updateTabTitle rewrites by index.
     */
    private void initViewPager() {
        ArrayList<View> list = new ArrayList<>(2);
        mRvMsg = new RecyclerView(mContext);
        initRvMsg(mRvMsg);
        list.add(mRvMsg);
        RecyclerView rvUser = new RecyclerView(mContext);
        initUserRv(rvUser);
        list.add(rvUser);
        MultiPageAdapter adapter = new MultiPageAdapter(this, list, 2);
        mVp.setAdapter(adapter);
        mTabLayout.addOnTabSelectedListener(new SwitchingTabListener(this, mVp, 1));
        // Both tabs get their view and initial colors here; updateTabView returns early on a null
        // tab.
        updateTabView(mTabLayout.getTabAt(0));
        updateTabView(mTabLayout.getTabAt(1));
    }

    private void updateTabTitle() {
        // Skips the update when the second tab does not exist yet.
        if (mTabLayout == null || mTabLayout.getTabCount() < 2) {
            return;
        }
        TabLayout.Tab tab = mTabLayout.getTabAt(1);
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        TextView msg = tab.getCustomView().findViewById(R.id.tv_title);
        // Only the text changes; the color set by updateTabView is left as it is.
        msg.setText(String.format(mOnlineInfo, mOnlineCount));
    }

    /**
     * Styles one tab: inflates its view on the first call, then sets the title color and underline
     * visibility from its selected state and picks the title text by its position.
     */
    public final void updateTabView(TabLayout.Tab tab) {
        if (tab == null) {
            return;
        }
        if (tab.getCustomView() == null) {
            // Inflated only once per tab, so repeated calls restyle the same view.
            tab.setCustomView(LayoutInflater.from(mContext).inflate(R.layout.dl_layout_voice_stream_tab, null));
        }
        TextView msg = tab.getCustomView().findViewById(R.id.tv_title);
        msg.setTextColor(tab.isSelected() ? Color.WHITE : mWhite60);
        // The first tab keeps its own text; any other shows the online count, for example
        // 在线(0) before any online broadcast.
        CharSequence contentText = tab.getPosition() == 0 ? tab.getText() : String.format(mOnlineInfo, mOnlineCount);
        msg.setText(contentText);
        tab.getCustomView().findViewById(R.id.iv_line).setVisibility(tab.isSelected() ? VISIBLE : INVISIBLE);
    }


    private void initRvMsg(RecyclerView rvMsg) {
        mMessages = new ArrayList<>();
        rvMsg.setLayoutManager(new SafeLinearLayoutManager(getContext(), 0));
        mMessageAdapter = new ChatMessageAdapter(this);
        rvMsg.setAdapter(mMessageAdapter);
    }

    private void initUserRv(RecyclerView rvUser) {
        rvUser.setLayoutManager(new SafeLinearLayoutManager(getContext(), 1));
        mOnlineAdapter = new OnlineUserAdapter(this);
        rvUser.setAdapter(mOnlineAdapter);
    }


    public boolean isMuteState() {
        return mMuteState;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Receivers are created once and reused, so re-attaching registers the same instances
        // again after onDetachedFromWindow removed them.
        if (mMessageReceive == null) {
            mMessageReceive = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveMessage(intent);
                }
            };
        }
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceive, new IntentFilter(ACTION));
        if (mOnlineReceiver == null) {
            mOnlineReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveOnlineMsg(intent);
                }
            };
        }
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mOnlineReceiver, new IntentFilter(ONLINE_INFO));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_room) {
            backRoom();
        } else if (v.getId() == R.id.tv_mute) {
            // Unmuting needs record permission; without it a toast is shown and the state, the
            // button and the broadcast are all left unchanged. The cast requires an Activity
            // context.
            if (mMuteState &&!AudioEncoder.hasRecordPermission((Activity) mContext)) {
                ToastUtil.getInstance().show(getResources().getString(R.string.dl_no_audio_perimssion));
                return;
            }
            mMuteState = !mMuteState;
            updateMuteState();
            Intent intent = new Intent(LIVE_MUTE);
            // Sends the voice-on flag, so muting (mMuteState true) sends false.
            intent.putExtra("data", !mMuteState);
            GSLog.info("social social onclick put data = " + !mMuteState);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }

    private void backRoom() {
        if (mListener != null) {
            // Requires mListener to be the MultiDispatcher whose holder is a SettingMenuLayout;
            // going back to the room leaves the desktop, skipped when that layout has no
            // settingMenuListener.
            SettingMenuListener menuListener = ((SettingMenuLayout) ((MultiDispatcher) mListener).holder).settingMenuListener;
            if (menuListener != null) {
                ((SettingMenuActions) menuListener).leaveDesktop();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Both receivers are removed on detach, pairing with their registration in
        // onAttachedToWindow.
        if (mMessageReceive != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceive);
        }
        if (mOnlineReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mOnlineReceiver);
        }
        super.onDetachedFromWindow();
    }


    public void setOnLiveListener(SettingMenuCallback listener) {
        mListener = listener;
    }

    /**
     * Lets the host set the state without the LIVE_MUTE broadcast that onClick sends.
     */
    public void setMuteState(boolean mute) {
        mMuteState = mute;
        updateMuteState();
    }

    private void updateMuteState() {
        mTvMute.setText(getContext().getString(mMuteState ? R.string.dl_social_open_voice : R.string.dl_social_close_voice));
        // Selected means voice is on.
        mTvMute.setSelected(!mMuteState);
    }

    private void onReceiveMessage(Intent intent) {
        // Ignored until mRvMsg exists, which initViewPager ensures during construction.
        if (mRvMsg != null) {
            String data = intent.getStringExtra("data");
            GSLog.info("social social onReceiveMessage data = " + data);
            try {
                Message message = parseData(data);
                Message.MessageGameContent.UserInfo userInfo = message.getContent().userInfo;
                // Messages without both a user id and a name are dropped; a missing content or
                // userInfo throws and is caught below, like malformed JSON.
                if (!TextUtils.isEmpty(userInfo.id) && !TextUtils.isEmpty(userInfo.name)) {
                    mMessages.add(message);
                    mMessageAdapter.notifyItemInserted(mMessages.size() - 1);
                }
            } catch (Exception e) {
                GSLog.info("social social onReceiveMessage e = " + e.getMessage());
                e.printStackTrace();
            } finally {
                // Runs even when parsing fails or the message is dropped, keeping the list
                // scrolled to the newest entry.
                mRvMsg.scrollToPosition(mMessages.size() - 1);
            }
        }
    }

    private void onReceiveOnlineMsg(Intent intent) {
        String data = intent.getStringExtra("data");
        // A missing "num" gives 0.
        mOnlineCount = intent.getIntExtra("num", 0);
        if (mGson == null) {
            mGson = new Gson();
        }
        List<OnlineUser> users;
        try {
            users = mGson.fromJson(data, new TypeToken<List<OnlineUser>>() {
            }.getType());
        } catch (Exception e) {
            GSLog.info("social social onReceiveOnlineMsg e = " + e.getMessage());
            return;
        }
        // Cleared after parsing, so each broadcast replaces the whole list instead of adding to
        // it.
        mOnlineUsers.clear();
        if (users != null) {
            mOnlineUsers.addAll(users);
        }
        if (mOnlineAdapter != null) {
            mOnlineAdapter.notifyDataSetChanged();
        }
        // Refreshes tab 1 with the new count; num 5 shows 在线(5).
        updateTabTitle();
    }

    /**
     * Shares the lazily created Gson with onReceiveOnlineMsg; exceptions from fromJson propagate
     * to the catch in onReceiveMessage.
     */
    private Message parseData(String data) {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson.fromJson(data, Message.class);
    }

    /**
     * Builds a mipmap name from the stage, so stage 3 looks up lv3 in the app's own package;
     * Resources.getIdentifier returns 0 when no such resource exists.
     */
    final int getFansLevelIcon(int stage) {
        String name = "lv" + stage;
        int identifer = mContext.getResources().getIdentifier(name, "mipmap", mContext.getPackageName());
        return identifer;
    }

    /**
     * Reads host values: a mute of "1" mutes, and any other value or a missing key unmutes; a live
     * of "0" or "3" hides the panel and any other String shows it. A live value that is not a
     * String leaves mLiveState and visibility as they were.
     */
    public void setVoiceParam(Map<String, Object> map) {
        GSLog.info("social social DlLiveChatControlView setVoiceParam : " + (map == null ? "null" : map.get("mute") + " , " + map.get("alert")));
        if (map == null) {
            return;
        }
        final String mute = (String) map.get("mute");
        setMuteState(TextUtils.equals(mute, "1"));
        String alert = (String) map.get("alert");
        Object stateObj = map.get("live");
        if (stateObj instanceof String) {
            // Stored before visibility changes so the setVisibility override sees the new state.
            mLiveState = (String) stateObj;
            String state = (String) stateObj;
            if (TextUtils.equals(state, "0") || TextUtils.equals(state, "3")) {
                setVisibility(GONE);
            } else {
                if (getVisibility() != VISIBLE) {
                    setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Broadcasts the alert switch state as a boolean under "data" on ALERT_CONTROL.
     */
    private void onSwitchChange(boolean on) {
        Intent intent = new Intent();
        intent.setAction(ALERT_CONTROL);
        intent.putExtra("data", on);
        GSLog.info("social social onSwitchChange data = " + on);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    /**
     * While mLiveState is "0" or "3", every request becomes GONE, so callers cannot show the panel
     * in those states.
     */
    @Override
    public void setVisibility(int visibility) {
        int target = visibility;
        if (TextUtils.equals(mLiveState, "0") || TextUtils.equals(mLiveState, "3")) {
            target = GONE;
        }
        super.setVisibility(target);
    }

    /**
     * Filled by Gson from the JSON of a chat broadcast; parseData maps objectName and content by
     * field name.
     */
    public class Message implements INoProguard {
        private String objectName;
        MessageGameContent content;

        public void setContent(MessageGameContent content) {
            this.content = content;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public MessageGameContent getContent() {
            return content;
        }

        public String getObjectName() {
            return objectName;
        }


        /**
         * Payload of a chat message; onReceiveMessage reads only userInfo from it.
         */
        public class MessageGameContent implements INoProguard {
            int type;
            int flag;
            String obj;
            String obj1;
            private String obj2;
            private String content;
            private UserInfo userInfo;

            public String getObj2() {
                return obj2;
            }

            public void setObj2(String obj2) {
                this.obj2 = obj2;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getObj1() {
                return obj1;
            }

            public void setObj1(String obj1) {
                this.obj1 = obj1;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getFlag() {
                return flag;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public String getObj() {
                return obj;
            }

            public void setObj(String obj) {
                this.obj = obj;
            }

            public String getContent() {
                return content;
            }

            public void setUserInfo(UserInfo userInfo) {
                this.userInfo = userInfo;
            }

            public UserInfo getUserInfo() {
                return userInfo;
            }


            /**
             * onReceiveMessage keeps the message only when both id and name are non-empty.
             */
            public class UserInfo implements INoProguard {
                String name;
                private String id;

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getName() {
                    return name;
                }

                public String getId() {
                    return id;
                }
            }


        }

    }

    /**
     * One element of the JSON array in an online broadcast, filled by Gson by field name.
     */
    public class OnlineUser implements INoProguard {
        int level;
        String realname;
    }
}
