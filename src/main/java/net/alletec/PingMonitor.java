/*
 * Runs a background ping loop. startPing sets the shared volatile running flag under the class
 * lock, so only one loop can start, and then resolves the server through DnsResolver. Its callback
 * starts a PingTask, which on each pass reads traffic speeds, pings the host once, logs the result
 * through ReportLogger and sleeps for the interval. Setting running to false ends the loop after
 * the current pass and sleep.
 */
package net.alletec;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import app.speedtest.PingProbe;
import app.speedtest.TrafficStatsReader;

public final class PingMonitor {

   public final static PingMonitor INSTANCE = new PingMonitor();

    public static PingMonitor getInstance(){
        return INSTANCE;
    }

    public static volatile boolean running = false;
    public static boolean setRunning(boolean run){
        running = run;
        return running;
    }

    public static boolean isRunning(){
        return running;
    }

    public void startPing(final int intervalSecond, Context ctx, String server, String utoken, boolean isOpen) {
        synchronized (PingMonitor.class) {
            // Checking and setting the flag inside one synchronized block stops two concurrent
            // calls from both starting a loop.
            if (!isOpen || isRunning()) {
                return;
            }
            running = true;
        }

        DnsResolver.resolve(ctx, server, utoken, new PingCallback(this, intervalSecond));
    }

    private class PingCallback implements DnsResolver.ResolveCallback {

        private final int interval;

        PingCallback(PingMonitor monitor, int interval) {
            this.interval = interval;
        }

        @Override
        public void onResolved(String host) {
            // An empty host, or one the domain pattern rejects, is replaced by a fixed fallback
            // address.
            if (TextUtils.isEmpty(host) || !Patterns.DOMAIN_NAME.matcher(host).matches()) {
                host = "203.0.113.10";
            }
            // The flag is set again here, so the loop starts even if running was cleared between
            // startPing and this callback.
            setRunning(true);
            ThreadUtils.execute(new PingTask(this, host));
        }

        private class PingTask implements Runnable {

            private final PingCallback callback;
            private final String host;

            PingTask(PingCallback callback, String host) {
                this.callback = callback;
                this.host = host;
            }

            @Override
            public void run() {
                while (isRunning()) {
                    String[] result = new TrafficStatsReader().readSpeeds();
                    // -c 1 sends one echo request and -w 2 stops waiting after two seconds, which
                    // bounds how long each pass can take.
                    final String cmd = "/system/bin/ping -c 1 -w 2 " + host;
                    String ping = PingProbe.ping(cmd);

                    // Each entry is logged as type 1 with the current time, the raw ping output
                    // and the first element of the speed array.
                    ReportLogger.getInstance().log(
                            1,
                            System.currentTimeMillis(),
                            ping,
                            result[0],
                            null
                    );
                    try {
                        // The interval is converted to milliseconds, so 5 gives 5000 ms; an
                        // interrupt is only printed and the loop continues, so only the flag ends
                        // it.
                        Thread.sleep(callback.interval * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
