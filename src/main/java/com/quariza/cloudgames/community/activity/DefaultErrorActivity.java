/*
 * Shows a crash screen that holds an error stack string, lets helper listeners read or copy it,
 * and ends the whole process when tv_restart_app is tapped. onCreate inflates the layout, looks up
 * the views, hands itself to XCrash.getErrorStack, wires the tap handler and hides btn_more_info.
 */
package com.quariza.cloudgames.community.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.utils.XCrash;

public final class DefaultErrorActivity extends Activity {

    private Button btn_more_info;
    private TextView tv_restart_app;
    private String mErrorStack = "";

    /**
     * Static accessors let the package's listener classes read the private stack field and reach
     * the private copy method.
     */
    public static String getErrorStack(DefaultErrorActivity activity) {
        return activity.mErrorStack;
    }

    public static void copyErrorStack(DefaultErrorActivity activity) {
        activity.copyErrorToClipboard();
    }

    private void copyErrorToClipboard() {
        String errorStack = this.mErrorStack;
        // The string key is the standard clipboard service name; the whole current mErrorStack
        // becomes one plain-text clip.
        ClipboardManager clipboard = (ClipboardManager) getSystemService("clipboard");
        ClipData clip = ClipData.newPlainText("", errorStack);
        clipboard.setPrimaryClip(clip);
    }

    private void findViews() {
        tv_restart_app = (TextView) findViewById(R.id.tv_restart_app);
        btn_more_info = (Button) findViewById(R.id.btn_more_info);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_program_crash_tip);
        findViews();
        XCrash.getErrorStack(this);
        tv_restart_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() closes this screen first, then the process is killed; System.exit(0)
                // follows in case the process is still running.
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        btn_more_info.setVisibility(View.GONE);
    }

    public void setErrorStack(String str) {
        this.mErrorStack = str;
    }

}
