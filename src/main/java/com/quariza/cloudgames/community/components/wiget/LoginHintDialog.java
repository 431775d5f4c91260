/*
 * Static login-prompt entry point whose body is empty, so calling it has no visible effect.
 */
package com.quariza.cloudgames.community.components.wiget;

import android.content.Context;

public class LoginHintDialog {
   

    public static void showLoginDialog(Context context, String title) {
    }
}
