/*
 * Runs a bound and started Android service that shows an app download notification and relays
 * download events to a listener. A client binds, gets the instance through DownloadBinder, and may
 * set callback and updateAppBean. A start with a non-null intent creates the notification channel
 * and posts the first notification under id 0. Events arrive as messages on a main-looper Handler:
 * start, progress, error and completion. Each one updates the same id 0 notification and calls the
 * listener. Error and completion stop the service, and completion first saves the apk path to
 * preferences, then either installs directly or posts a tap-to-install notification.
 */
package com.lornelia.base.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.lornelia.base.db.SPController;
import com.lornelia.base.io.appupdate.UpdateAppBean;
import com.lornelia.pelritec.core.R;

import fileutil.FileStringUtils;

import java.io.File;
import java.util.Locale;

import updateutil.ApkInstallUtils;

public class DownloadService extends Service {

    /**
     * Receives download events from the handler; every call is null-checked, so it may stay unset.
     */
    public AppUpdateDownloadCallback callback;

    /**
     * Supplies the file name for notification titles and the key for the saved apk path; when it
     * is null, the titles fall back to default strings.
     */
    public UpdateAppBean updateAppBean;

    /**
     * Static, so it is shared across instances; stopService and onDestroy clear it, but nothing in
     * this class sets it to true.
     */
    public static boolean mIsRunning;

    public NotificationManager notificationManager;

    public NotificationCompat.Builder notificationBuilder;

    public DownloadBinder binder = new DownloadBinder();

