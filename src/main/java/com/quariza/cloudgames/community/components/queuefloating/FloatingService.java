/*
 * A started service (onBind returns null) that receives overlay commands as Intent extras and
 * records which kind of floating view is wanted. Callers use the static start and stop helpers,
 * which reach it through MyApp.inst, and isServiceAlive tracks whether an instance is running.
 * onStartCommand handles a command only when overlay drawing is allowed. doStartCommand then
 * copies the extras into fields and acts on KEY_ACTION, where only the two show actions have an
 * effect: each writes IS_GAME_FLOATING to SPUtils.
 */
package com.quariza.cloudgames.community.components.queuefloating;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.core.lib.utils.SPUtils;
import com.quariza.cloudgames.community.MyApp;
import com.quariza.cloudgames.community.components.utils.LogUtil;

/**
 * 悬浮窗服务
 */

public class FloatingService extends Service {
    /**
     * Static, so it can be read without a reference to the service. onCreate and every
     * onStartCommand set it true, and onDestroy sets it false.
     */
    public static boolean isServiceAlive = false;
    /**
     * Intent Data[Key]
     */
    public static final String KEY_ACTION = "key_action";
    public static final String KEY_QUEUE_NUM = "key_queue_num";
    public static final String KEY_VIP = "key_vip";
    public static final String KEY_POINT_X = "key_point_x";
    public static final String KEY_POINT_Y = "key_point_y";
    private String mQueueNum;
    private String mVip;
    private int pointX;
    private int pointY;

    /**
     * 隐藏等待队列对话框
     */
    public final static int ACTION_DISMIS_QUEUE_DIALOG = 101;
    /**
     * 显示悬浮
     */
    public final static int ACTION_SHOW_FLOATING = 102;
    /**
     * 隐藏悬浮
     */
    public final static int ACTION_DISMISS_FLOATING = 103;
    /**
     * 更新悬浮排队数据
     */
    public final static int ACTION_UPDATE = 104;
    public final static int ACTION_FLOATING_FLICK = 105;
    public final static int  ACTION_SHOW_GAME_FLOATING = 106;
    public final static int  ACTION_DISMISS_GAME_FLOATING = 107;
    public final static int  ACTION_REFRESH_GAME_ICON = 108;




    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        //必须实现的方法
        return null;
    }


    private void putIntentData(Intent intent) {
        mQueueNum = intent.getStringExtra(KEY_QUEUE_NUM);
        mVip = intent.getStringExtra(KEY_VIP);
        // -1000 marks a missing point. start never puts KEY_POINT_X or KEY_POINT_Y, so commands
        // sent through it always leave both at -1000.
        pointX = intent.getIntExtra(KEY_POINT_X, -1000);
        pointY = intent.getIntExtra(KEY_POINT_Y, -1000);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d("开启服务");
        isServiceAlive = true;
    }

    /**
     * startService errors are caught and printed, so a refused start does not crash the caller.
     */
    public static void start(int action, String queueNum, String vip) {
        Context app = MyApp.inst.getApplicationContext();
        Intent intent = new Intent(app, FloatingService.class);
        intent.putExtra(KEY_ACTION, action);
        intent.putExtra(KEY_QUEUE_NUM, queueNum);
        intent.putExtra(KEY_VIP, vip);
        try {
            MyApp.inst.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stop() {
        Context app = MyApp.inst.getApplicationContext();
        Intent intent = new Intent(app, FloatingService.class);
        MyApp.inst.stopService(intent);
    }

    @Override
    public void onDestroy() {
        LogUtil.d("结束服务");
        isServiceAlive = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isServiceAlive = true;
        // On API 23+ without overlay permission the command is dropped, yet the service keeps
        // running and isServiceAlive stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)){
                doStartCommand(intent);
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            doStartCommand(intent);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void doStartCommand(Intent intent) {
        // The system may deliver a null intent when it restarts the service.
        if (null == intent) return;
        putIntentData(intent);
        // A missing KEY_ACTION reads as 0, which matches no case.
        int action = intent.getIntExtra(KEY_ACTION, 0);
        switch (action) {
            //显示悬浮
            case ACTION_SHOW_FLOATING:
                SPUtils.INSTANCE.put("IS_GAME_FLOATING", false);

                break;
            //显示游戏悬浮
            case ACTION_SHOW_GAME_FLOATING:
                SPUtils.INSTANCE.put("IS_GAME_FLOATING", true);
             break;
        }
    }


}
