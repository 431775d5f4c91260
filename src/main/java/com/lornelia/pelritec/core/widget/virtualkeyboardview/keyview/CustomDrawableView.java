/*
 * Text view that shows a picture beside its text. The picture, its target size and its side come
 * from XML attributes: 1 is left, 2 is top (the default), 3 is right and 4 is bottom. A bitmap is
 * copied and scaled to the configured width and height when both are non-zero; otherwise it is
 * copied at its own size. A gradient shape is used as it is, and any other drawable type is
 * dropped. All the work happens once in the constructor, so changing the public fields afterwards
 * does not change what is shown.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lornelia.pelritec.core.R;

public class CustomDrawableView extends AppCompatTextView {
    //图片显示位置
    public int drawableLocation;
    public int drawableWidth,drawableHeight;
    public Drawable drawable;
    public final Context context;

    public CustomDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        //引入自定义属性，获取属性配置值
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.DLCustomMousekeyView);
            // Both sizes default to 0, meaning no resize; if only one of the two is non-zero,
            // scaling is skipped as well.
            drawableWidth = ta.getDimensionPixelSize(R.styleable.DLCustomMousekeyView_drawable_width, 0);
            drawableHeight = ta.getDimensionPixelSize(R.styleable.DLCustomMousekeyView_drawable_height, 0);
            drawable = ta.getDrawable(R.styleable.DLCustomMousekeyView_drawable_src);
            drawableLocation = ta.getInt(R.styleable.DLCustomMousekeyView_drawable_location, 2);
            ta.recycle();
        }
        //缩放后的图片只用于显示，字段保留原图
        Drawable drawable = this.drawable;
        if (null != drawable) {
            if (drawable instanceof BitmapDrawable){//位图
                Bitmap sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
                if(drawableWidth != 0 && drawableHeight != 0){//如果配置了宽高
                    Resources resources = getResources();
                    int w = sourceBitmap.getWidth();
                    int h = sourceBitmap.getHeight();
                    Matrix matrix = new Matrix();
                    // Each axis gets its own factor, target over source, so the aspect ratio is
                    // not kept. For example, a 100x50 bitmap with a 40x40 target scales by 0.4 and
                    // 0.8.
                    float scaleX = (float)drawableWidth /w;
                    float scaleY = (float)drawableHeight /h;
                    //通过矩阵伸缩图片
                    matrix.postScale(scaleX,scaleY);
                    Bitmap dstBitmap = Bitmap.createBitmap(sourceBitmap,0,0,w,h,matrix,true);
                    drawable = new BitmapDrawable(resources, dstBitmap);
                }else {
                    Resources resources = getResources();
                    // Width and height are passed unchanged, so this yields a filtered copy at the
                    // original size rather than a resize.
                    Bitmap dstBitmap = Bitmap.createScaledBitmap(sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
                    drawable = new BitmapDrawable(resources, dstBitmap);
                }
            }else if (drawable instanceof GradientDrawable){//图形
                 //保持原样
            }else { //其他类型不显示
                drawable = null;
            }
            // A drawableLocation value outside 1 to 4 attaches nothing. The relative setter uses
            // start and end slots, so in a right-to-left layout the "left" position appears on the
            // right. Intrinsic bounds means the drawable keeps its own, possibly scaled, pixel
            // size.
            if(null != drawable) {
                if (drawableLocation == 1) {
                    //图片在文字左侧
                    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                } else if (drawableLocation == 2) {
                    //图片在文字上方
                    setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
                } else if (drawableLocation == 3) {
                    //图片在文字右侧
                    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
                } else if (drawableLocation == 4) {
                    //图片在文字下方
                    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, drawable);
                }
            }
        }
    }
}
