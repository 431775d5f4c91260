/*
 * Runs an active bandwidth test: it starts a sampling round through
 * TrafficMonitor.measureBandwidth and, on the thread pool, downloads a file to generate traffic.
 * The shared downloading flag links the two: the download task sets it, the wrapped sampling
 * callback clears it when the statistics arrive, and the download's progress listener disconnects
 * on its next read after that. The caller receives results only through its callback.
 */
package com.huawei.saott.speedtest;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.saott.measure.AppLog;
import com.huawei.saott.measure.SpeedSampleCallback;
import com.huawei.saott.measure.ThreadPoolManager;

import java.io.File;

public class SpeedTester {

    public boolean downloading = false;
    public FileDownloader downloader;

    /*启动主动带宽测试*/
    public void startSpeedTest(final Context context, final String username, final String password, final int probesCount, final int samplingInterval, final String downloadUrl, final SpeedSampleCallback callback) {
        AppLog.debug("开始主动带宽测试 downloadUrl: ", downloadUrl);
        // A missing username, password, URL or callback makes the call return silently, without
        // any callback.
        if (TextUtils.isEmpty(username) ||
                TextUtils.isEmpty(password) ||
                TextUtils.isEmpty(downloadUrl) ||
                callback == null) {
            return;
        }

        //启动探测
        SpeedSampleCallback samplingCallback = new SpeedSampleCallback() {
            @Override
            public void onSamples(Float[] samples) {
                downloading = false;
                callback.onSamples(samples);
            }
        };
        TrafficMonitor.measureBandwidth(probesCount, samplingInterval, samplingCallback);

        //使用独立线程做下载的事情
        if (!downloading) {
            startDownloadInBackground(username, password, downloadUrl);
        }
    }

    /**
     * 下载这件事，永远在另一个线程做
     */
    public final void startDownloadInBackground(final String username, final String password, final String downloadUrl) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                downloading = true;
                SpeedTester.this.downloadFile(username, password, downloadUrl);
            }
        };
        ThreadPoolManager.submit(task);
    }

    public final void downloadFile(final String username, final String password, String downloadUrl) {
        AppLog.debug("start download url: ", downloadUrl);

        File dir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Every run overwrites the same file in the public Downloads directory.
        File saveFile = new File(dir, "test.png");
        FileDownloader.ProgressListener listener = new FileDownloader.ProgressListener() {
            @Override
            public void onProgress(long progress, boolean completed) {
                if (!downloading) {
                    //停止下载
                    AppLog.debug("停止下载: ", progress + "B");
                    // Stopping takes effect only at the next read callback, so this check cannot
                    // interrupt a read that has stalled.
                    downloader.disconnect();
                }
            }
        };
        downloader = new FileDownloader(downloadUrl, saveFile, username, password, listener);
        downloader.download();
    }
}
