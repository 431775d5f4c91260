// Stand-in for xCrash's TombstoneParser (see XCrash): reads a tombstone's "Key: 'value'" head lines and
// its "java stacktrace" section into a map; with no file, the emergency text is the stack.
package xcrash;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

public class TombstoneParser {
    public static final String keyJavaStacktrace = "java stacktrace";
    public static final String keyCrashType = "Crash type";

    /**
     * Reads only the "Key: 'value'" head lines and the java stacktrace section, whereas xCrash's
     * parser also reads a tombstone's other sections.
     */
    public static Map<String, String> parse(String logPath, String emergency) {
        Map<String, String> map = new HashMap<>();
        if (logPath != null && new File(logPath).isFile()) {
            StringBuilder stack = null;
            try (BufferedReader r = new BufferedReader(new FileReader(logPath))) {
                String line;
                while ((line = r.readLine()) != null) {
                    if (stack != null) {
                        stack.append(line).append('\n');
                    } else if (line.equals(keyJavaStacktrace + ":")) {
                        stack = new StringBuilder();
                    } else {
                        int colon = line.indexOf(": '");
                        if (colon > 0 && line.endsWith("'")) {
                            map.put(line.substring(0, colon), line.substring(colon + 3, line.length() - 1));
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            if (stack != null) {
                map.put(keyJavaStacktrace, stack.toString().trim());
            }
        }
        if (emergency != null) {
            map.put(keyJavaStacktrace, emergency);
            map.put("emergency", emergency);
        }
        return map;
    }
}
