/*
 * Holds the Application and a PermissionType enum that pairs Android permission names with hint
 * strings read from app resources.
 */
package com.lornelia.dlbaselib.util;

import android.Manifest;
import android.app.Application;

import com.lornelia.dlbaselib.R;

public abstract class DlPermissionUtil {
    /**
     * Application
     */
    public static Application mApplication;

    /**
     * 权限类型 标识、提示
     */
    public enum PermissionType {
        /**
         * Every constant reads its hint through mApplication when the enum is first initialized.
         * mApplication must therefore be assigned before any PermissionType is touched. If it is
         * null, initialization fails with an exception and the enum stays unusable. Hints are read
         * once, so they don't follow later locale changes.
         */
        PERMISSION_STORAGE_TYPE(Manifest.permission.WRITE_EXTERNAL_STORAGE, mApplication.getApplicationContext().getResources().getString(R.string.permission_storage_setting)),
        PERMISSION_CAMERA_TYPE(Manifest.permission.CAMERA, mApplication.getApplicationContext().getResources().getString(R.string.permission_camera_setting)),
        PERMISSION_READ_PHONE_TYPE(Manifest.permission.READ_PHONE_STATE, mApplication.getApplicationContext().getResources().getString(R.string.permission_phone_setting)),
        PERMISSION_RADIO_TYPE(Manifest.permission.RECORD_AUDIO, mApplication.getApplicationContext().getResources().getString(R.string.permission_radio_setting)),
        PERMISSION_WINDOW_TYPE(Manifest.permission.SYSTEM_ALERT_WINDOW, mApplication.getApplicationContext().getResources().getString(R.string.permission_window_setting));

        private String key;
        private String hint;

        PermissionType(String key, String hint) {
            this.key = key;
            this.hint = hint;
        }

        public String getKey() {
            return key;
        }

        public String getHint() {
            return hint;
        }
    }

}
