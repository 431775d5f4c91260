/*
 * Dialog button handler that copies the error stack through the wrapped listener's activity, then
 * shows a short confirmation toast there.
 */
package com.quariza.cloudgames.community.activity;

import android.content.DialogInterface;
import android.widget.Toast;

class CopyClickListener implements DialogInterface.OnClickListener {
    final ErrorDetailClickListener listener;

    public CopyClickListener(ErrorDetailClickListener l) {
        super();
        this.listener = l;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The toast follows the copy, so it appears only if copyErrorStack returns without
        // throwing.
        DefaultErrorActivity.copyErrorStack(listener.activity);
        Toast.makeText(listener.activity, "已复制", Toast.LENGTH_SHORT).show();
    }
}
