/*
 * Subclasses FileProvider without adding members, so all behavior is inherited.
 */
package com.lornelia.base.appupdate;

import androidx.core.content.FileProvider;

public class AppUpdateFileProvider extends FileProvider {
}
