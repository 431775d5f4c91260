/*
 * A floating chat panel with two pages: a live message list and an online user list. A tab strip
 * switches between them, and its custom tab views show an icon; the second tab also shows the
 * formatted online count. On attach the view joins the relay list in ChatConfigHolder.DEFAULT, so
 * parsed chat messages arrive through onReceive, are appended and scrolled to. It also registers
 * its own receiver for online-user broadcasts, which replace the user list and refresh the count.
 * Detach undoes both. The lock and long-move flags gate touch dispatch and pager swiping, and a
 * live state of "0" from setVoiceParam forces the view GONE.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.INoProguard;
import com.lornelia.pelritec.core.task.DlLiveChat;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.menu.controls.MultiPageAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DlLiveChatControlView extends FrameLayout implements ChatMessageListener, INoProguard {

    public static final String TEXT = "RC:TxtMsg";// 文字消息
    public static final String CUSTOM = "RC:CustomMsg";
    public static final int MEMBER_ENTER = 2;//进入直播间提醒
    public static final int GIFT = 4;
    public static final int FOLLOW = 11;
    public static final int OPEN_FAN_GROUP = 8;
    public static final int ENVELOPE = 19;
    private RecyclerView mRvMsg;
    private TabLayout mTabLayout;
    private OnlineUserAdapter mOnlineAdapter;
    private RecyclerView.Adapter mMessageAdapter;
    /**
     * The backing list is shared with mMessageAdapter. onReceive appends here and then notifies
     * the adapter of the new last index, so adapter positions stay in step only while items are
     * added this way.
     */
    private List<Message> mMessages;
    /**
     * The action broadcast by onSwitchChange, carrying the mute choice as a boolean "data" extra.
     */
    private static final String ALERT_CONTROL = "com.voice.model.alert.live.message";

    /**
     * The action this view listens for. Its intent carries a JSON user list in "data" and the
     * total count in "num".
     */
    public static final String ONLINE_INFO = "com.voice.model.online";

    public static final String LIVE_MUTE = "com.voice.model.mute";

    final Context mContext;

    /**
     * The last "num" value received, or 0 when that extra is absent. It is read only through
     * getOnlineInfo.
     */
    private int mOnlineCount = 0;
    final List<OnlineUser> mOnlineUsers = new ArrayList<>();

    /**
     * Created lazily and then shared by parseData and onReceiveOnlineMsg.
     */
    private Gson mGson;
    private boolean mMuteState;

    private ScrollerableVp mVp;

    /**
     * Stays empty until setVoiceParam supplies a String "live" value. While it equals "0",
     * setVisibility forces GONE.
     */
    private String mLiveState = "";
    private BroadcastReceiver mMessageReceive;
    private BroadcastReceiver mOnlineReceiver;
    /**
     * Both flags are read by dispatchTouchEvent. mIsLongMoving is also mirrored into the pager's
     * scroll switch.
     */
    boolean mIsLongMoving;
    boolean mIsLocked;

    /**
     * Builds a resource name from the level and looks it up among the app's mipmaps, for example
     * level 3 gives "lv3". getIdentifier returns 0 when no such resource exists.
     */
    final int getFansLevelIcon(int level) {
        String icon = "lv" + level;
        return mContext.getResources().getIdentifier(icon, "mipmap", mContext.getPackageName());
    }

    /**
     * Below 1000 the exact count is shown, e.g. 999 gives "(999)". From 1000 up the count is
     * divided by 1000 with one decimal, e.g. 1540 gives "(1.5k)". The default locale picks the
     * decimal separator.
     */
    public final String getOnlineInfo() {
        if (mOnlineCount < 1000) {
            return String.format("(%d)", mOnlineCount);
        } else {
            return String.format("(%.1fk)", mOnlineCount / 1000f);
        }
    }

    public DlLiveChatControlView(Context context) {
        this(context, null);
    }

    public DlLiveChatControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. mContext must be set before initView, because inflation and child
     * setup read it.
     */
    public DlLiveChatControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * The message list is created here and handed to the adapter from DlLiveChat, so the adapter
     * and onReceive work on the same list instance.
     */
    private void initRvMsg(RecyclerView rvMsg) {
        mMessages = new ArrayList<>();
        rvMsg.setLayoutManager(new ModeLinearLayoutManager(this, 0));
        mMessageAdapter = DlLiveChat.getInstance().getLiveMsgAdapter(mMessages);
        rvMsg.setAdapter(mMessageAdapter);
    }

    private void initUserRv(RecyclerView rv) {
        rv.setLayoutManager(new ModeLinearLayoutManager(this, 1));
        mOnlineAdapter = new OnlineUserAdapter(this);
        rv.setAdapter(mOnlineAdapter);
    }

    /**
     * While locked, every touch is refused before it reaches the children, except during a long
     * move, so only dragging keeps getting events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mIsLocked && !mIsLongMoving) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isMuteState() {
        return mMuteState;
    }

    /**
     * The shared game-message receiver is created once per ChatState and is not unregistered by
     * this class. This view joins relayMessages on every attach, and its own online receiver
     * instance is reused but registered again on each attach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ChatState chatState = ChatConfigHolder.DEFAULT;
        // the shared game message receiver is registered only once
        if (chatState.receiver == null) {
            chatState.receiver = new LiveDataKitReceiver(chatState);
            LocalBroadcastManager.getInstance(mContext).registerReceiver(chatState.receiver, new IntentFilter("com.voice.model.game.message"));
        }
        chatState.relayMessages.add(this);
        // The instance is kept in a field so that onDetachedFromWindow can unregister exactly the
        // receiver registered here.
        if (mOnlineReceiver == null) {
            mOnlineReceiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    DlLiveChatControlView.this.onReceiveOnlineMsg(intent);
                }
            };
        }
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mOnlineReceiver, new IntentFilter(ONLINE_INFO));
    }

    @Override
    public void onDetachedFromWindow() {
        if (mOnlineReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mOnlineReceiver);
        }
        // The comparison is by identity and stops after the first match, so one attach's entry is
        // removed per detach.
        Iterator iterator = ChatConfigHolder.DEFAULT.relayMessages.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == this) {
                iterator.remove();
                break;
            }
        }
        super.onDetachedFromWindow();
    }

    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dl_broadcast_live_chat_control, this, true);
        mTabLayout = rootView.findViewById(R.id.tab_layout);
        mVp = rootView.findViewById(R.id.vp);
        mTabLayout.setupWithViewPager(mVp);
        initViewPager();
    }

    /**
     * Page order matters: index 0 is the message list and index 1 the online users. updateTabView
     * and updateTabTitle treat position 1 as the online tab.
     */
    private void initViewPager() {
        ArrayList<View> contents = new ArrayList<>(2);
        mRvMsg = new RecyclerView(mContext);
        initRvMsg(mRvMsg);
        contents.add(mRvMsg);
        RecyclerView onlineUserRv = new RecyclerView(mContext);
        initUserRv(onlineUserRv);
        contents.add(onlineUserRv);
        mVp.setAdapter(new MultiPageAdapter(this, contents, 1));
        // The listener in mode 0 routes selection changes back to this class's single-argument
        // updateTabView.
        mTabLayout.addOnTabSelectedListener(new SwitchingTabListener(this, mVp, 0));
        // Both tabs are set up with inited true, so building the custom views fires no tracking
        // event.
        updateTabView(mTabLayout.getTabAt(0), true);
        updateTabView(mTabLayout.getTabAt(1), true);

    }

    /**
     * Called from the tab listener and passes inited false, so only user tab switches are tracked.
     */
    final void updateTabView(TabLayout.Tab tab) {
        updateTabView(tab, false);
    }

    /**
     * Each broadcast replaces the whole user list rather than merging. The displayed count comes
     * from "num", not from the list size.
     */
    private void onReceiveOnlineMsg(Intent intent) {
        String info = intent.getStringExtra("data");
        mOnlineCount = intent.getIntExtra("num", 0);
        if (mGson == null) {
            mGson = new Gson();
        }
        List<OnlineUser> users;
        try {
            users = mGson.fromJson(info, new TypeToken<List<OnlineUser>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mOnlineUsers.clear();
        if (users != null) {
            mOnlineUsers.addAll(users);
        }
        if (mOnlineAdapter != null) {
            mOnlineAdapter.notifyDataSetChanged();
        }
        updateTabTitle();
    }

    private void onSwitchChange(boolean isMuted) {
        Intent intent = new Intent();
        intent.setAction(ALERT_CONTROL);
        intent.putExtra("data", isMuted);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Parses one message JSON string with the lazily created Gson. Fields missing from the JSON
     * stay null or 0.
     */
    private Message parseData(String message) {
        if (mGson == null) {
            mGson = new Gson();
        }
        Message messageBean = mGson.fromJson(message, Message.class);
        return messageBean;
    }

    /**
     * Only the second tab's count text is refreshed. A tab without a custom view is left alone, so
     * this does nothing before updateTabView has inflated it.
     */
    private void updateTabTitle() {
        if (mTabLayout != null && mTabLayout.getTabCount() >= 2) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(1);
            if (tabAt != null && tabAt.getCustomView() != null) {
                TextView tvOnline = tabAt.getCustomView().findViewById(R.id.tv_online);
                tvOnline.setText(getOnlineInfo());
            }
        }
    }

    /**
     * The custom view is inflated once per tab, and the icon background is set only when none is
     * present. The selected state is refreshed on every call, and the first tab's count text is
     * always empty.
     */
    private void updateTabView(TabLayout.Tab tab, boolean inited) {
        if (tab != null) {
            if (tab.getCustomView() == null) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.dl_broadcast_layout_voice_stream_tab, null);
                tab.setCustomView(view);
            }
            TextView tvOnline = tab.getCustomView().findViewById(R.id.tv_online);
            tvOnline.setText(tab.getPosition() == 0 ? "" : getOnlineInfo());
            ImageView ivTitle = tab.getCustomView().findViewById(R.id.iv_title);
            if (ivTitle.getBackground() == null) {
                ivTitle.setBackgroundResource(tab.getPosition() == 0 ? R.drawable.dl_broadcast_info : R.drawable.dl_broadcast_online);
            }
            ivTitle.setSelected(tab.isSelected());
            // Tracking runs only for user-driven selection changes. It reports the live menu name
            // and the name of the chosen tab's button.
            if (!inited) {
                String live = getResources().getString(R.string.dl_menu_live);
                String button = tab.getPosition() == 0 ? getResources().getString(R.string.dl_menu_info_button) : getResources().getString(R.string.dl_menu_online_button);
                TrackUtil.trackControlPannel(live, button, "124");
            }
        }
    }

    /**
     * Null messages are dropped. Otherwise the message is appended, the adapter is told about the
     * new last index, and the list scrolls there so the newest message stays visible. For example,
     * with 5 messages the new one lands at index 5.
     */
    @Override
    public void onReceive(Message bean) {
        if (bean == null) {

            return;
        }
        mMessages.add(bean);
        mMessageAdapter.notifyItemInserted(mMessages.size() - 1);
        mRvMsg.scrollToPosition(mMessages.size() - 1);
    }

    public void setIsLocked(boolean isLocked) {
        mIsLocked = isLocked;
    }

    /**
     * Pager swiping is turned off for the whole long move, so a horizontal drag moves the window
     * instead of changing the page.
     */
    public void setIsLongMoving(boolean isLongMoving) {
        mIsLongMoving = isLongMoving;
        mVp.setCanScroll(!isLongMoving);
    }

    /**
     * Any requested visibility is overridden to GONE while mLiveState is "0", including the
     * VISIBLE set from setVoiceParam.
     */
    @Override
    public void setVisibility(int visibility) {
        boolean inVisibleForNoLive = TextUtils.equals(mLiveState, "0");
        super.setVisibility(inVisibleForNoLive ? GONE : visibility);
    }

    /**
     * A null map is ignored, and only a String under "live" changes the view. Other value types
     * leave mLiveState and the visibility as they were.
     */
    public void setVoiceParam(Map<String, Object> data) {
        if (data == null) {

            return;
        }
        Object mute = data.get("mute");
        String alert = (String) data.get("alert");
        Object liveState = data.get("live");
        if (liveState instanceof String) {
            mLiveState = (String) liveState;
            // "0" hides the view and stops. Any other string shows it again if it is currently
            // hidden.
            if (TextUtils.equals(mLiveState, "0")) {
                setVisibility(GONE);
                return;
            } else if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
        }
    }

    /**
     * One online user, filled by Gson from the ONLINE_INFO "data" JSON. Field names must match the
     * JSON keys.
     */
    public static class OnlineUser implements INoProguard {
        String realname;
        String avatar;
        int level;

        public String getAvatar() {
            return avatar;
        }

        public int getLevel() {
            return level;
        }

        public String getRealname() {
            return realname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }

    /**
     * A chat message filled by Gson in LiveDataKitReceiver and parseData. Its fields and nested
     * types mirror the JSON keys of the broadcast payload.
     */
    public static class Message implements INoProguard {
        private MessageGameContent content;
        private String objectName;

        public MessageGameContent getContent() {
            return content;
        }

        public String getObjectName() {
            return objectName;
        }

        public void setContent(MessageGameContent content) {
            this.content = content;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public static class MessageGameContent implements INoProguard {
            private String content;
            private int flag;
            private String obj;
            private String obj1;
            private String obj2;
            private int type;
            private UserInfo userInfo;

            public String getContent() {
                return content;
            }

            public int getFlag() {
                return flag;
            }

            public String getObj() {
                return obj;
            }

            public String getObj1() {
                return obj1;
            }

            public String getObj2() {
                return obj2;
            }

            public int getType() {
                return type;
            }

            public UserInfo getUserInfo() {
                return userInfo;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public void setObj(String obj) {
                this.obj = obj;
            }

            public void setObj1(String obj1) {
                this.obj1 = obj1;
            }

            public void setObj2(String obj2) {
                this.obj2 = obj2;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUserInfo(UserInfo userInfo) {
                this.userInfo = userInfo;
            }

            public static class UserInfo implements INoProguard {
                private String extra;
                private String id;
                private String name;

                public String getExtra() {
                    return extra;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public void setExtra(String extra) {
                    this.extra = extra;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
