/*
 * Turns cursor-shape data from the stream into bitmaps and shows them on two ImageViews, one whose
 * visibility follows the cursor mode and one that only mirrors the image. notifyMouseCursor()
 * decodes on the calling thread, keeps the result in mCursorBitmap, and for modes other than 2
 * publishes the size and hot spot to InputHelper's static fields before posting the view changes
 * to the UI thread. The MouseCursorPacket built in the constructor supplies the 54-byte header
 * that mode-2 raw pixels need before they can be decoded.
 */
package com.lornelia.pelritec.core.binding.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.lornelia.games.communication.dlstream.mouse.MouseCursorPacket;
import com.lornelia.pelritec.core.constant.ConstantData;

public class CursorHelper {
    public final Activity mActivity;
    public final ImageView mIvCursor;
    public final ImageView mIvRealCursor;
    public Bitmap mCursorBitmap;
    public final MouseCursorPacket mMouseCursorPacket;

    public CursorHelper( Activity context, ImageView cursor, ImageView realCursor ) {
        mActivity = context;
        mIvCursor = cursor;
        mIvRealCursor = realCursor;

        mMouseCursorPacket = new MouseCursorPacket();
        // toWritePacket() is called once here so that getBuffer() already holds the bitmap header
        // when mode-2 data arrives.
        mMouseCursorPacket.toWritePacket();
    }

    /**
     * 鼠标光标模式
     * 1、2：显示光标；3、4：隐藏光标
     * 模式为2时数据为4096字节的原始像素，需要拼上位图头再解码
     *
     * @param cursorMouse
     * @param mouseMode
     */
    public void notifyMouseCursor(byte[] cursorMouse, int cursorType, int mouseMode, int hotX, int hotY ) {
        // In touch mode no cursor data is decoded; the cursor view is only hidden if it is
        // currently visible.
        if(ConstantData.IS_TOUCH_MODE){
            if(mIvCursor.getVisibility() == View.VISIBLE){
                mActivity.runOnUiThread(()->{
                    mIvCursor.setVisibility(View.INVISIBLE);
                });
            }
            return;
        }
        if(mouseMode == 2){
            // 54字节位图头 + 4096字节像素数据
            byte[] buf = new byte[4150];
            // 54 header bytes plus 4096 pixel bytes gives the 4150-byte buffer; cursorMouse must
            // hold at least 4096 bytes or arraycopy throws.
            System.arraycopy(mMouseCursorPacket.getBuffer(), 0, buf, 0, 54);
            System.arraycopy(cursorMouse, 0, buf, 54, 4096);

            mCursorBitmap = getImageToChange(BitmapFactory.decodeByteArray(buf, 0, buf.length));
        }else{
            try {
                // If decoding runs out of memory, mCursorBitmap keeps its previous value and the
                // InputHelper size and hot spot are not updated.
                mCursorBitmap = BitmapFactory.decodeByteArray(cursorMouse, 0, cursorMouse.length);
                if (mCursorBitmap != null) {
                    InputHelper.mCursorWidth = mCursorBitmap.getWidth();
                    InputHelper.mCursorHeight = mCursorBitmap.getHeight();
                }
                InputHelper.mCursorHotX = hotX;
                InputHelper.mCursorHotY = hotY;
            }catch (OutOfMemoryError e){
                Runtime.getRuntime().gc();
            }
        }
        mActivity.runOnUiThread(()->{
            // Modes 3 and 4 both hide the cursor view; the mirror view is left as it is.
            if (mouseMode == 3) {//隐藏
                if (mIvCursor != null && mIvCursor.getVisibility() != View.INVISIBLE) {
                    mIvCursor.setVisibility(View.INVISIBLE);
                }
            } else if (mouseMode == 4) {
                if (mIvCursor != null && mIvCursor.getVisibility() != View.INVISIBLE) {
                    mIvCursor.setVisibility(View.INVISIBLE);
                }
            } else if (mouseMode == 1 || mouseMode == 2) {
                if (mIvCursor != null && mIvCursor.getVisibility() != View.VISIBLE) {
                    // A small screen or control type 3 keeps the cursor view hidden, though its
                    // image is still updated below.
                    if(!ConstantData.DL_IS_SMALL_SCREEN && ConstantData.DL_CONTROL_TYPE != 3) {
                        mIvCursor.setVisibility(View.VISIBLE);
                    }
                }

                if (mCursorBitmap != null) {
                    // The old bitmaps are recycled before the swap, except when one is the new
                    // mCursorBitmap, since both views show the same bitmap.
                    if (mIvCursor.getDrawable() != null) {
                        if(mIvCursor.getDrawable() instanceof BitmapDrawable){
                            Bitmap bit = ((BitmapDrawable) mIvCursor.getDrawable()).getBitmap();
                            if(bit != null && !bit.isRecycled() && !bit.equals(mCursorBitmap)){
                                bit.recycle();
                            }
                        }
                    }
                    if (mIvRealCursor.getDrawable() != null) {
                        if(mIvRealCursor.getDrawable() instanceof BitmapDrawable){
                            Bitmap bit = ((BitmapDrawable) mIvRealCursor.getDrawable()).getBitmap();
                            if(bit != null && !bit.isRecycled() && !bit.equals(mCursorBitmap)){
                                bit.recycle();
                            }
                        }
                    }

                    mIvCursor.setImageBitmap(mCursorBitmap);
                    mIvRealCursor.setImageBitmap(mCursorBitmap);
                }
            }
        });
    }

    /**
     * 把白色图片变成透明色
     */
    public final Bitmap getImageToChange(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        //创建一个相同宽高的bitmap 画布
        Bitmap tran = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //获取宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //循环遍历获取每一个位置的color值
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                //获取每个点的颜色值
                int color = bitmap.getPixel(j, i);
                // The red and green names are swapped here and swapped back in Color.argb below,
                // so the colours are kept; a pixel (255, 252, 250) becomes transparent, while
                // (255, 249, 255) keeps its alpha.
                int r = Color.green(color);
                int g = Color.red(color);
                int b = Color.blue(color);
                int a = Color.alpha(color);
                // 三个颜色分量都接近255就是白色
                if (r >= 250 && g >= 250 && b >= 250) {
                    a = 0;//设置alpha值为0就是完全透明
                }
                //设置到画布上面 好比刷墙面
                tran.setPixel(j, i, Color.argb(a, g, r, b));//这个方法里面传色值的时候是argb所以上面的要注意位置
            }
        }
        bitmap.recycle();
        return tran;
    }

    /**
     * Holds no resources, so there is nothing to free; the bitmaps stay with the views.
     */
    public void release() {
    }
}
