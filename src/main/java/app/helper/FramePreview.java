/*
 * Decodes incoming frame bytes into a Bitmap and shows it in two ImageViews that receive the same
 * bitmap on each update. showFrame decodes on the calling thread and stores the result in
 * currentBitmap. It then posts a runnable to the UI thread that sets the primary view's visibility
 * by frame number and swaps in the new bitmap after recycling the old ones. Frame number 2 is
 * built from the helper's 54-byte header plus 4096 payload bytes and passed through
 * makeWhiteTransparent, while other numbers are decoded as complete image bytes. In touch mode
 * nothing is decoded and the primary view is hidden.
 */
package app.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import bitmap.BmpHeader;
import com.lornelia.pelritec.core.binding.helper.StreamInputHandler;
import com.lornelia.pelritec.core.constant.ConstantData;

/**
 * 视频帧预览模块
 * 负责Bitmap解码、格式处理和ImageView绘制
 */
public class FramePreview {
    public final Activity activity;
    public final ImageView primaryImage;
    public final ImageView secondaryImage;
    public final BmpHeader bmpHelper;
    /**
     * Last decoded frame, written on the thread that calls showFrame and handed to the UI thread
     * only through the copy taken before posting. If decoding throws OutOfMemoryError it keeps its
     * previous value.
     */
    public Bitmap currentBitmap;

    public FramePreview(Activity activity, ImageView primaryImage, ImageView secondaryImage) {
        this.activity = activity;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.bmpHelper = new BmpHeader();
        // Runs once here; showFrame later copies the first 54 bytes of toBytes() for every frame
        // number 2, so toBytes() must return at least 54 bytes or arraycopy throws.
        bmpHelper.write();
    }

    /**
     * 将接近白色的像素设为透明，并回收原Bitmap
     */
    public final Bitmap makeWhiteTransparent(Bitmap bmp) {
        // A null input comes back as null, which happens when decodeByteArray cannot decode the
        // assembled data; the UI runnable then stops before touching the images.
        if (bmp == null) return null;
        
        // A pixel becomes transparent only when all three channels reach 250: (255, 252, 251) gets
        // alpha 0, while (255, 249, 255) keeps its alpha because green is below the threshold.
        final int threshold = 250; // RGB值阈值，超过这个值认为是白色
        
        Bitmap b = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        
        for (int wCount = 0; wCount < bmp.getWidth(); wCount++) {
            for (int hCount = 0; hCount < bmp.getHeight(); hCount++) {
                int color = bmp.getPixel(wCount, hCount);
                int g = Color.green(color);
                int r = Color.red(color);
                int blue = Color.blue(color);
                int a = Color.alpha(color);
                
                // 只处理接近白色的像素
                if (g >= threshold && r >= threshold && blue >= threshold) {
                    a = 0;
                }
                b.setPixel(wCount, hCount, Color.argb(a, r, g, blue));
            }
        }
        // The input is recycled, so callers must not use the bitmap they passed in; only the
        // returned copy stays valid.
        bmp.recycle();
        return b;
    }
        public void showFrame(byte[] frameData, int length, int frameNumber, int width, int height) {
        // 触控模式时跳过视频解码
        if (ConstantData.IS_TOUCH_MODE) {
            if (primaryImage.getVisibility() == View.VISIBLE) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        primaryImage.setVisibility(View.INVISIBLE);
                    }
                });
            }
            // Returning here leaves currentBitmap and both views' images as they were until touch
            // mode ends.
            return;
        }
        
        if (frameNumber == 2) {
            // 拼接 54 字节 BMP 头与 4096 字节像素数据后解码
            byte[] bmpData = new byte[4150];
            // 4150 bytes = 54 header bytes + 4096 pixel bytes, so frameData must hold at least
            // 4096 bytes.
            System.arraycopy(bmpHelper.toBytes(), 0, bmpData, 0, 54);
            System.arraycopy(frameData, 0, bmpData, 54, 4096);

            currentBitmap = makeWhiteTransparent(BitmapFactory.decodeByteArray(bmpData, 0, 4150));
        } else {
            // 直接解码,不做透明处理
            try {
                currentBitmap = BitmapFactory.decodeByteArray(frameData, 0, frameData.length);
                if (currentBitmap != null) {
                    currentBitmap.getWidth();
                    currentBitmap.getHeight();
                }
                // 保存坐标
                StreamInputHandler.renderOffsetX = width;
                StreamInputHandler.renderOffsetY = height;
            } catch (OutOfMemoryError e) {
                // 内存不足,执行垃圾回收
                Runtime.getRuntime().gc();
            }
        }
        
        // currentBitmap is captured when the runnable is posted, so a later showFrame call
        // cannot change the bitmap this runnable sets.
        final Bitmap frameBitmap = currentBitmap;
        // Frame numbers 3 and 4 only hide the primary view, 1 and 2 show and update both views,
        // and any other number changes nothing on screen.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (frameNumber == 3) {
                    // 隐藏预览
                    if (primaryImage != null && primaryImage.getVisibility() != View.INVISIBLE) {
                        primaryImage.setVisibility(View.INVISIBLE);
                    }
                } else if (frameNumber == 4) {
                    // 隐藏预览
                    if (primaryImage != null && primaryImage.getVisibility() != View.INVISIBLE) {
                        primaryImage.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (frameNumber == 1 || frameNumber == 2) {
                        // The primary view is made visible only outside small-screen mode and when
                        // the control type is not 3; the secondary view's visibility is not
                        // changed here.
                        if (primaryImage != null && primaryImage.getVisibility() != View.VISIBLE && !ConstantData.DL_IS_SMALL_SCREEN) {
                            if (ConstantData.DL_CONTROL_TYPE != 3) {
                                primaryImage.setVisibility(View.VISIBLE);
                            }
                        }
                        
                        // Visibility is updated before this check, so a failed decode can still
                        // reveal the view while it shows its old image.
                        if (frameBitmap == null) {
                            return;
                        }
                        
                        // 主ImageView回收
                        if (primaryImage.getDrawable() != null) {
                            // Old bitmaps are recycled before the new one is set. Both views may
                            // hold the same bitmap: the isRecycled check stops the second block
                            // from recycling it twice, and the equals check keeps this frame's
                            // bitmap alive.
                            if (primaryImage.getDrawable() instanceof BitmapDrawable) {
                                Bitmap oldBitmap = ((BitmapDrawable) primaryImage.getDrawable()).getBitmap();
                                if (oldBitmap != null && !oldBitmap.isRecycled() && !oldBitmap.equals(frameBitmap)) {
                                    oldBitmap.recycle();
                                }
                            }
                        }
                        
                        // 辅助ImageView回收
                        if (secondaryImage.getDrawable() != null) {
                            if (secondaryImage.getDrawable() instanceof BitmapDrawable) {
                                Bitmap oldBitmap = ((BitmapDrawable) secondaryImage.getDrawable()).getBitmap();
                                if (oldBitmap != null && !oldBitmap.isRecycled() && !oldBitmap.equals(frameBitmap)) {
                                    oldBitmap.recycle();
                                }
                            }
                        }
                        
                        primaryImage.setImageBitmap(frameBitmap);
                        secondaryImage.setImageBitmap(frameBitmap);
                    }
                }
            }
        });
    }
    
    public void release() {
    }
}
