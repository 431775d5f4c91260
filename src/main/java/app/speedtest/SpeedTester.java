/*
 * Starts a speed sampling run and, if none is already running, a background download that creates
 * traffic for it to measure. Concurrent calls share one download: a counter tracks the running
 * sampling runs, and the last one to report clears the downloading flag. The download's progress
 * listener polls that flag and cancels the transfer once it is cleared. Results reach the caller's
 * callback after that bookkeeping is done.
 */
package app.speedtest;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import net.alletec.Logger;
import net.alletec.SpeedCallback;
import net.alletec.ThreadUtils;

import java.io.File;

public class SpeedTester {
    private FileDownloader downloader;
    /**
     * Volatile because it is written here and read by the progress listener on the download
     * thread.
     */
    private volatile boolean downloading = false;
    /**
     * Guarded by this object's lock, together with the downloading flag.
     */
    private int activeSamplings = 0;

    public SpeedTester() {

    }

    public void measureBandwidth(Context context, final String username, final String password, final int testDuration, final int samplingInterval, final String downloadUrl, final SpeedCallback callback) {
        Logger.log("开始主动带宽测试 downloadUrl: ", downloadUrl);
        // If any credential or the URL is empty, or there is no callback, the call does nothing
        // and no result is ever delivered.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(downloadUrl) && callback != null) {
            // Clearing downloading when the last running sampling ends, before forwarding the result,
            // makes the progress listener cancel the download on its next chunk. It also lets the
            // next call start a fresh download.
            final SpeedCallback cb = new SpeedCallback() {
                @Override
                public void onResult(Float[] speedParams) {
                    synchronized (SpeedTester.this) {
                        if (--activeSamplings == 0) {
                            downloading = false;
                        }
                    }
                    callback.onResult(speedParams);
                }
            };

            boolean startDownload;
            // Only the call that finds no download running starts one; overlapping calls add to
            // the counter and rely on the existing transfer.
            synchronized (this) {
                activeSamplings++;
                startDownload = !downloading;
                downloading = true;
            }

            // Sampling is started before the download, so the first reading can set the byte
            // baseline before traffic begins.
            TrafficMonitor.sampleSpeed(testDuration, samplingInterval, cb);

            if (startDownload) {
                downloadAsync(username, password, downloadUrl);
            }

        }
    }

    private void downloadAsync(final String username, final String password, final String downloadUrl) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                download(username, password, downloadUrl);
            }
        });
    }

    private void download(final String username, final String password, final String downloadUrl) {
        Logger.log("start download url: ", downloadUrl);
        // Every run writes to the same file in the public Downloads directory, replacing the
        // previous one.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "test.png");
        downloader = new FileDownloader(downloadUrl, file, username, password, new FileDownloader.ProgressListener() {
            @Override
            public void onProgress(long progress, boolean done) {
                // stop the download once sampling has finished
                if (!downloading) {
                    Logger.log("停止下载: ", (progress + "B") );
                    // The check runs after each chunk is written, so up to one more 100 KB chunk
                    // may arrive after sampling ends.
                    downloader.cancel();
                }
            }
        });

        downloader.download();
    }
}
