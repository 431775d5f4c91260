/*
 * Decodes bitmaps from a resource or a byte array, shrunk by a power-of-two sample size chosen
 * from the image's real bounds and a requested size. Each decode runs a bounds-only pass, computes
 * the sample size, then decodes pixels in RGB_565. If that throws, it retries once at double the
 * sample size. If that also throws, it recurses with the request halved, and gives null only when
 * a 0x0 request fails.
 */
package app.pelritec.keyicon;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {

    /**
     * Shared instance, created by getInstance on its first call.
     */
    public static BitmapDecoder instance = null;

    public static BitmapDecoder getInstance() {
        if (instance == null) {
            instance = new BitmapDecoder();
        }
        return instance;
    }

    /**
     * Doubles the sample size while the halved image still meets both requested edges. Example: a
     * 1000x800 image with a 200x200 request has halves 500x400, so the loop goes 1, 2, 4 and stops
     * because 125 < 200, giving 4 and a 250x200 output. A 300x300 image with the same request
     * never enters the loop and is forced to 2, giving 150x150, which is below the request.
     */
    public final int calculateInSampleSize(BitmapFactory.Options reqOptions,
                                      int reqWidth, int reqHeight) {

        // Raw height and width of image
        final int height = reqOptions.outHeight;
        final int width = reqOptions.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (((halfWidth / inSampleSize) >= reqWidth) && ((halfHeight / inSampleSize) >= reqHeight)) {
                inSampleSize *= 2;
            }

            if (inSampleSize == 1) {
                inSampleSize = 2;
            }
        }
        return inSampleSize;
    }

    public Bitmap decodeResource(Resources resources, int resId,
                                 int reqWidth, int reqHeight) {
        // Negative sizes throw; zero is allowed and is the end point of the halving recursion
        // below.
        if (reqWidth < 0 || reqHeight < 0) {
            throw new IllegalArgumentException("reqWidth or reqHeight can't be 0");
        }
        BitmapFactory.Options options = createOptions(reqWidth, reqHeight);

        try {
            // The bounds-only pass fills outWidth and outHeight without allocating pixels, so the
            // sample size is computed from the real image.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resources, resId, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeResource(resources, resId, options);
        } catch (Exception e) {
            try {
                options.inJustDecodeBounds = true;
                options.inSampleSize *= 2;
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeResource(resources, resId, options);
            } catch (Exception e2) {
                if (reqWidth == 0 && reqHeight == 0) {
                    return null;
                }
                // Halves the request and starts again from a fresh bounds pass; for example 100x60
                // becomes 50x30, then 25x15, and integer division finally reaches 0x0.
                return decodeResource(resources, resId, reqWidth / 2, reqHeight / 2);
            }
        }
    }

    /**
     * Same three-stage fallback as decodeResource, over the whole array from offset 0.
     */
    public Bitmap decodeByteArray(byte[] array,
                                  int reqWidth, int reqHeight) {

        if (reqWidth < 0 || reqHeight < 0) {
            throw new IllegalArgumentException("reqWidth or reqHeight can't be 0");
        }

        BitmapFactory.Options options = createOptions(reqWidth, reqHeight);

        try {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(array, 0, array.length, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(array, 0, array.length, options);
        } catch (Exception e) {
            try {
                options.inJustDecodeBounds = true;
                options.inSampleSize *= 2;
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeByteArray(array, 0, array.length, options);
            } catch (Exception e2) {
                if (reqWidth == 0 && reqHeight == 0) {
                    return null;
                }
                return decodeByteArray(array, reqWidth / 2, reqHeight / 2);
            }
        }
    }

    /**
     * A negative sample size becomes 2, while 0 is passed through. The bounds flag ends false, so
     * these options decode pixels.
     */
    public BitmapFactory.Options createOptionsForSampleSize(int sampleSize) {
        if (sampleSize < 0) {
            sampleSize = 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// If set to true, the decoder will return null (no bitmap),
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inJustDecodeBounds = false;
        return options;
    }

    public BitmapFactory.Options createOptions(
            int reqWidth, int reqHeight) {
        if (reqWidth < 0 || reqHeight < 0) {
            throw new IllegalArgumentException("reqWidth or reqHeight can't be 0");
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// If set to true, the decoder will return null (no bitmap),
        // Fresh options still have outWidth and outHeight at zero, so this gives 1 for any
        // non-negative request; the decode methods overwrite it after their bounds pass.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inJustDecodeBounds = false;
        return options;
    }
}
