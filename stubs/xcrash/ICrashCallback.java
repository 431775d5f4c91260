// Stand-in for xCrash's ICrashCallback (com.iqiyi.xcrash:xcrash-android-lib, not served): called with
// the tombstone's path, and the text of the crash when no tombstone could be written (emergency).
package xcrash;

public interface ICrashCallback {
    void onCrash(String logPath, String emergency) throws Exception;
}