    public Handler handler;

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Cancels the notification posted under id 0 and drops both the manager and the builder after
     * unbinding.
     */
    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        notificationManager.cancel(0);
        notificationManager = null;
        notificationBuilder = null;
    }

    @Override
    public void onDestroy() {
        if(notificationManager!=null){
            notificationManager.cancel(0);
            notificationManager = null;
        }
        mIsRunning = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            showStartNotification();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public final void showStartNotification() {
        if(notificationManager == null){
            notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        }
        // Fixed channel id; on API 26 and up, creating a channel that already exists does not
        // duplicate it, so this can run on every start.
        String channelId = "1001";
        String channelName = getString(R.string.dl_app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel mChannel = new NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        mChannel.setShowBadge(true);
        notificationManager.createNotificationChannel(mChannel);
        }
        // A fresh builder is kept in the field, so later progress, completion and error updates
        // modify this same notification under id 0.
        notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setContentTitle(getApplicationContext().getResources().getString(R.string.dl_download_start));
        notificationBuilder.setContentText(getApplicationContext().getResources().getString(R.string.dl_download_connecting_server));
        notificationBuilder.setOngoing(true);
        notificationBuilder.setSmallIcon(R.mipmap.dl_logo);
        notificationBuilder.setLargeIcon(ApkInstallUtils.toBitmap(ApkInstallUtils.getAppIcon(getApplicationContext())));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE); //设置震动
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationManager.notify(0, notificationBuilder.build());
    }

    public DownloadService() {
        // The handler is created here and kept in the handler field
        handler = new Handler(Looper.getMainLooper()) {
            // Runs on the main thread because of the main looper, so worker threads can post here,
            // and the callback and notification updates run on the main thread.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Codes are 0 start, 2 progress, 1 error and 3 completed; any other code is
                // ignored.
                switch (msg.what) {
                    //开始
                    case 0:
                        if(callback != null) {
                            callback.onStart();
                        }
                        break;
                    //显示进度
                    case 2:
                        // For progress, obj carries the total size as a boxed Long and arg1
                        // carries the percentage.
                        long total = (long) msg.obj;
                        int progress = msg.arg1;
                        if(callback != null) {
                            callback.onProgress(progress, total);
                        }

                        String title;
                        if (updateAppBean != null && !TextUtils.isEmpty(updateAppBean.getFileName())) {
                            title = String.format(getApplicationContext().getResources().getString(R.string.dl_downloading_format), updateAppBean.getFileName());
                        } else {
                            title = getApplicationContext().getResources().getString(R.string.dl_downloading);
                        }
                        notificationBuilder.setContentTitle(title);
                        // Percentage text: arg1 42 shows as 42%, because the doubled percent sign
                        // prints a literal one.
                        notificationBuilder.setContentText(String.format(Locale.CHINESE, "%d%%",
                                progress));
                        // A max of 100 matches the percentage in arg1, so 42 fills the bar to 42
                        // of 100.
                        notificationBuilder.setProgress(100, progress, false);
                        notificationBuilder.setWhen(System.currentTimeMillis());
                        Notification notification = notificationBuilder.build();
                        notificationManager.notify(0, notification);
                        break;
                    //出错
                    case 1:
                        notificationManager.cancel(0);
                        if(callback != null) {
                            // For errors, obj carries the message as a String.
                            callback.onError((String)msg.obj);
                        }

                        // Stops only after the listener has heard the error.
                        stopService();
                        break;
                    //完成
                    case 3:
                        // obj holds the downloaded file; null skips saving the path but is still
                        // passed to install and to the listener.
                        File file = (File) msg.obj;
                        if(file!=null) {
                            //保存apk路径
                            SPController.getInstance().setStringValue(ApkInstallUtils.getApkPathKey(updateAppBean), FileStringUtils.getFilePath(file));
                        }
                        try {
                            // Installs at once when direct install is allowed or no builder
                            // exists; otherwise it posts a notification whose tap opens the
                            // install intent.
                            if (ApkInstallUtils.shouldInstallDirectly(getApplicationContext()) || notificationBuilder == null) {
                                ApkInstallUtils.installApk(DownloadService.this, file);
                                notificationManager.cancel(0);
                            } else {
                                Intent installIntent = ApkInstallUtils.getInstallIntent(DownloadService.this, file);
                                // Request code 0 with FLAG_UPDATE_CURRENT makes a matching earlier
                                // pending intent take this intent's extras, so the tap targets
                                // this file.
                                PendingIntent contentIntent = PendingIntent.getActivity(DownloadService.this, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                notificationBuilder.setContentIntent(contentIntent);
                                String fileName = updateAppBean != null && !TextUtils.isEmpty(updateAppBean.getFileName()) ? updateAppBean.getFileName() : getApplicationContext().getResources().getString(R.string.dl_download_completed_title_default);
                                notificationBuilder.setContentTitle(fileName);
                                notificationBuilder.setContentText(getApplication().getResources().getString(R.string.dl_download_completed_install));
                                // A max of 0 removes the progress bar from the finished
                                // notification.
                                notificationBuilder.setProgress(0, 0, false);
                                notificationBuilder.setDefaults(Notification.DEFAULT_ALL); //设置通知提示音、震动、闪光
                                Notification defaultNotification = notificationBuilder.build();
                                defaultNotification.flags = Notification.FLAG_AUTO_CANCEL;//点击后自动消失
                                notificationManager.notify(0, defaultNotification);
                            }
                        } catch (Exception e) {
                            // Any failure while installing or notifying becomes an error
                            // notification with suffix 3 and stops the service; onCompleted below
                            // still runs afterwards.
                            showError(getApplicationContext().getResources().getString(R.string.dl_download_error) + "3");
                        }

                        if(callback!= null){
                            callback.onCompleted(file);
                        }
                        stopService();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Contract for download listeners; onProgress receives the percentage as a float, and setMax
     * is never called from this class.
     */
    public interface AppUpdateDownloadCallback {

        void onStart();

        void setMax(long total);

        void onProgress(float progress, long total);

        boolean onCompleted(File file);

        void onError(String message);
    }
    /**
     * Clears the running flag before stopSelf, so anything checking mIsRunning sees false before
     * onDestroy runs.
     */
    public final void stopService(){
        mIsRunning = false;
        stopSelf();
    }
    /**
     * Reuses the current notification with an empty title and the message as its text; the service
     * stops whether or not a builder existed.
     */
    public final void showError(String message) {
        if (notificationBuilder!= null) {
            notificationBuilder.setContentTitle("").setContentText(message);
            Notification errorNotification = notificationBuilder.build();
            errorNotification.flags = Notification.FLAG_AUTO_CANCEL; //点击后自动消失
            notificationManager.notify(0, errorNotification);
        }
        stopService();

    }

}
