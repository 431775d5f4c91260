/*
 * Loads a scaled first frame of a video URL on a small background pool and caches it by URL in an
 * LRU cache. A hit calls back at once on the caller's thread; a miss decodes off-thread, caches
 * the frame, and posts the callback to the main thread. A generation counter bumped by clearMemory
 * stops frames begun before a clear from being cached or delivered.
 */
package com.quariza.cloudgames.community.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 视频帧提取工具
 * 用于提取视频首帧并缓存
 */
public class VideoFrameExtractor {
    
    /**
     * Cache budget in kilobytes, matching sizeOf: 4096 KB holds two 800x450 ARGB_8888 frames of
     * about 1406 KB each, but not three.
     */
    private static final int FRAME_CACHE_SIZE_KB = 4 * 1024;
    private static final int MAX_FRAME_EDGE = 800;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService FRAME_EXECUTOR = createFrameExecutor();
    private static final AtomicInteger CACHE_GENERATION = new AtomicInteger();
    private static final LruCache<String, Bitmap> frameCache = new LruCache<String, Bitmap>(FRAME_CACHE_SIZE_KB) {
        @Override
        public int sizeOf(String key, Bitmap value) {
            // Rounds down to whole KB but counts at least 1, so tiny bitmaps still take space in
            // the budget.
            return Math.max(1, value.getAllocationByteCount() / 1024);
        }
    };

    private static ExecutorService createFrameExecutor() {
        // At most two workers with eight waiting slots; when both workers are busy and the queue
        // is full, the oldest waiting request is dropped and its callback is never called.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                1,
                2,
                30L,
                TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(8),
                new ThreadPoolExecutor.DiscardOldestPolicy()
        );
        // Lets the single core thread exit after 30 idle seconds.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
    
    /**
     * 提取视频的第一帧
     * @param context 上下文
     * @param videoUrl 视频URL
     * @param callback 回调函数，返回提取的帧Bitmap
     */
    public static void getVideoFirstFrame(Context context, String videoUrl, FrameLoadCallback callback) {
        // Concurrent misses for the same URL each run their own extraction.
        Bitmap cached = frameCache.get(videoUrl);
        if (cached != null && !cached.isRecycled()) {
            callback.onFrameLoaded(cached);
            return;
        }

        // Taken before queuing; clearMemory bumps the generation, so frames started earlier are
        // not delivered, and are recycled instead of cached if not cached yet.
        final int cacheGeneration = CACHE_GENERATION.get();
        FRAME_EXECUTOR.execute(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // 直接使用 setDataSource，不要求外部传入 Headers
                Map<String, String> headers = new HashMap<>();
                // Headers are empty; any exception here or in decoding is logged and no callback
                // follows.
                retriever.setDataSource(videoUrl, headers);
                
                // 获取第一帧（最近的同步帧）
                Bitmap frameBitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frameBitmap != null) {
                    Bitmap scaledBitmap = scaleBitmap(frameBitmap, MAX_FRAME_EDGE);
                    // createScaledBitmap can return the source itself, so the original is recycled
                    // only when a new bitmap was made.
                    if (scaledBitmap != frameBitmap) {
                        frameBitmap.recycle();
                    }
                    if (cacheGeneration == CACHE_GENERATION.get()) {
                        frameCache.put(videoUrl, scaledBitmap);
                        MAIN_HANDLER.post(() -> {
                            // Checked again because clearMemory may run between caching and
                            // handling this post; the frame is then not delivered, and not
                            // recycled, since the cache may already have handed it to others.
                            if (cacheGeneration == CACHE_GENERATION.get()) {
                                callback.onFrameLoaded(scaledBitmap);
                            }
                        });
                    } else {
                        // A clear happened during extraction, so the frame is neither cached nor
                        // delivered.
                        scaledBitmap.recycle();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static Bitmap scaleBitmap(Bitmap source, int maxEdge) {
        // Example: 1920x1080 gives scale 800/1920, about 0.4167, so 800x450; frames within 800 on
        // their longer side are returned as is.
        int maxSide = Math.max(source.getWidth(), source.getHeight());
        if (maxSide <= maxEdge) {
            return source;
        }

        float scale = maxEdge / (float) maxSide;
        // Math.max keeps a very thin frame from scaling to zero width or height.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    public static void clearMemory() {
        // Bumped before eviction so in-flight extractions see the change at their next check.
        CACHE_GENERATION.incrementAndGet();
        frameCache.evictAll();
    }
    
    /**
     * 帧加载回调接口
     */
    public interface FrameLoadCallback {
        void onFrameLoaded(Bitmap frame);
    }
}
