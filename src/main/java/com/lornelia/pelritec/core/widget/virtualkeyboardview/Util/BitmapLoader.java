/*
 * Decodes bitmaps from resources and byte arrays in RGB_565 with a downsampling factor to lower
 * memory use. When decoding throws, it retries with a doubled sample size or a smaller requested
 * size. A lazily created shared instance holds a target width and height that getSizedOptions
 * turns into decode options, so setSize should run first or the size is 0 by 0. getOptions builds
 * the option sets both decode paths use, and calcuSampleSize picks a power-of-two factor from the
 * options' out sizes.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.Util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap加载类，用于减少图片的内存占用，防止OOM
 */
public class BitmapLoader {
    public static BitmapLoader mLoader = null;

    /**
     * The instance is created on the first call without locking, and every caller shares its size
     * fields.
     */
    public static BitmapLoader getInstence() {
        if (mLoader == null) {
            mLoader = new BitmapLoader();
        }
        return mLoader;
    }

    /** Size that getSizedOptions decodes for; the rocker view and the course page set it. */
    public int sizeWidth, sizeHeight;

    public void setSize(int width, int height) {
        this.sizeWidth = width;
        this.sizeHeight = height;
    }

    /** Decode options for the size last given to setSize. */
    public static BitmapFactory.Options getSizedOptions() {
        BitmapLoader loader = getInstence();
        return loader.getOptions(loader.sizeWidth, loader.sizeHeight);
    }

    public Bitmap decodeBitmapResource(Resources res, int id,
                                       BitmapFactory.Options options) {
        BitmapFactory.Options newOptions = options;
        // With null options, the resource is decoded at a fixed sample size of 2, which halves
        // each side, and after an exception or OutOfMemoryError it is decoded once more at 4.
        if (newOptions == null) {
            try {
                return BitmapFactory.decodeResource(res, id,
                        getOptions(2));
            } catch (Exception | OutOfMemoryError e) {
                return BitmapFactory.decodeResource(res, id,
                        getOptions(4));
            }

        } else {
            try {
                return BitmapFactory.decodeResource(res, id, options);
            } catch (Exception | OutOfMemoryError e) {
                try {
                    newOptions.inJustDecodeBounds = true;
                    newOptions.inSampleSize = newOptions.inSampleSize * 2;
                    newOptions.inJustDecodeBounds = false;
                    BitmapFactory.decodeResource(res, id, options);
                } catch (Exception e2) {
                    decodeBitmapResource(res, id, options);
                }
                return BitmapFactory.decodeResource(res, id, newOptions);
            }
        }
    }

    /**
     * 从资源decode Bitmap并压缩
     *
     * @param res      Context.getResource
     * @param id       Drawable.R.XXX
     * @param reqWidth 要加载图片的宽度(px)
     */
    public Bitmap decodeBitmapResource(Resources res, int id, int reqWidth,
                                       int reqHeight) {
        // Negative sizes are rejected, while zero is allowed and is the floor of the halving
        // retries below.
        if (reqWidth < 0 || reqHeight < 0) {
            throw new IllegalArgumentException("reqWidth or reqHeight can't be 0");
        }
        BitmapFactory.Options options = getOptions(reqWidth, reqHeight);

        try {
            return BitmapFactory.decodeResource(res, id, options);
        } catch (Exception | OutOfMemoryError e) {
            try {
                options.inJustDecodeBounds = true;
                // Doubling the sample size quarters the pixel count of the retry, so a factor of 2
                // becomes 4.
                options.inSampleSize = options.inSampleSize * 2;
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeResource(res, id, options);
            } catch (Exception e2) {
                if (reqWidth == 0 && reqHeight == 0) {
                    return null;
                }
                // If the retry also throws an Exception, the method recurses with half the
                // requested size, such as 400x300 then 200x150, until both reach 0 and null is
                // returned.
                return decodeBitmapResource(res, id, reqWidth / 2, reqHeight / 2);
            }
        }

    }

    /**
     * 从数组decode Bitmap并压缩
     *
     * @param data     Bitmap数据
     * @param reqWidth 要加载图片的宽度(px)
     */
    public Bitmap decodeByte(byte[] data, int reqWidth, int reqHeight) {
        if (reqWidth < 0 || reqHeight < 0) {
            throw new IllegalArgumentException("reqWidth or reqHeight can't be 0");
        }
        // Follows the same scheme as the resource overload but for encoded bytes, and only
        // Exception is caught, so an OutOfMemoryError from decoding reaches the caller.
        BitmapFactory.Options options = getOptions(reqWidth, reqHeight);
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            try {
                options.inSampleSize = options.inSampleSize * 2;
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeByteArray(data, 0, data.length,
                        options);
            } catch (Exception e2) {
                if (reqWidth == 0 && reqHeight == 0) {
                    return null;
                }
                return decodeByte(data, reqWidth / 2, reqHeight / 2);
            }
        }
    }

    /**
     * @param bit_sample 采样率
     */
    public BitmapFactory.Options getOptions(int bit_sample) {
        // A negative sample falls back to 2, and 0 passes through, which BitmapFactory treats as
        // 1.
        if (bit_sample < 0) {
            bit_sample = 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = bit_sample;
        // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888 and drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        /* 下面两个字段需要组合使用 */
        options.inPurgeable = true;
        options.inInputShareable = true;

        options.inJustDecodeBounds = false;
        return options;
    }

    public BitmapFactory.Options getOptions(int reqWidth, int reqHeight) {
        if (reqWidth < 0 || reqHeight < 0) {
            throw new IllegalArgumentException("reqWidth or reqHeight can't be 0");
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds设为true，那么BitmapFactory.decodeFile(String path,
        // Options opt)
        // 并不会真的返回一个Bitmap给你，它仅仅会把它的宽，高取回来给你

        options.inJustDecodeBounds = true;

        options.inSampleSize = calcuSampleSize(options, reqWidth, reqHeight);

        options.inPreferredConfig = Bitmap.Config.RGB_565;
        /* 下面两个字段需要组合使用 */
        options.inPurgeable = true;
        options.inInputShareable = true;
        // 这里一定要将其设置回false，因为之前我们将其设置成了true
        options.inJustDecodeBounds = false;

        return options;
    }

    /**
     * Returns 1 when the out size already fits the request. Otherwise it halves the source size
     * and doubles the factor while both halves divided by it still reach the request, with a floor
     * of 2. For example, 4000x3000 against 500x500 gives halves 2000 and 1500, factors 1 and 2
     * pass, and at 4 the height gives 375 and fails, so the result is 4.
     */
    public final int calcuSampleSize(BitmapFactory.Options options, int reqWidth,
                                     int reqHeight) {
        int sampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;

        if (height > reqHeight || width > reqWidth) {
            final int heightRadio = height / 2;
            final int widthRadio = width / 2;
            while ((heightRadio / sampleSize) >= reqHeight
                    && (widthRadio / sampleSize) >= reqWidth) {
                sampleSize = sampleSize * 2;
            }
            if (sampleSize == 1) {
                sampleSize = 2;
            }
        }
        return sampleSize;
    }
}
