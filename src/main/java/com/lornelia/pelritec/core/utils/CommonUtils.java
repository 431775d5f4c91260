/*
 * Static helpers for unit conversion, text formatting, device and network facts, clipboard and
 * keyboard control, root detection, signing-certificate hashing and rewriting top-up text for SDK
 * payment. The methods are mostly independent of each other. The shared pieces are the static
 * formatters, the operator codes that getNetworkOperate returns and needAccelerate checks, the
 * private exec that isRooted runs, and the private signature and hex helpers behind getMD5Sign.
 * Preferences are read through SPController and resource strings through the passed or global
 * context.
 */
package com.lornelia.pelritec.core.utils;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

@SuppressWarnings("unused")
public class CommonUtils {

    private static final String TAG = CommonUtils.class.getSimpleName();

    /**
     * applyDimension returns a float and the cast truncates it. At density 2.75 a value of 10
     * gives 27.5 and then 27, while the float overload below rounds the same input to 28.
     */
    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 10 * 2.75 + 0.5
        // = 28.0 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int sp2px(Context context, int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Divides by scaledDensity, which includes the user font scale, and rounds: 44 px at
     * scaledDensity 3 gives 14.67 + 0.5 and so 15.
     */
    public static int px2Sp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        // Without a context no density is known, so the value is returned truncated as if 1 dp
        // were 1 px.
        if (context == null) {
            return (int) dpValue;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static String floatFormat(float f) {
        // new BigDecimal(float) keeps the exact binary value, so 0.15f, stored as
        // 0.15000000596..., rounds to "0.2". 2.25f, which is exact, rounds half up to "2.3".
        return new BigDecimal(f).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
    }

    private final static DecimalFormat mShowFloatFormat = new DecimalFormat("0.00");

    /**
     * The input is taken as KB/s, and values from 1024 up are shown in MB/s. Example: 1536 gives
     * "1.50 MB/s" and 512 gives "512.00 KB/s".
     */
    public static String getNetSpeed(float speed) {
        if (speed >= 1024) {
            return mShowFloatFormat.format(speed / 1024.) + " MB/s";
        } else {
            return mShowFloatFormat.format(speed) + " KB/s";
        }
    }

    /**
     * Uses the model alone when it already begins with the manufacturer name, otherwise prefixes
     * the capitalised manufacturer; capitalize changes only the first character.
     */
    public static String getDeviceModelName() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        // Case-sensitive prefix test. When it fails, the names are joined with a space, e.g.
        // "Samsung" + " " + "SM-X".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * WIFI is connected
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Queries the Wi-Fi network by type rather than the active network, so the answer concerns
        // Wi-Fi alone.
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Reports whether the Wi-Fi network is connected.
        return info != null && info.isConnected();
    }

    public static String capitalize(String str) {
        // Null or empty input gives "", and only the first character is upper-cased, so "pixel 7"
        // becomes "Pixel 7".
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        char first = str.charAt(0);
        return Character.isUpperCase(first)
                ? str
                : Character.toUpperCase(first) + str.substring(1);
    }

    private static final SimpleDateFormat simpleDateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * SimpleDateFormat keeps working state in the instance, so the shared formatter is used under
     * the class lock. Locale.US keeps the digits ASCII.
     */
    public static synchronized String getDate() {
        return simpleDateFormat.format(new Date());
    }

