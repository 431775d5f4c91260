/*
 * Maps runtime permissions to hint strings read from the app's resources, through an application
 * object held in a static field.
 */
package com.util;

import android.Manifest;
import android.app.Application;

import com.lornelia.pelritec.core.R;

public class DlPermissionUtil {

	/**
	 * Must be assigned before PermissionType is first used: every constant reads its hint through
	 * it while the enum class initializes, and a null here makes that initialization fail.
	 */
	public static Application application;

	public static Application getApplication() {
		return application;
	}

	public enum PermissionType {
		/**存储*/
		PERMISSION_STORAGE_TYPE(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				getApplication().getApplicationContext().getResources().getString(R.string.permission_storage_setting)),
		/**相机*/
		PERMISSION_CAMERA_TYPE(Manifest.permission.CAMERA,
				getApplication().getApplicationContext().getResources().getString(R.string.permission_camera_setting)),
		/**电话*/
		PERMISSION_READ_PHONE_TYPE(Manifest.permission.READ_PHONE_STATE,
				getApplication().getApplicationContext().getResources().getString(R.string.permission_phone_setting)),
		/**录音*/
		PERMISSION_RADIO_TYPE(Manifest.permission.RECORD_AUDIO,
				getApplication().getApplicationContext().getResources().getString(R.string.permission_radio_setting)),
		/**悬浮窗*/
		PERMISSION_WINDOW_TYPE(Manifest.permission.SYSTEM_ALERT_WINDOW,
				getApplication().getApplicationContext().getResources().getString(R.string.permission_window_setting));
		/**
		 * The key holds the manifest permission name; the hint is read once at class
		 * initialization and stays fixed after that.
		 */
		private String key;
		private String hint;

		PermissionType(String key, String hint) {
			this.key = key;
			this.hint = hint;
		}

		public String getHint() {
			return hint;
		}

		public String getKey() {
			return key;
		}
	}
}
