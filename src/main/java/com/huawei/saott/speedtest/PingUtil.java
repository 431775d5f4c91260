/*
 * Runs the given command through Runtime.exec and parses a round-trip time from its output into a
 * whole-millisecond string.
 */
package com.huawei.saott.speedtest;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class PingUtil {

    //返回 ping 请求的响应时间（毫秒），失败时返回 "1000"
    public static String ping(String command) {
        String str = "";
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            InputStream stream = process.getInputStream();
            BufferedReader buffer = new BufferedReader(new InputStreamReader(stream));
            String line = null;
            int i = 0;
            // Keeps the second output line, or the first if there is only one; the short-circuit
            // stops after a third readLine.
            while ((line = buffer.readLine()) != null && i++ < 2) {
                str = line;
            }
            buffer.close();
            stream.close();

            if (str.indexOf("time=") == -1) {
                return "1000";
            }
            if (str.endsWith("ms")) {
                // For "... time=12.6 ms" the slice after "time=" is "12.6 ", which is trimmed to
                // 12.6 and rounded to "13"; a line that has time= but does not end in ms also
                // yields "1000".
                str = str.substring(str.indexOf("time="));
                int start = 5;
                int end = str.indexOf("ms");
                float delay = Float.valueOf(str.substring(start, end).trim());
                str = Math.round(delay) + "";
                return str;
            }
            return "1000";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // Because it sits in finally, the child process is destroyed on every path, parse
                // failures included.
                process.destroy();
            }
        }
        return "1000";
    }
}
