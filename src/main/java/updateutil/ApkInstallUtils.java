package updateutil;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.lornelia.base.io.appupdate.UpdateAppBean;

import java.io.File;
import java.util.List;

/**
 * Install helpers of the SDK's update download (DownloadService): the notification icon, the key
 * the downloaded APK's path is stored under, and the install intent, which hands the APK to the
 * installer through the manifest's AppUpdateFileProvider.
 */
public final class ApkInstallUtils {
    /** AppUpdateFileProvider's authority is the package name with this suffix (manifest). */
    private static final String PROVIDER_SUFFIX = ".appupdate.fileprovider";
    private static final String APK_MIME = "application/vnd.android.package-archive";

    private ApkInstallUtils() {
    }

    public static Drawable getAppIcon(Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The preference key the downloaded APK's path is kept under, one per new version. */
    public static String getApkPathKey(UpdateAppBean bean) {
        return "dl_update_apk_path_" + (bean == null ? "" : bean.getNewVesion());
    }

    /** Install at once when the app is in the foreground; otherwise the notification offers it. */
    public static boolean shouldInstallDirectly(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (context.getPackageName().equals(p.processName)
                    && p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static Intent getInstallIntent(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + PROVIDER_SUFFIX, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_MIME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static void installApk(Context context, File file) {
        context.startActivity(getInstallIntent(context, file));
    }
}
