/*
 * Appends one CRLF-terminated line to a file named fecLog.txt, choosing the location by Android
 * version. Before Q it uses a fixed /sdcard/data/data/ folder; from Q on it uses the public
 * Downloads directory. Each write creates the folder and file if needed, opens the file in "rwd"
 * mode, seeks to its end, writes and closes. Lines therefore accumulate across calls and runs.
 * IOExceptions are caught and dropped, so the caller never sees a failure.
 */
package com.lornelia.games.communication.jni;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class FileUtils {

    public static void  fileWrite(String text){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            writeTxtToFile(text);
        }else{
            writeTxtTo(text);
        }
    }
    public static void writeTxtToFile(String strcontent){
        //生成文件夹之后，再生成文件，不然会出错
        String strFilePath = "/sdcard/data/data/";
        //  每次写入时，都换行写
        String strContent = strcontent + "\r\n";
        String txtName = "fecLog.txt";
        // makeFile creates the folder and file first. The exists check below repeats this with
        // mkdirs, in case the single-level mkdir in makeDirectory could not create the path.
        makeFile(strFilePath, txtName);
        strFilePath += txtName;
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }
            // "rwd" makes each write reach storage before write returns, and seeking to the
            // current length turns the write into an append.
            RandomAccessFile raf = new RandomAccessFile(file,"rwd");
            try {
                // 将文件指针移到最后
                raf.seek(file.length());
                // getBytes encodes with the platform default charset.
                raf.write(strContent.getBytes());
            } finally {
                raf.close();
            }
        } catch (IOException e) {
            e.toString();
        }
    }

    public static void writeTxtTo(String strcontent) {
        //  每次写入时，都换行写
        String strContent = strcontent + "\r\n";
        try {
            // 使用公共的Downloads目录
            File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            String strFilePath = downloadsDir.toString() + "/" + "fecLog.txt";
            File file = new File(strFilePath);

            // 确保目录存在
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }

            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            try {
                // 将文件指针移到最后
                raf.seek(file.length());
                raf.write(strContent.getBytes());
            } finally {
                raf.close();
            }
        } catch (IOException e) {
            e.toString();
        }
    }

    /**
     * Returns the File for the joined path even if creating it failed. strFilePath must end with a
     * separator, because the name is simply concatenated onto it.
     */
    public static File makeFile(String strFilePath, String fileName) {
        File file = null;
        makeDirectory(strFilePath);
        try {
            file = new File(strFilePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.toString();
        }
        return file;
    }

    /**
     *  根据路径生成文件夹
     */
    public static void makeDirectory(String filePath) {
        //创建文件夹
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // mkdir creates only the last path level, so the parent directory must already
                // exist.
                file.mkdir();
            }
        } catch (Exception e) {
            e.toString();
        }
    }

}
