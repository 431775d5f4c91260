/*
 * Builds pressed/unpressed image selectors for ImageViews and rocker key images, either from
 * drawables already in hand or from downloaded URLs, and keeps downloaded images as files in a
 * cache folder. The network variants run an AsyncTask. doInBackground fetches each URL through
 * loadImageFromNetToDrawable or loadImageFromNetToByte. onPostExecute then runs on the UI thread:
 * it applies the images, writes each one with saveFile into the given directory, and stores sp_key
 * under itself in SPController as a marker that the cache was written. getSDPath and getFilesPath
 * pick a storage root, and fileIsExists and the two delete methods check or clear cached files.
 */
package com.lornelia.pelritec.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.SPController;
import com.lornelia.pelritec.core.utils.executor.RockerImageKeyRes;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CRockerView;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.BitmapLoader;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SelectorUtil {

    /**
     * 传入已有图片生成选择器
     *
     * @param pressState 按下状态图片
     * @param normalData 弹起状态图片
     * @param tagetView  要设置的控件
     */
    public static void addSelectorFromDrawable(Drawable normalData, Drawable pressState, ImageView tagetView) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed entry is added first because StateListDrawable uses the first entry whose
        // states match; the negated attribute makes the second entry apply only when the view is
        // not pressed.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressState);
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalData);
        tagetView.setImageDrawable(stateListDrawable);
    }

    /**
     * 通过网址加载图片，生成选择器，并对bitmap进行缓存
     *
     * @param urlName  弹起网络图片路径
     * @param urlName2 按下网络图片路径
     * @param path     缓存图片路径
     * @param sp_key   缓存图片key，用来返回当前状态
     * @param tagetView  要设置的控件
     */
    public static void addSeletorFromNet(final Context context, final String urlName, final String urlName2, final String sp_key, final String path, final ImageView tagetView) {

        AsyncTask<Void, Void, Drawable> asyncTask = new AsyncTask<Void, Void, Drawable>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public Drawable doInBackground(Void... voids) {
                // Both downloads run one after the other on the background thread. Either may come
                // back null, and the selector is still returned so that onPostExecute decides
                // whether to use it.
                StateListDrawable stateListDrawable = new StateListDrawable();
                Drawable normalData = loadImageFromNetToDrawable(urlName);
                Drawable pressState = loadImageFromNetToDrawable(urlName2);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressState);
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalData);
                return stateListDrawable;
            }

            @Override
            public void onPostExecute(Drawable drawable) {
                super.onPostExecute(drawable);
                if (drawable != null) {
                    StateListDrawable stateListDrawable = (StateListDrawable) drawable;
                    // Only when both state drawables are non-null for this selector are the view
                    // updated, the two images cached and the marker set; otherwise nothing
                    // changes.
                    if (stateListDrawable.getStateDrawable(0) != null && stateListDrawable.getStateDrawable(1) != null) {
                        tagetView.setImageDrawable(drawable);
                        //把bitmap缓存
                        String savedPress = saveFile(((BitmapDrawable) stateListDrawable.getStateDrawable(0)).getBitmap(), path, urlName2);
                        String savedNormal = saveFile(((BitmapDrawable) stateListDrawable.getStateDrawable(1)).getBitmap(), path, urlName);
                        // The key is stored with itself as its value, so a later read only has to
                        // see that it is set. It is written only when both saveFile calls succeeded.
                        if (!TextUtils.isEmpty(savedPress) && !TextUtils.isEmpty(savedNormal)) {
                            SPController.getInstance().setStringValue(sp_key,sp_key);
                        }
                    }
                }
            }
        };
        asyncTask.execute();
    }

    /**
     * 通过网址加载图片，生成选择器，并对bitmap进行缓存
     */
    public static void addSeletorFromNetToByte(final Context context, final KeyConfig keyConfig, final CRockerView mRockerView, final String sp_key, final String path) {

        AsyncTask<Void, Void, RockerImageKeyRes> asyncTask = new AsyncTask<Void, Void, RockerImageKeyRes>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public RockerImageKeyRes doInBackground(Void... voids) {
                // Each of the three URLs from keyConfig is fetched in turn and re-encoded as WEBP
                // bytes; an empty URL or a failed download leaves that slot null.
                RockerImageKeyRes rockerImageKeyRes = new RockerImageKeyRes();
                rockerImageKeyRes.setmInputStreamBg(loadImageFromNetToByte(keyConfig.getRockerBgImageUrl()));
                rockerImageKeyRes.setmInputStreamBtn(loadImageFromNetToByte(keyConfig.getRockerButtonImageUrl()));
                rockerImageKeyRes.setmInputStreamPress(loadImageFromNetToByte(keyConfig.getRockerPressImageUrl()));
                return rockerImageKeyRes;

            }

            @Override
            public void onPostExecute(RockerImageKeyRes res) {
                super.onPostExecute(res);
                // res.isNull() is consulted before any of the byte arrays are dereferenced below.
                if (res != null && !res.isNull()) {

                    // The rocker view gets the WEBP bytes directly; the same bytes are then
                    // decoded back into Bitmaps only so they can be written to the cache.
                    mRockerView.setConfig(keyConfig,keyConfig.isRockerImageKey(),res.getmInputStreamBg(),res.getmInputStreamBtn(),res.getmInputStreamPress());

                    //把bitmap缓存
                    String savedBg = saveFile(BitmapFactory.decodeByteArray(res.getmInputStreamBg(), 0, res.getmInputStreamBg().length, BitmapLoader.getSizedOptions()), path, keyConfig.getRockerBgImageUrl());
                    // Each cache file takes its name from the last path segment of its URL, as
                    // saveFile derives it, and each decode passes the options from BitmapLoader.getSizedOptions().
                    String savedBtn = saveFile(BitmapFactory.decodeByteArray(res.getmInputStreamBtn(), 0, res.getmInputStreamBtn().length, BitmapLoader.getSizedOptions()), path, keyConfig.getRockerButtonImageUrl());
                    String savedPress = saveFile(BitmapFactory.decodeByteArray(res.getmInputStreamPress(), 0, res.getmInputStreamPress().length, BitmapLoader.getSizedOptions()), path, keyConfig.getRockerPressImageUrl());
                    if (!TextUtils.isEmpty(savedBg) && !TextUtils.isEmpty(savedBtn) && !TextUtils.isEmpty(savedPress)) {
                        SPController.getInstance().setStringValue(sp_key, sp_key);
                    }
                }
            }
        };
        asyncTask.execute();
    }


    /**
     * Returns false for a null or empty path, a path that does not exist, or any exception while
     * checking; true only when the file or directory exists.
     */
    public static boolean fileIsExists(String strFile) {
        if (TextUtils.isEmpty(strFile)) {
            return false;
        }
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {

            return false;
        }
        return true;
    }

    /**
     * 删除文件
     */
    public static void deleteFile(String filePath) {
        // Removes a single file or an empty directory only, since File.delete fails on a non-empty
        // directory; its boolean result is ignored, and a missing path does nothing.
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Deletes depth-first, removing children before their directory because File.delete only
     * removes empty directories; when listFiles returns null the children are skipped.
     */
    public static void deleteFileByPath(String path) {

        File file = new File(path);
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] filelist = file.listFiles();
                if (filelist != null) {
                    for (File file_second : filelist) {
                        deleteFileByPath(file_second.getAbsolutePath());
                    }
                }
                file.delete();   //如要保留文件夹，只删除文件，请注释这行
            } else if (file.isFile()) {
                file.delete();
            }
        }
    }


    /**
     * 保存图片到文件
     */
    public static String saveFile(Bitmap bm, String path, String url) {
        // Creates the target directory, including parents, when it is missing.
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // url must be non-null because it is used before the try block. The name is the text after
        // its last '/', or the whole url when it has none, so "a/b/key.png" becomes "key.png"
        // inside path.
        String imageName = url;
        if (url.lastIndexOf("/") != -1) {
            imageName = url.substring(url.lastIndexOf("/") + 1);
        }
        File myCaptureFile = new File(dirFile + "/" + imageName);
        BufferedOutputStream bos = null;
        try {
            // FileOutputStream replaces an existing file of the same name, so two URLs ending in
            // the same segment share one cache file and the later write wins.
            bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));

            // The image is always stored as WEBP at quality 50, whatever extension the name
            // carries; a null bm throws inside the try and yields "".
            bm.compress(Bitmap.CompressFormat.WEBP, 50, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(bos);
            myCaptureFile.delete();
            return "";
        } catch (Exception e) {
            closeQuietly(bos);
            myCaptureFile.delete();
            return "";
        }
        // Returns the written file's path on success and an empty string on any failure.
        return myCaptureFile.getPath();
    }


    public static byte[] loadImageFromNetToByte(String imageUrl) {
        // A null or empty URL returns null without touching the network.
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        URL url = null;
        InputStream input = null;
        ByteArrayOutputStream baos = null;
        try {
            url = new URL(imageUrl);
            // FirebasePerfUrlConnection.openStream opens the same stream as URL.openStream, with
            // Firebase Performance Monitoring wrapped around the request.
            input = FirebasePerfUrlConnection.openStream(url);

            // If the data cannot be decoded, decodeStream returns null and the compress call below
            // throws, which the catch turns into a null result.
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            baos = new ByteArrayOutputStream();
            //                                v-压缩质量
            bitmap.compress(Bitmap.CompressFormat.WEBP, 50, baos);
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(input);
        }
        // baos is non-null here because every path that skips creating it ends in the catch; the
        // bytes are WEBP at quality 50, not the downloaded format.
        return baos.toByteArray();
    }


    public static Drawable loadImageFromNetToDrawable(String imageUrl) {
        InputStream is = null;
        try {

            // Only IOException, including MalformedURLException, is caught and turned into null;
            // other exceptions propagate to the caller.
            URL url = new URL(imageUrl);
            is = FirebasePerfUrlConnection.openStream(url);
            Drawable drawable = Drawable.createFromStream(is, "netUrl.jpg");
            return drawable;
        } catch (IOException e) {
        } finally {
            closeQuietly(is);
        }
        return null;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    public static String getSDPath(Context context) {
        // A null context falls back to AppInfo.getContext(), and an empty string is returned when
        // neither is available.
        if (context == null) {
            context = AppInfo.getContext();
        }

        if (context == null) {
            return "";
        }
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        // The app-specific external files directory is used when external storage is mounted or is
        // built in; otherwise the internal files directory is used.
        if (sdCardExist || !android.os.Environment.isExternalStorageRemovable()) {
            sdDir = context.getExternalFilesDir(null);  //获取跟目录
        } else {
            sdDir = context.getFilesDir();
            return sdDir.getPath();
        }
        return sdDir.getPath();
    }

    /**
     * Makes the same storage choice as getSDPath and appends an officialKeyImages subfolder. The
     * folder is not created here, but saveFile creates it on its first write.
     */
    public static  String getFilesPath(Context context){
        if (context == null) {
            context = AppInfo.getContext();
        }

        if (context == null) {
            return "";
        }
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist || !android.os.Environment.isExternalStorageRemovable()) {
            sdDir = context.getExternalFilesDir(null);  //获取跟目录
        } else {
            sdDir = context.getFilesDir();
            return sdDir.getPath() + "/officialKeyImages";
        }
        return sdDir.getPath() + "/officialKeyImages";
    }
}
