/*
 * Keeps one shared loader facade that forwards every image display and bitmap load to an
 * IDLImageLoader supplied through init; until init runs, each forwarding method throws
 * IllegalStateException instead of calling it. Besides forwarding, it decodes app resources into
 * bitmaps on its own, reading the bounds first, picking a power-of-two sample size from the
 * requested width and height, and decoding again with a doubled sample size if the full decode
 * throws an Exception. It also holds an int array of guide image resource ids for later callers to
 * read.
 */
package com.lornelia.pelritec.core.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * 图片加载主导类
 */
public class DLImageLoader {

	/**
	 * Null until init is called, and init may be called again to replace it; every display and
	 * load method checks it before forwarding.
	 */
	private IDLImageLoader mLoader;

	private static class SingletonHolder {
        /**
         * Created once, the first time getInstance touches the holder class, so the private
         * constructor runs nowhere else.
         */
        private static final DLImageLoader INSTANCE = new DLImageLoader();
    }
    
	public static DLImageLoader getInstance(){
        return SingletonHolder.INSTANCE;
	}
	
	private DLImageLoader(){
	}
	
	/**
	 * 设置加载器
	 * @param loader
	 */
	public void init(IDLImageLoader loader){
		// Stored as given; passing null puts the facade back into the state where every forwarding
		// call throws.
		mLoader = loader;
	}

	/**
	 * 显示一个图片
	 * @param view
	 * @param path
	 */
	public void displayImage(final ImageView view, final String path) {
		// ensureLoader is true when no loader is set, so this branch throws before init; every
		// forwarding method below repeats the same check and then passes its arguments through
		// unchanged.
		if(ensureLoader()){
			throw new IllegalStateException("init method should be call first!");
		}
		mLoader.displayImage(view, path);
	}

	/**
	 * 显示一个图片
	 * @param view
	 * @param path
	 * @param reqWidth 要加载到的宽度
	 * @param reqHeight 要加载到的高度
	 */
	public void displayImage(final ImageView view, final String path, final int reqWidth, final int reqHeight) {
		if(ensureLoader()){
			throw new IllegalStateException("init method should be call first!");
		}
		mLoader.displayImage(view, path, reqWidth, reqHeight);
	}

	/**
	 * 显示一个图片
	 * @param view
	 * @param path
	 * @param callback
	 */
	public void displayImage(final ImageView view, final String path, final IDLImageCallback callback) {
		if(ensureLoader()){
			throw new IllegalStateException("init method should be call first!");
		}
		mLoader.displayImage(view, path, callback);
	}

	/**
	 * 显示一个图片
	 * @param view
	 * @param path
	 * @param reqWidth 要加载到的宽度
	 * @param reqHeight 要加载到的高度
	 * @param callback
	 */
	public void displayImage(final ImageView view, final String path, final int reqWidth, final int reqHeight, final IDLImageCallback callback) {
		if(ensureLoader()){
			throw new IllegalStateException("init method should be call first!");
		}
		mLoader.displayImage(view, path, reqWidth, reqHeight, callback);
	}


	/**
	 * 显示本地资源中的一个图片
	 * @param view
	 * @param resourceid
	 */
	public void displayImage(final ImageView view, final int resourceid) {
		if(ensureLoader()){
			throw new IllegalStateException("init method should be call first!");
		}
		mLoader.displayImage(view, resourceid);
	}

	/**
	 * 显示本地资源中的一个图片
	 * @param view
	 * @param resourceid
	 * @param reqWidth 要加载到的宽度
	 * @param reqHeight 要加载到的高度
	 */
	public void displayImage(final ImageView view, final int resourceid,final int reqWidth, final int reqHeight) {
		if(ensureLoader()){
			throw new IllegalStateException("init method should be call first!");
		}
		mLoader.displayImage(view, resourceid,reqWidth,reqHeight);
	}

