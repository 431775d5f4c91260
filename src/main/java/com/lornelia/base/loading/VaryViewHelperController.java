/*
 * Replaces a host view with a shared message layout showing error, no-network or empty text, or
 * with a loading layout, and brings the original back through restore. Each show call inflates a
 * fresh view through the helper, fills its text, image and optional click listener, then passes it
 * to showLayout. Where the view is placed and what restore brings back are left to the helper.
 */
package com.lornelia.base.loading;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.pelritec.core.R$drawable;
import com.lornelia.pelritec.core.R$id;
import com.lornelia.pelritec.core.R$layout;
import com.lornelia.pelritec.core.R$string;
import com.lornelia.pelritec.core.loader.DLImageLoader;

/**
 * included layout util
 */
public class VaryViewHelperController {

    /**
     * Every method below goes through this helper for inflation, context and display, so it must
     * be non-null before any show or restore call.
     */
    public IVaryViewHelper helper;

    /**
     * constructor
     */
    public VaryViewHelperController(View view) {
        // Wraps the given view in a VaryViewHelper, then uses the helper constructor.
        this(new VaryViewHelper(view));
    }

    /**
     * constructor
     */
    public VaryViewHelperController(IVaryViewHelper helper) {
        this.helper = helper;
    }

    /**
     * show network error page
     */
    public void showNetworkError(String msg, View.OnClickListener onClickListener) {
        View errorView = helper.inflate(R$layout.dl_layout_common_message);
        TextView textView = (TextView) errorView.findViewById(R$id.tv_message_info);
        // TextUtils.isEmpty covers both null and "", so showNetworkError(null, l) or
        // showNetworkError("", l) shows the no-network string resource instead.
        textView.setText(TextUtils.isEmpty(msg)? helper.getContext().getResources().getString(R$string.dl_common_no_network_msg): msg);
        ImageView imageView = (ImageView) errorView.findViewById(R$id.iv_message);
        DLImageLoader.getInstance().displayImage(imageView, R$drawable.dl_ic_exception);
        // With a null listener nothing is attached, so the page takes no click action from this
        // code.
        if (onClickListener != null) {
            errorView.setOnClickListener(onClickListener);
        }
        // Display comes last so the view is fully filled before the helper shows it.
        helper.showLayout(errorView);
    }

    /**
     * show error page
     */
    public void showError(String msg, View.OnClickListener onClickListener) {
        View errorView = helper.inflate(R$layout.dl_layout_common_message);
        TextView textView = (TextView) errorView.findViewById(R$id.tv_message_info);
        // Same fallback rule as the network page, but with the generic error string.
        if (!TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        } else {
            textView.setText(helper.getContext().getResources().getString(R$string.dl_common_error_msg));
        }
        ImageView imageView = (ImageView) errorView.findViewById(R$id.iv_message);
        DLImageLoader.getInstance().displayImage(imageView, R$drawable.dl_ic_exception);
        if (onClickListener != null) {
            errorView.setOnClickListener(onClickListener);
        }
        helper.showLayout(errorView);
    }

    /**
     * show empty data page
     */
    public void showEmpty(String msg, View.OnClickListener onClickListener) {
        View emptyView = helper.inflate(R$layout.dl_layout_common_message);
        TextView textView = (TextView) emptyView.findViewById(R$id.tv_message_info);
        // An empty or null msg falls back to the empty-data string resource.
        if (!TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        } else {
            textView.setText(helper.getContext().getResources().getString(R$string.dl_common_empty_msg));
        }
        ImageView imageView = (ImageView) emptyView.findViewById(R$id.iv_message);
        // The empty page reuses the same exception image as both error pages.
        DLImageLoader.getInstance().displayImage(imageView, R$drawable.dl_ic_exception);
        if (onClickListener != null) {
            emptyView.setOnClickListener(onClickListener);
        }
        helper.showLayout(emptyView);
    }


    /**
     * show loading page
     */
    public void showLoading(String msg) {
        // Uses the separate loading layout, and no click listener can be passed here.
        View emptyView = helper.inflate(R$layout.dl_layout_common_loading);
        // Without a msg, the layout's own loading text stays as inflated.
        if (!TextUtils.isEmpty(msg)) {
            TextView textView = (TextView) emptyView.findViewById(R$id.tv_loading);
            textView.setText(msg);
        }
        helper.showLayout(emptyView);
    }

    /**
     * restore show the main view
     */
    public void restore() {
        // Hands back to the helper, which decides which view is shown again.
        helper.restoreView();
    }
}