    /**
     * Splits a positive minute count into days, hours and minutes and wraps them in parentheses,
     * with unit words from string resources and zero parts left out. Example: 1505 gives day 1
     * (1505/1440), hour 1 (1505/60 - 24 = 1.08) and minute 5 (1505 - 60 - 1440), so "(1" + day +
     * "1" + hour + "5" + minute + ")".
     */
    public static String getCustomTime(Context mContext, int minute) {
        // Zero or negative input returns an empty string rather than a bracketed zero.
        if (minute <= 0) return "";
        double temp = minute / 1440.0;
        Integer integerDay = (int) temp;
        temp = minute / 60.0 - 24 * integerDay;
        Integer integerHour = (int) temp;
        Integer integerMinute = (int) (minute - 60 * integerHour - 60 * 24 * integerDay);

        String leftTime = "";

        if (integerDay > 0) {
            leftTime = "(" + integerDay + mContext.getResources().getString(R.string.dl_day)
                    + (integerHour > 0 ? (integerHour + mContext.getResources().getString(R.string.dl_hour)) : "")
                    + (integerMinute > 0 ? (integerMinute + mContext.getResources().getString(R.string.dl_minute)) : "")
                    + ")";

        } else if (integerHour > 0) {
            leftTime = "(" + integerHour + mContext.getResources().getString(R.string.dl_hour) +
                    (integerMinute > 0 ? (integerMinute + mContext.getResources().getString(R.string.dl_minute)) : "") + ")";
        } else {
            // Reached only when days and hours are both zero, so the minute count here is between
            // 1 and 59.
            leftTime = "(" + integerMinute + mContext.getResources().getString(R.string.dl_minute) + ")";
        }
        return leftTime;
    }

    public static String byteBufferToString(byte[] buffer) {
        if (buffer == null) return "";
        // Decodes with the platform default charset. trim also strips NUL padding, since it drops
        // every leading and trailing character up to U+0020.
        return new String(buffer).trim();
    }

