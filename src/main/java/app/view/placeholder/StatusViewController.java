/*
 * Swaps a view for placeholder screens: a loading view, or one shared message layout for empty,
 * error and no-network states. Each message state falls back to a default string when tips is null
 * or empty, and sets a click handler only if one is given. Every placeholder is freshly inflated
 * and displayed through the ViewWrapper, and restore puts the original view back in its place.
 */
package app.view.placeholder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.DLImageLoader;

/**
 *
 * # 状态的 控制器
 *
 */

public class StatusViewController {

    public ViewWrapper wrapper;

    public StatusViewController(View view) {
        // Uses ViewWrapperImpl, which records the view's parent, index and layout params on the
        // first display.
        this(new ViewWrapperImpl(view));
    }

    public StatusViewController(ViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public void restore() {
        wrapper.showOriginal();
    }

    @SuppressLint("ResourceType")
    public void showMessage(String tips, View.OnClickListener listener) {
        // Each call inflates a new placeholder rather than reusing an earlier one.
        View placeholderView = wrapper.inflate(R.layout.dl_layout_common_message);

        TextView tv_message_info = placeholderView.findViewById(R.id.tv_message_info);
        // TextUtils.isEmpty treats both null and "" as empty, so either selects the default
        // empty-state string.
        if (!TextUtils.isEmpty(tips)) {
            tv_message_info.setText(tips);
        } else {
            String remindInfo = wrapper.getContext().getResources().getString(R.string.dl_common_empty_msg);
            tv_message_info.setText(remindInfo);
        }

        ImageView imgProblem = placeholderView.findViewById(R.id.iv_message);
        // The empty, error and no-network states all show this same drawable; only the text
        // differs.
        DLImageLoader.getInstance().displayImage(imgProblem, R.drawable.dl_ic_exception);
        // No handler is set when listener is null, so tapping the placeholder does nothing.
        if (listener != null) {
            placeholderView.setOnClickListener(listener);
        }
        wrapper.showView(placeholderView);
    }

    @SuppressLint("ResourceType")
    public void showError(String tips, View.OnClickListener listener) {
        View placeholderView = wrapper.inflate(R.layout.dl_layout_common_message);

        TextView tv_message_info = placeholderView.findViewById(R.id.tv_message_info);
        if (!TextUtils.isEmpty(tips)) {
            tv_message_info.setText(tips);
        } else {
            String remindInfo = wrapper.getContext().getResources().getString(R.string.dl_common_error_msg);
            tv_message_info.setText(remindInfo);
        }

        ImageView imgProblem = placeholderView.findViewById(R.id.iv_message);
        DLImageLoader.getInstance().displayImage(imgProblem, R.drawable.dl_ic_exception);

        if (listener != null) {
            placeholderView.setOnClickListener(listener);
        }
        wrapper.showView(placeholderView);
    }

    public void showLoading(String text) {
        // The loading layout is separate from the message layout and has no click handler.
        View placeholderView = wrapper.inflate(R.layout.dl_layout_common_loading);

        // With empty text, the layout's own loading label is left unchanged.
        if (!TextUtils.isEmpty(text)) {
            TextView tv_loading = placeholderView.findViewById(R.id.tv_loading);
            tv_loading.setText(text);
        }
        wrapper.showView(placeholderView);
    }

    @SuppressLint("ResourceType")
    public void showNoNetwork(String tips, View.OnClickListener listener) {
        View placeholderView = wrapper.inflate(R.layout.dl_layout_common_message);
        TextView tv_message_info = placeholderView.findViewById(R.id.tv_message_info);
        // Same fallback as the other states, written as a conditional, choosing the no-network
        // string.
        tv_message_info.setText(TextUtils.isEmpty(tips) ?
                wrapper.getContext().getResources().getString(R.string.dl_common_no_network_msg)
                : tips);

        ImageView imgProblem = placeholderView.findViewById(R.id.iv_message);
        DLImageLoader.getInstance().displayImage(imgProblem, R.drawable.dl_ic_exception);

        if (listener != null) {
            placeholderView.setOnClickListener(listener);
        }
        wrapper.showView(placeholderView);
    }

}
