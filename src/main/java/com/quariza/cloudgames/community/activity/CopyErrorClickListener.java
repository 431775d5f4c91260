/*
 * Handles the neutral button of the error-details dialog: it reaches the activity through the
 * detail listener, copies the stack to the clipboard and shows a short confirmation toast.
 */
package com.quariza.cloudgames.community.activity;

import android.content.DialogInterface;
import android.widget.Toast;

class CopyErrorClickListener implements DialogInterface.OnClickListener {
    final ErrorDetailClickListener listener;

    public CopyErrorClickListener(ErrorDetailClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DefaultErrorActivity activity = this.listener.activity;
        DefaultErrorActivity.copyErrorStack(activity);
        Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
    }
}
