/*
 * Shows the live-chat messages of a DlLiveChatControlView, one TextView per message, reading the
 * view's message list, context and colour fields directly. Each row's text is built from the
 * message's object name and, for custom messages, its content type. Colour spans mark the user
 * name and the rest of the line. The adapter keeps no copy of the list, so counts and bindings
 * read chatView.mMessages at the moment RecyclerView asks.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;

/**
 * 直播聊天信息
 */
public final class ChatMessageAdapter extends RecyclerView.Adapter {

  public final DlLiveChatControlView chatView;

  public ChatMessageAdapter(DlLiveChatControlView chatView) {
      this.chatView = chatView;
  }

  @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Rows are built in code with no layout file: 9 sp text (setTextSize with a bare number uses
    // sp), 6 px of extra line spacing, and white text.
    TextView mTextView = new TextView(chatView.mContext);
    mTextView.setTextSize(9);
    mTextView.setLineSpacing(6, 1.0f);
    mTextView.setTextColor(Color.WHITE);
    RecyclerView.LayoutParams params =
        new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    params.topMargin = CommonUtils.dp2px(chatView.getContext(), 4);
    mTextView.setLayoutParams(params);
    return new MessageViewHolder(mTextView);
  }

  @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    View mv = ((MessageViewHolder) holder).itemView;
    // Only TextView rows are bound, and onCreateViewHolder only ever creates TextView rows.
    if (mv instanceof TextView) {
        TextView mTextView = (TextView) mv;
        DlLiveChatControlView.Message message = (DlLiveChatControlView.Message) chatView.mMessages.get(position);
        DlLiveChatControlView.Message.MessageGameContent.UserInfo info = message.getContent().getUserInfo();
        String objectName = message.getObjectName();
        // Object names other than the two handled here, and custom types other than 2, 4, 8, 11
        // and 19, leave the row's text empty.
        mTextView.setText("");
        switch (objectName) {
            case "RC:TxtMsg":
                String content = message.getContent().getContent();
                String userName = info.getName();
                // For the name "Ann" and the content "hi", the text becomes "Ann : hi", and
                // positions 0 to 3 get mWhite60.
                userName = userName + " : " + content;
                SpannableString spannableString = new SpannableString(userName);
                spannableString.setSpan(new ForegroundColorSpan(chatView.mWhite60), 0,
                        info.getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mTextView.setText(spannableString);
                break;
            case "RC:CustomMsg":
                SpannableString spannableString1;
                switch (message.content.type) {
                    case 2:
                        String entry = String.format(chatView.getContext().getString(R.string.dl_social_entry_room) , info.name);
                        spannableString1 = new SpannableString(entry);
                        // Colours the first name-length characters of the formatted entry text.
                        spannableString1.setSpan(new ForegroundColorSpan(chatView.mWhite60), 0, info.name.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        mTextView.setText(spannableString1);
                        break;
                    case 4:
                        String sendStr = String.format(chatView.getContext().getString(R.string.dl_social_give_gifts) , info.name ,message.content.obj1);
                        SpannableString sf=new SpannableString(sendStr);
                        // Splits at name length plus 2: for "Ann", positions 0 to 5 get mWhite60
                        // and 5 to the end get mFF9914.
                        sf.setSpan(new ForegroundColorSpan(chatView.mFF9914),info.name.length() + 2,sf.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        sf.setSpan(new ForegroundColorSpan(chatView.mWhite60),0,info.name.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        mTextView.setText(sf);
                        break;
                    case 19: //直播红包
                        // A flag of 1 selects the super variant; both strings put two characters
                        // and a space before the name.
                        String textMessage = message.content.flag == 1 ? //是否是超级红包
                            "感谢 " + info.name + " 发的超级红包,准备拼手速中~" : "感谢 " + info.name + " 发的红包,准备拼手速啦~";
                        SpannableString spannableString4 = new SpannableString(textMessage);
                        // Positions 0 to 2, and name length plus 2 to the end, get #ffdc68, while
                        // 3 to name length plus 3 get white; for "Ann" that is 0 to 2, 5 to the
                        // end and 3 to 6.
                        spannableString4.setSpan(new ForegroundColorSpan(Color.parseColor("#ffdc68")), 0,
                                2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString4.setSpan(new ForegroundColorSpan(Color.parseColor("#ffdc68")),
                                info.name.length() + 2, spannableString4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString4.setSpan(new ForegroundColorSpan(Color.WHITE), 3,
                                info.name.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTextView.setText(spannableString4);
                        break;
                    case 8:
                        String reported = String.format(chatView.getContext().getString(R.string.dl_social_congratulations_tomember) , info.name ,message.content.obj);
                        SpannableString spannableString5 = new SpannableString(reported);
                        // Uses the same span positions as type 19, with mFFD54B on the formatted
                        // string.
                        spannableString5.setSpan(new ForegroundColorSpan(chatView.mFFD54B) , 0 , 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString5.setSpan(new ForegroundColorSpan(chatView.mFFD54B) , info.name.length() + 2 , spannableString5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString5.setSpan(new ForegroundColorSpan(Color.WHITE) , 3 , info.name.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTextView.setText(spannableString5);
                        break;
                    case 11:
                        String obj1 = message.content.obj1;
                        String startGame = obj1 + " 关注了 你";
                        // For obj1 "Bo" the text is "Bo" followed by the fixed suffix, and
                        // positions 3 to 6 cover the three characters after the first space.
                        int length = obj1.length();
                        SpannableString spannableString6 = new SpannableString(startGame);
                        spannableString6.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD54B")),length + 1 , length + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//+1是为了去除 obj1后的空格
                        mTextView.setText(spannableString6);
                        break;
                }
                break;
        }
    }
  }

  /**
   * Must match the list that onBindViewHolder indexes, so any change to that list has to be
   * followed by an adapter notification.
   */
  @Override public final int getItemCount() {
      return chatView.mMessages.size();
  }
}
