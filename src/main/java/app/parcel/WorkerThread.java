/*
 * Thread that runs one of three jobs chosen by its constructor: a one-off GenericMotionListener
 * call with a context and string, a runnable run at a priority taken from a qx, or a heartbeat
 * sender for an AccountPacket. The two generic fields hold different objects per kind, so each
 * constructor fixes both the kind and how run casts them. The heartbeat job reads
 * AccountPacket.running on each pass, so another thread stops it by clearing that flag, and it
 * reports write failures to the packet's handler.
 */
package app.parcel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lornelia.pelritec.core.utils.GSLog;
import com.google.android.gms.internal.ads.qx;

import app.stream.AccountPacket;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class WorkerThread extends Thread {
    public final int kind;
    public final Object config;
    public final Object pool;

    /**
     * The owner is only null-checked and is not kept.
     */
    public WorkerThread(WorkerOwner workerOwner, Context context, String str) {
        this.kind = 0;
        this.config = context;
        this.pool = str;
        Objects.requireNonNull(workerOwner);
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                new GenericMotionListener((Context) this.config, null).handle(null, (String) this.pool);
                return;
            case 1:
                // Priority is set inside run, so it applies to this new thread rather than to the
                // thread that started it.
                android.os.Process.setThreadPriority(((qx) this.pool).d);
                ((Runnable) this.config).run();
                return;
            default:
                // Heartbeat loop: resend the packet every second until stopped, then close both streams
                BufferedOutputStream bufferedOutputStream = (BufferedOutputStream) this.config;
                AccountPacket accountPacket = (AccountPacket) this.pool;
                try {
                    try {
                        // The flag is checked only between sleeps, so clearing it stops sending
                        // within about one second.
                        while (accountPacket.running) {
                            // array() writes the whole backing array regardless of the buffer's
                            // position and limit.
                            bufferedOutputStream.write(accountPacket.heartbeatBuffer.array());
                            bufferedOutputStream.flush();
                            Thread.sleep(1000L);
                            GSLog.info("BY000 heard... ");
                        }
                    } catch (IOException e11) {
                        // A failed write tears the packet down and posts message 100 so the
                        // handler can react; the loop has already been left at this point.
                        accountPacket.disconnect();
                        accountPacket.reset();
                        Handler handler = accountPacket.handler;
                        if (handler != null) {
                            Message obtainMessage = handler.obtainMessage();
                            obtainMessage.what = 100;
                            handler.sendMessage(obtainMessage);
                        }
                        GSLog.info("account SendGameAccountToServer heart Exception = " + e11.getMessage());
                    } catch (InterruptedException e10) {
                        GSLog.info("account SendGameAccountToServer heart InterruptedException = " + e10.getMessage());
                    }
                } catch (Throwable th2) {
                    try {
                        if (bufferedOutputStream != null) {
                            bufferedOutputStream.close();
                        }
                        BufferedInputStream bufferedInputStream3 = accountPacket.inputStream;
                        if (bufferedInputStream3 != null) {
                            bufferedInputStream3.close();
                        }
                    } catch (IOException e13) {
                        GSLog.info("account SendGameAccountToServer heart IOException = " + e13.getMessage());
                    }
                    throw th2;
                }
                try {
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                    BufferedInputStream bufferedInputStream2 = accountPacket.inputStream;
                    if (bufferedInputStream2 != null) {
                        bufferedInputStream2.close();
                    }
                } catch (IOException e12) {
                    GSLog.info("account SendGameAccountToServer heart IOException = " + e12.getMessage());
                }
                return;
        }
    }

    public WorkerThread(qx qxVar, Runnable runnable, String str, Runnable runnable2) {
        super(runnable, str);
        this.kind = 1;
        this.config = runnable2;
        this.pool = qxVar;
    }

    public WorkerThread(AccountPacket accountPacket, BufferedOutputStream bufferedOutputStream) {
        this.kind = 2;
        this.pool = accountPacket;
        this.config = bufferedOutputStream;
    }
}