	/**
	 * 加载一个gif图片
	 * @param view
	 * @param resourceid
	 */
	public void displayGif(final ImageView view, final int resourceid) {
		if(ensureLoader()){
			throw new IllegalStateException("init method should be call first!");
		}
		mLoader.displayGif(view, resourceid);
	}

	/**
	 * 加载一个gif图片,不循环
	 * @param view
	 * @param resourceid
	 */
	public void displayGifOnce(final ImageView view, final int resourceid) {
		if(ensureLoader()){
			throw new IllegalStateException("init method should be call first!");
		}
		mLoader.displayGifOnce(view, resourceid);
	}

	/**
	 * 加载图片
	 * @param pContext context
	 * @param pUrl url
	 * @param width 图片宽度
	 * @param height 图片高度
	 * @param callback 加载回调
	 */
	public void loadAsBitmap(Context pContext, String pUrl, int width, int height, IDLImageCallback callback){
		if(ensureLoader()){
			throw new IllegalStateException("init method should be call first!");
		}
		mLoader.loadAsBitmap(pContext, pUrl,width, height, callback);
	}

	private boolean ensureLoader(){
		// Returns true when the loader is missing, which is why callers throw on a true result.
		return mLoader == null;
	}
	
    /**
     * Doubles the sample size while half the source, divided by it, stays above the requested
     * height and at or above the requested width; e.g. a 1000x800 source for 200x200 gives halves
     * 500 and 400, so 1 becomes 2, then 400/2=200 is not above 200 and it stops at 2.
     */
    private int caculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
		int height = options.outHeight;
		int width = options.outWidth;
		
		int inSampleSize = 1;
		
		if(height > reqHeight || width > reqWidth){
			int halfHeight = height / 2;
			int halfWidth = width / 2;
			
			while((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) >= reqWidth){
				inSampleSize *= 2;
			}
			// Forces at least a halving whenever the source exceeds the request in either
			// dimension; e.g. 300x300 for 200x200 never enters the loop because 150 is not above
			// 200, yet ends at 2.
			if(inSampleSize == 1){
				inSampleSize = 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * 加载bitmap图片
	 * @param res resources
	 * @param resId R.drawable.xxx
	 * @param reqWidth 加载的宽度
	 * @param reqHeight 加载的高度
	 * @return bitmap
	 */
	public Bitmap decodeBitmapImageFromResouce(Resources res, int resId, int reqWidth, int reqHeight) {

		// Zero or negative sizes are rejected before any decoding.
		if (reqWidth <= 0 || reqHeight <= 0) {
			throw new IllegalArgumentException("reqWidth or reqHeight can't be 0");
		}

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass fills only outWidth and outHeight, so the sample size can be chosen without
		// allocating pixel memory.
		options.inJustDecodeBounds = true;
		// 初始参数不解析真实的bitmap data
		BitmapFactory.decodeResource(res, resId, options);

		int sampleSize = caculateInSampleSize(options, reqWidth, reqHeight);
		options.inSampleSize = sampleSize;
		// Must be cleared, otherwise the next decode would again return only bounds and no bitmap.
		options.inJustDecodeBounds = false;

		try {
			return BitmapFactory.decodeResource(res, resId, options);
		}catch (Exception | OutOfMemoryError e){
			// On an Exception or OutOfMemoryError from the full decode, bounds are read again and decoding is retried
			// at twice the sample size, e.g. 2 becomes 4; an exception from this retry reaches the
			// caller.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, resId, options);
			options.inSampleSize = sampleSize*2;
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeResource(res, resId, options);
		}
	}
	/**
	 * 快捷操作引导页的png
	 * */
	private int [] mZswkRes;
	/**
	 * The array is kept and returned by reference, so later changes a caller makes to it are seen
	 * through getGuideRes.
	 */
	public void setZswkRes(int [] zswkRes){
		mZswkRes = zswkRes;
	}
	public int [] getGuideRes(){
		return mZswkRes;
	}
}
