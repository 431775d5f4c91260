/*
 * Sets up xCrash so that Java crashes, native crashes and ANRs all run one callback, which stores
 * the emergency text and opens DefaultErrorActivity. That screen can then read the stored text
 * through getErrorMsg and get the newest tombstone contents through getErrorStack. init must run
 * first, because the callback is the only thing that sets sErrorMsg.
 */
package com.quariza.cloudgames.community.utils;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.quariza.cloudgames.community.MyApp;
import com.quariza.cloudgames.community.activity.DefaultErrorActivity;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import org.json.JSONObject;

import xcrash.ICrashCallback;
import xcrash.TombstoneParser;

public class XCrash {
    private static final String TAG = "XCrash";

    /**
     * Null until a crash callback runs in this process.
     */
    public static String sErrorMsg;

    public static void init() {
        ICrashCallback callback = (logPath, emergency) -> {
            sErrorMsg = emergency;
            // the flavor is fixed at build time, so these checks do not change the flow
            if (!TextUtils.equals("release", "test")) {
                TextUtils.equals("release", "pre");
            }
            // Opens the error screen from the application context, so the activity is started in a
            // new task.
            Application application = MyApp.getInst();
            Intent intent = new Intent(application, DefaultErrorActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        };
        // Rethrow is on for all three kinds, so the crash still goes ahead after the callback;
        // each kind keeps at most 10 log files.
        xcrash.XCrash.init(MyApp.getInst(),
                new xcrash.XCrash.InitParameters()
                        .setAppVersion("1.2.3-beta456-patch789")
                        .setJavaRethrow(true)
                        .setJavaLogCountMax(10)
                        .setJavaCallback(callback)
                        .setNativeRethrow(true)
                        .setNativeLogCountMax(10)
                        .setNativeDumpAllThreads(true)
                        .setNativeCallback(callback)
                        .setAnrRethrow(true)
                        .setAnrLogCountMax(10)
                        .setAnrCallback(callback)
                        .setPlaceholderCountMax(1)
                        .setLogFileMaintainDelayMs(1000));


    }

    //the tombstone files(single)
    private static void debug(String errTitle, String errMsg) {
        FileWriter fileW = null;
        try {
            // Overwrites tombstones/debug.json with the parsed tombstone as JSON; createNewFile
            // needs the tombstones directory to exist, and any failure is only printed.
            File file = new File(MyApp.getInst().getFilesDir() + "/tombstones", "debug.json");
            file.createNewFile();
            fileW = new FileWriter(file, false);
            JSONObject json = new JSONObject(TombstoneParser.parse(errTitle, errMsg));
            fileW.write(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileW != null) {
                    fileW.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public static String getErrorMsg() {
        return sErrorMsg;
    }

    /**
     * Always returns an empty string at once; the stack reaches the activity later through
     * setErrorStack, which is called from the worker thread.
     */
    public static String getErrorStack(DefaultErrorActivity errActivity) {

        String errorStack = "";
        File sTombstone = new File(MyApp.getInst().getFilesDir(), "/tombstones");

        if (sTombstone.isDirectory()) {   // 判断是否为目录
            //获取目录内所有tombstones文件

            File[] tombstones = sTombstone.listFiles((dir, name) -> name.contains("tombstone"));
            if (tombstones == null) {
                return errorStack;
            }
            ThreadUtil.INST.execute(() -> {
                int length = tombstones.length;
                if (length > 0) {
                    // Sorts oldest first: with modification times 5, 9 and 7 the order becomes 5,
                    // 7, 9, the first two files are deleted, the file with time 9 is read, and
                    // then every file is deleted.
                    Arrays.sort(tombstones, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
                    for (int i = 0; i < length - 1; i++) {
                        FileUtil.deleteFile(tombstones[i]);
                    }
                    String errorStackF = FileUtil.readErrorFileContent(tombstones[length - 1]);

                    for (File errFile : tombstones) {
                        FileUtil.deleteFile(errFile);
                    }

                    errActivity.setErrorStack(errorStackF);
                }
            });
        }
        return errorStack;
    }
}
