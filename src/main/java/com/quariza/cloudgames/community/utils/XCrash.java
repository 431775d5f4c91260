package com.quariza.cloudgames.community.utils;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.quariza.cloudgames.community.MyApp;
import com.quariza.cloudgames.community.activity.DefaultErrorActivity;

import java.io.File;
import java.io.FileWriter;

import org.json.JSONObject;

import xcrash.e_2;
import xcrash.j_2;
import xcrash.l_2;

public class XCrash {
    private static final String TAG = "XCrash";

    public static String sErrorMsg;

    public static void init() {
        e_2 callback = (logPath, emergency) -> {
            sErrorMsg = emergency;
            // the flavor is fixed at build time, so these checks do not change the flow
            if (!TextUtils.equals("release", "test")) {
                TextUtils.equals("release", "pre");
            }
            Application application = MyApp.getInst();
            Intent intent = new Intent(application, DefaultErrorActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        };
        l_2.d(MyApp.getInst(),
                new l_2.a_2()
                        .d("1.2.3-beta456-patch789")
                        .g(true)
                        .f(10)
                        .e(callback)
                        .l(true)
                        .k(10)
                        .j(true)
                        .i(callback)
                        .c(true)
                        .b(10)
                        .a(callback)
                        .m(1)
                        .h(1000));


    }

    //the tombstone files(single)
    private static void debug(String errTitle, String errMsg) {
        FileWriter fileW = null;
        try {
            File file = new File(MyApp.getInst().getFilesDir() + "/tombstones", "debug.json");
            file.createNewFile();
            fileW = new FileWriter(file, false);
            JSONObject json = new JSONObject(j_2.b(errTitle, errMsg));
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
