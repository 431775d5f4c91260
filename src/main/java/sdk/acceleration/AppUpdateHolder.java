/*
 * Holds one shared f_2 instance, created once when the class is first loaded.
 */
package sdk.acceleration;

import com.google.android.play.core.appupdate.f_2;

public abstract class AppUpdateHolder {

    public static final f_2 appUpdateManager = new f_2();
}
