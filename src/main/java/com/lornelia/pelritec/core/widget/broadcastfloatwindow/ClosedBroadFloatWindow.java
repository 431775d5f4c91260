/*
 * Folded, single-line form of the live-chat window: it shows the latest chat message and an open
 * button that unfolds the LiveFloatWindow reached through addViewListener. While attached it sits
 * in the shared ChatConfigHolder.DEFAULT listener list, which feeds onReceive, and it removes
 * itself from that list on detach.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.task.DlLiveChat;
import com.lornelia.pelritec.core.utils.TrackUtil;

import java.util.Iterator;

import app.pelritec.input.ListenerAdapter;

public class ClosedBroadFloatWindow extends RelativeLayout implements View.OnClickListener, ChatMessageListener {
    public final Context context;
    public final TextView contentText;
    public boolean locked;
    public BroadcastTag addViewListener;

    /**
     * Gone when unfolded and visible when folded, the inverse of BroadFloatWindow.setIsUnfold.
     */
    public void setIsUnfold(boolean is) {
        setVisibility(is ? GONE : VISIBLE);
    }

    public void setIsLocked(boolean is) {
        locked = is;
    }

    public void setIsLongMoving(boolean is) {

    }

    public void setOnAddNewViewListener(BroadcastTag addViewListener) {
        this.addViewListener = addViewListener;
    }

    public ClosedBroadFloatWindow(Context context) {
        this(context, null);
    }

    public ClosedBroadFloatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.dl_broadcast_closedfloatwindow, this, true);
        ImageView openImage = findViewById(R.id.broadcast_open);
        contentText = findViewById(R.id.tv_broadcast_content);
        openImage.setOnClickListener(this);
        contentText.setOnTouchListener(new SwitchingTouchListener(this, 0));
    }
    @Override
    public final void onReceive(DlLiveChatControlView.Message message) {
        if (contentText != null) {
            contentText.setText(DlLiveChat.getInstance().getCoveredMsg(message));
        }
    }
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (contentText != null) {
            contentText.setText(ChatConfigHolder.DEFAULT.title);
        }
        ChatConfigHolder.DEFAULT.relayMessages.add(this);
    }

    @Override
    public final void onClick(View view) {
        // Clicks are ignored while the view is disabled or when no listener has been set.
        if (isEnabled() && view.getId() == R.id.broadcast_open) {
            BroadcastTag tag = addViewListener;
            if (tag != null) {
                LiveFloatWindow holder = (LiveFloatWindow) ((ListenerAdapter) tag).target;
                holder.setIsUnfold(true);
                TrackUtil.trackControlPannel(holder.getResources().getString(R.string.dl_menu_live),
                        holder.getResources().getString(R.string.dl_menu_fold_button),"124");
                // If the unfolded window would run past the bottom of the content area, it is
                // moved up. For example, contentHeight 1000, y 900 and unfold height 300 give 1200
                // > 1000, so y becomes 700; an unfold height above 1000 clamps y to 0.
                if (holder.getY() + holder.getUnFoldHeight() > holder.contentHeight) {
                    holder.invalidate();
                    holder.setX(holder.getX());
                    holder.setY(Math.max(holder.contentHeight - holder.getUnFoldHeight(), 0));
                    holder.requestLayout();
                }
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes only the first entry identical to this view and then stops, so if attach added
        // it twice without a detach, one entry remains.
        Iterator<ChatMessageListener> iterator = ChatConfigHolder.DEFAULT.relayMessages.iterator();
        while (iterator.hasNext()) {
            ChatMessageListener listener = iterator.next();
            if (listener == this) {
                iterator.remove();
                return;
            }
        }
    }
}
