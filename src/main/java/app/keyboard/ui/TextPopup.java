/*
 * A text bubble popup: the base class inflates the bubble layout, this class finds its text view,
 * and setText fills it. calculatePosition returns screen coordinates that place the bubble above
 * an anchor view, for use with showAtLocation.
 */
package app.keyboard.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;

/**
 * 文本提示气泡弹窗。
 * 用于显示键盘相关的简短文本消息。
 */
public class TextPopup extends BasePopup {
    public final Context context;
    public View popupView;
    public TextView textView;

    public TextPopup(Context context, int width, int height) {
        super(context, R.layout.dl_pop_keyboard_text, width, height);
        this.context = context;
        initContentView();
    }

    public void initContentView() {
        popupView = getContentView();
        if (popupView == null) return;
        textView = popupView.findViewById(R.id.dl_pop_text);

    }


    public int[] calculatePosition(View anchor) {
        int[] location = new int[2];
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        int anchorHeight = anchor.getHeight();
        // If the content view is missing, nothing is measured and the popup height counts as 0.
        if (popupView != null) {
            popupView.measure(anchor.getWidth(), anchorHeight);
        }

        int popupHeight = popupView == null ? 0 : popupView.getMeasuredHeight() + CommonUtils.dip2px(context, 10);
        int extraMargin = CommonUtils.dip2px(context, 20);
        // Example: an anchor top at y=500, a measured height of 60, and a display where 10dp and
        // 20dp are 30 and 60 px give y = 500 - 90 - 60 = 350, with x left at the anchor's left
        // edge.
        int y = anchorLocation[1] - popupHeight - extraMargin;
        int x = anchorLocation[0];
        location[0] = x;
        location[1] = y;
        return location;
    }

    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

}
