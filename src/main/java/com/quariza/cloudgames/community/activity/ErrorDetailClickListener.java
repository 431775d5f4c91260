/*
 * Opens an AlertDialog that shows the activity's error stack, with a close button and a neutral
 * button handled by CopyErrorClickListener.
 */
package com.quariza.cloudgames.community.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

class ErrorDetailClickListener implements View.OnClickListener {
    final DefaultErrorActivity activity;

    public ErrorDetailClickListener(DefaultErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A close button with a null listener just dismisses the dialog.
        String errorStack = DefaultErrorActivity.getErrorStack(activity);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("错误详情")
                .setMessage(errorStack)
                .setPositiveButton("关闭", null)
                .setNeutralButton("复制", new CopyErrorClickListener(this))
                .show();
        // The message view exists only after show(), so the lookup must follow it; unit 0 means
        // the size is 33 raw pixels.
        TextView tvMessage = (TextView) dialog.findViewById(android.R.id.message);
        tvMessage.setTextSize(0, 33.0f);
    }
}
