/*
 * Runs a ping command as a child process and turns its reply into a whole-millisecond round-trip
 * string. The second line of output is parsed, and "1000" is returned when it cannot be.
 */
package app.speedtest;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PingProbe {
    public PingProbe() {
    }

    public static String ping(String command) {
        // Returned unchanged if the command fails or the parsed line has no "time=" part ending in
        // "ms".
        String result = "1000";
        Process process = null;

        try {
            process = Runtime.getRuntime().exec(command);
            InputStream inputStream = process.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            int lineCount = 0;
            String lastLine = "";

            // only the first two lines are kept; the later one is parsed
            String line;
            // readLine runs before the count check, so a third line is read and then dropped when
            // the loop stops.
            while ((line = reader.readLine()) != null && lineCount < 2) {
                lastLine = line;
                ++lineCount;
            }

            reader.close();
            inputStream.close();
            if (lastLine.indexOf("time=") != -1 && lastLine.endsWith("ms")) {
                String timePart = lastLine.substring(lastLine.indexOf("time="));
                int end = timePart.indexOf("ms");
                // For a line ending "time=12.6 ms", the text between "time=" and "ms" is "12.6 ",
                // trimmed to 12.6 and rounded to "13".
                result = new StringBuilder().append("").append(Math.round(Float.valueOf(timePart.substring(5, end).trim()).floatValue())).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return result;
    }
}