    public static String getIpAddress(@NonNull Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    for (Enumeration<NetworkInterface> en =
                            NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddress =
                                intf.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddress.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (Exception e) {
                    GSLog.warning("getIpAddress e: "+e.getMessage());
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        return intIp2String(wifiInfo.getIpAddress());
                    }
                }
            }
        }
        return "192.168.1.1";
    }

    private static String intIp2String(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * Whether a root-owned su binary exists in one of the common paths
     *
     * @return
     */
    @SuppressWarnings({"HardCodedStringLiteral", "unused", "BooleanMethodIsAlwaysInverted"})
    public static boolean isRooted() {
        // Checks each directory in the order of paths, /system/xbin first, and returns true at the
        // first su file whose ls -l line contains "root" at least twice. Example: "-rwsr-xr-x root
        // root ... su" gives true, while "root shell" has one occurrence and the scan moves on.
        // Any exception ends the scan with false.
        String binPath = "/system/bin/";
        String xBinPath = "/system/xbin/";
        String sbinPath = "/system/sbin/";
        String exBinPath = "/sbin/";
        String vendorBinPath = "/vendor/bin/";
        String suPath = "/su/bin/";
        String[] paths = {xBinPath, binPath, sbinPath, exBinPath, vendorBinPath, suPath};
        try {
            for (String path : paths) {
                String filePath = path + "su";
                if (new File(filePath).exists()) {
                    String execResult = exec(new String[]{"ls", "-l", filePath});
                    if (!TextUtils.isEmpty(execResult)) {
                        int firstIndex = execResult.indexOf("root");
                        int lastIndex = execResult.lastIndexOf("root");
                        if (firstIndex != lastIndex) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    /**
     * Runs the command and joins its standard output lines with no separator; standard error is
     * not read. On an exception, the text read so far, possibly empty, is returned.
     */
    private static String exec(String[] command) {
        StringBuilder output = new StringBuilder();
        ProcessBuilder processBuilder = new ProcessBuilder(command);
        Process process;
        try {
            process = processBuilder.start();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                output.append(line);
            }
            process.getInputStream().close();
            process.destroy();
        } catch (Exception e) {
            e.getMessage();
        }
        return output.toString();
    }

    public static boolean isListEmpty(List list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * External storage path, or the internal files dir when removable storage is not mounted
     */
    public static String getFilePath(Context context) {
        // Falls back to the app's internal files directory only when external storage is both
        // unmounted and removable. Unmounted non-removable storage still yields the external path.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.isExternalStorageRemovable()) {
            return context.getFilesDir().getPath();
        }
        return Environment.getExternalStorageDirectory().getPath();
    }


    // Permission stuff
    //storage permissions
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Verify storage permissions
     *
     * @param context context
     */
    public static boolean hasStoragePermission(Context context) {
        // Only the write permission at index 1 is checked; the read permission in the array is not
        // consulted.
        int permission = ContextCompat.checkSelfPermission(context,
                PERMISSIONS_STORAGE[1]);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    public static String getClipboardText(@NonNull Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            ClipData clipData = manager.getPrimaryClip();
            if (clipData != null) {
                // Only the first clip item is read, and an item without text, such as a URI-only
                // item, leads to "".
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null && item.getText() != null) {
                    String result = item.getText().toString();
                    GSLog.info("common-c === " + result);
                    return result;
                }
            }
        }
        return "";
    }

    /*** Hide the keyboard
     * @param activity
     * @param editText
     */
    public static void hideSoftInput(Context activity,EditText editText) {
        // A null activity or field makes this a no-op; hiding goes through the field's window
        // token.
        if(activity == null||editText==null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /***Show Keyboard
     * @param context
     * @param editText
     */
    public static void showSoftInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText,0);
        }
    }


    /**
     * replace top up mode: 1.all SDK ;2.SDK + APP
     */
    public static String replaceSDKMsg(String content){
        // When internal recharge is enabled, which is the default, the text is returned unchanged.
        // Otherwise amounts are scaled by the stored conversion ratio and the currency word is
        // swapped.
        if (SPController.getInstance().getBooleanValue("key_whether__internalrecharge", true)) {
            return content;
        }else {
            int ratio = SPController.getInstance().getIntValue("key_sdk_payment_conversion_ratio", 1);
            String cloud_beans = AppInfo.getContext().getString(R.string.dl_cloud_beans);
            String cloud_beans_new = AppInfo.getContext().getString(R.string.dl_cloud_beans_new);
            // dl_cloud_beans_new takes priority: if the text contains both names, only this branch
            // runs.
            if (content.contains(cloud_beans_new)) {
                int lastIndex = content.lastIndexOf(cloud_beans_new);
                // try the two characters before the currency name first, then one
                int temp = 2;
                String tempStr = "";
                // Takes the two characters just before the last currency name, and if fewer than
                // two exist the string stays empty and the one-character attempt runs. Example
                // with ratio 10, X being the currency name: "Get 50X" becomes "Get 500X". "Get 5X"
                // fails the two-character test on " 5" and then scales "5" to "50".
                if (lastIndex >= temp) tempStr += content.substring(lastIndex - temp, lastIndex);
                GSLog.info("---replaceSDKMsg--tempStr-1-> "+tempStr);
                GSLog.info("---replaceSDKMsg--ratio-1-> "+ratio);
                StringBuilder sb = new StringBuilder(content);
                if(!TextUtils.isEmpty(tempStr) && TextUtils.isDigitsOnly(tempStr)) {
                    int targetRatio = Integer.parseInt(tempStr) * ratio;
                    GSLog.info("---replaceSDKMsg--targetRatio-1-> " + ratio);
                    sb.replace(lastIndex - temp, lastIndex, String.valueOf(targetRatio)).toString();
                } else {
                    temp = 1;
                    tempStr = "";
                    if (lastIndex >= temp) tempStr += content.substring(lastIndex - temp, lastIndex);
                    if (!TextUtils.isEmpty(tempStr) && TextUtils.isDigitsOnly(tempStr)) {
                        int targetRatio = Integer.parseInt(tempStr) * ratio;
                        GSLog.info("---replaceSDKMsg--targetRatio-1.1-> " + ratio);
                        sb.replace(lastIndex - temp, lastIndex, String.valueOf(targetRatio)).toString();
                    }
                }
                content = sb.toString();
                String currency = SPController.getInstance().getString("key_sdk_payment_currency", "");
                // Replaces every occurrence of dl_cloud_beans_new, not only the one whose amount was
                // scaled.
                content = content.replace(cloud_beans_new, currency);
                return content;
            } else if (content.contains(cloud_beans)) {
                // Same scaling as the branch above, applied to the last occurrence of the older
                // currency name.
                int lastIndex = content.lastIndexOf(cloud_beans);
                // try the two characters before the currency name first, then one
                int temp = 2;
                String tempStr = "";
                if (lastIndex >= temp) tempStr += content.substring(lastIndex - temp, lastIndex);
                GSLog.info("---replaceSDKMsg--tempStr-2-> "+tempStr);
                GSLog.info("---replaceSDKMsg--ratio-2-> "+ratio);
                StringBuilder sb = new StringBuilder(content);
                if(!TextUtils.isEmpty(tempStr) && TextUtils.isDigitsOnly(tempStr)) {
                    int targetRatio = Integer.parseInt(tempStr) * ratio;
                    GSLog.info("---replaceSDKMsg--targetRatio-2-> "+ratio);
                    sb.replace(lastIndex - temp, lastIndex, String.valueOf(targetRatio)).toString();
                } else {
                    temp = 1;
                    tempStr = "";
                    if (lastIndex >= temp) tempStr += content.substring(lastIndex - temp, lastIndex);
                    if(!TextUtils.isEmpty(tempStr) && TextUtils.isDigitsOnly(tempStr)) {
                        int targetRatio = Integer.parseInt(tempStr) * ratio;
                        GSLog.info("---replaceSDKMsg--targetRatio-2.2-> "+ratio);
                        sb.replace(lastIndex - temp, lastIndex, String.valueOf(targetRatio)).toString();
                    }
                }
                content = sb.toString();
                String currency = SPController.getInstance().getString("key_sdk_payment_currency", "");
                content = content.replace(cloud_beans, currency);
            }
            // Text containing neither currency name is returned unchanged.
            return content;
        }
    }

    /**
     * get raw signature
     *
     * @param context
     * @return
     */
    private static Signature[] getRawSignature(Context context) {
        // Returns null when the package lookup fails or yields no info, so callers check both for
        // null and for an empty array.
        Signature[] sign = null;
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return sign;
        }
        if (packageInfo == null) {
            return sign;
        }
        sign = packageInfo.signatures;
        return sign;
    }

    /**
     * HashString
     *
     * @param bytes
     * @return
     */
    private static String toHexString(final byte[] bytes) {
        // Formats bytes as upper-case hex pairs joined by colons, e.g. {0x0A, (byte) 0xFF} gives
        // "0A:FF"; an empty array gives "".
        StringBuffer sb = new StringBuffer();
        int len = bytes.length;
        for (int i = 0; i < len; i++) {
            byte2Hex(bytes[i], sb);
            if (i < len - 1) {
                sb.append(":");
            }
        }
        return sb.toString();
    }

    private static void byte2Hex(final byte bytes, StringBuffer sign) {
        final char[] digital =
                {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
                        'F'};
        char[] tempArray = new char[2];
        // Masking with 0xF0 before the shift discards the sign-extended bits of a negative byte:
        // (byte) 0xFF widens to -1, and -1 & 0xF0 = 0xF0, which shifts to 15 and gives 'F'.
        tempArray[0] = digital[(bytes & 0x0f0) >> 4];
        tempArray[1] = digital[bytes & 0x0f];
        sign.append(tempArray);
    }

    /**
     * Hashes only the first signing certificate with MD5, giving 16 colon-separated hex pairs. No
     * signature, or no MD5 provider, gives "".
     */
    public static String getMD5Sign(Context context) {
        Signature[] message = getRawSignature(context);
        if (message != null && message.length != 0) {
            Signature currentSignature = message[0];
            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("MD5");
                md.update(currentSignature.toByteArray());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return "";
            }
            return toHexString(md.digest());
        }
        return "";
    }

    // Get installed input methods
    public static void getInputMethods(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            List<InputMethodInfo> infos = manager.getInputMethodList();
            for (InputMethodInfo inputMethodInfo : infos) {
            }
        }
    }

    @SuppressWarnings("unused")
    public static boolean isMoreThanSpecialTime(long time, int ms) {
        // A non-positive time or interval counts as already exceeded and returns true. Otherwise
        // the elapsed time must be strictly greater than ms, so exactly 1000 ms after time with ms
        // = 1000 gives false.
        if (time > 0 && ms > 0) {
            long subTime = System.currentTimeMillis() - time;
            return subTime > ms;
        }
        return true;
    }

    public static void copyContentToClipboard(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The content is stored as plain text under a label from a string resource, replacing the
        // current primary clip.
        ClipData mClipData =
                ClipData.newPlainText(context.getString(R.string.dl_program_crash_occurred_details_clipboard_label), content);
        cm.setPrimaryClip(mClipData);
    }

    /**
     * Bytes as unsigned values, e.g. "[1, 255]"
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        int lastIndex = bytes.length - 1;
        // Empty arrays return early, so the loop below, which has no condition, always reaches i
        // == lastIndex and exits through its return.
        if (lastIndex == -1) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        for (int i = 0; ; i++) {
            sb.append(bytes[i] & 0xFF);
            if (i == lastIndex) {
                return sb.append(']').toString();
            }
            sb.append(", ");
        }
    }

    /**
     * Codes returned by getNetworkOperate; 0 also covers a missing TelephonyManager and an
     * operator string that matches no list.
     */
    public static final int NETWORK_OPERATE_TYPE_UN_KNOW = 0;
    public static final int NETWORK_OPERATE_TYPE_MOBILE = 1;
    public static final int NETWORK_OPERATE_TYPE_UNICOM = 2;
    public static final int NETWORK_OPERATE_TYPE_TELECOM = 3;
    public static final int NETWORK_OPERATE_TYPE_CTT = 4;

    /*Judgment of Mobile operators*/
    public static boolean needAccelerate(Context context) {

        // True only on a metered active network whose operator code is MOBILE, UNICOM or TELECOM;
        // CTT and unknown codes never qualify. getNetworkOperate may run up to three times here.
        boolean result = isMeter(context)
                && (getNetworkOperate(context) == CommonUtils.NETWORK_OPERATE_TYPE_TELECOM ||
                getNetworkOperate(context) == CommonUtils.NETWORK_OPERATE_TYPE_UNICOM ||
                getNetworkOperate(context) == CommonUtils.NETWORK_OPERATE_TYPE_MOBILE);

        GSLog.info("CommonUtils needAccelerate = "+result);

        return result;
    }

    public static boolean isMeter(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as unmetered.
        return cm != null && cm.isActiveNetworkMetered();
    }

    public static int getNetworkOperate(Context mContext) {

        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) return NETWORK_OPERATE_TYPE_UN_KNOW;
        // getSimOperator gives the SIM's MCC+MNC as a string. Values outside the lists below,
        // including an empty string, fall through to NETWORK_OPERATE_TYPE_UN_KNOW.
        String IMSI = telephonyManager.getSimOperator();
        if (null != IMSI) {
            //China Mobile
            if (IMSI.equals("46000") || IMSI.equals("46002") || IMSI.equals("46004") || IMSI.equals("46007")) {
                return NETWORK_OPERATE_TYPE_MOBILE;
            }
            //China Unicom
            else if (IMSI.equals("46001") || IMSI.equals("46006") || IMSI.equals("46009")) {
                return NETWORK_OPERATE_TYPE_UNICOM;
            }
            //China Telecom
            else if (IMSI.equals("46003") || IMSI.equals("46005") || IMSI.equals("46011")) {
                return NETWORK_OPERATE_TYPE_TELECOM;
            }
            else if (IMSI.equals("46020")) {
                return NETWORK_OPERATE_TYPE_CTT;
            }
        }
        return NETWORK_OPERATE_TYPE_UN_KNOW;
    }

    public static boolean isNum(String str){
        if(!TextUtils.isEmpty(str)){
            // Allows an optional sign followed by any run of digits and dots in any order. So
            // "+1.5" matches, and so do "-" and "1.2.3". Null or empty input returns false before
            // the pattern is compiled.
            Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
            return pattern.matcher(str).matches();
        }else{
            return false;
        }
    }
}
