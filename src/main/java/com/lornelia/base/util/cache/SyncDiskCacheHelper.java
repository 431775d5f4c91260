/*
 * Keeps one process-wide DiskLruCache under the app's data directory and does every read and write
 * on the calling thread. The cache is opened when create() first builds the singleton, so init
 * must set packageName before that point. If opening fails, mDiskCache stays null and every method
 * quietly does nothing or returns null or false. delete closes and wipes the cache and clears the
 * singleton, so the next create() opens a fresh directory.
 */
package com.lornelia.base.util.cache;

import android.content.Context;

import com.lornelia.pelritec.core.bean.INoProguard;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;

/**
 * 基于 {@link DiskLruCache} 的同步磁盘缓存，存取在调用线程中直接进行。
 */
public class SyncDiskCacheHelper implements INoProguard {

    private static final int MAX_DISK_CACHE_BYTES = 1024 * 1024 * 2;

    /**
     * Static and volatile, so it is shared by all instances and is written by the constructor
     * rather than by create().
     */
    private static volatile DiskLruCache mDiskCache;
    private static SyncDiskCacheHelper mInstance;

    private SyncDiskCacheHelper() {
        // The path is fixed from dataDir at construction, so calling init after the first
        // create() does not move this instance's cache.
        File dir = new File(dataDir, "cloudpcdata");
        DiskLruCache lruCache = null;
        try {
            lruCache = DiskLruCache.open(dir);
        } catch (IOException e) {
            // On failure lruCache stays null, which puts every accessor on its null-cache
            // early-return path.
            e.printStackTrace();

        }
        mDiskCache = lruCache;
    }

    private static String dataDir = "/data/data/com.example.streamclient";

    /**
     * Synchronized so that two threads racing on first use cannot each construct an instance and
     * open the same directory twice.
     */
    public static synchronized SyncDiskCacheHelper create() {
        if (mInstance == null) {
            mInstance = new SyncDiskCacheHelper();
        }
        return mInstance;
    }

    public static void init(Context applicationContext) {
        dataDir = applicationContext.getApplicationInfo().dataDir;
    }

    public void delete(){
        if(mDiskCache == null){
            return;
        }
        try {
            // The core is closed before its directory is emptied, so no journal writer is left
            // writing into files being deleted.
            DiskLruCacheCore lruCache = mDiskCache.lruCache;
            lruCache.close();
            CacheUtils.deleteContents(lruCache.directory);
            mDiskCache.lruCache = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Clearing both statics makes the next create() build a new instance, and open recreates
        // the directory.
        mDiskCache = null;
        mInstance = null;
    }

    @SuppressWarnings("unchecked")
    public <T> T getGson(final String key, final Type type) {
        if (mDiskCache == null) {
            return null;
        }

        try {
            // DiskLruCache.get throws NullPointerException for a missing key, and the catch below
            // turns that into null. Only value index 0 is read.
            Reader reader = new InputStreamReader(mDiskCache.get(key).streams[0]);
            try {
                // The cast to T is unchecked: if type does not match the caller's T, the
                // ClassCastException appears at the caller's assignment, outside this try.
                return (T) new Gson().fromJson(reader, TypeToken.get(type));
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public String getString(String key) {
        if (mDiskCache == null) {
            return null;
        }

        try {
            return mDiskCache.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> void putGson(final String key, final T value, final TypeToken<T> typeToken) {
        if (mDiskCache == null) {
            return;
        }
        // Both putGson overloads end in the same putObject call; this one only takes the Type out
        // of the token first.
        Type type = typeToken.getType();
        try {
            mDiskCache.putObject(key, value, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void putGson(final String key, final T value, final Type type) {
        if (mDiskCache == null) {
            return;
        }
        try {
            mDiskCache.putObject(key, value, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putString(String key, String value) {
        if (mDiskCache == null) {
            return;
        }

        try {
            // Bytes are encoded with VALUE_CHARSET, while DiskLruCache.getString decodes with
            // CacheUtils.TEXT_CHARSET, so the two charsets must agree.
            byte[] bytes = value.getBytes(CacheCharsets.VALUE_CHARSET);
            Editor edit = mDiskCache.edit(key);
            try
            {
                OutputStream out = edit.newOutputStream();
                try
                {
                    out.write(bytes);
                } finally
                {
                    out.close();
                }

                DiskLruCacheCore cache = edit.cache;
                // hasErrors is set on the editor when a write failed; the edit is then completed
                // as failed and the entry is removed so no partial value remains.
                if (edit.hasErrors)
                {
                    DiskLruCacheCore.completeEdit(cache, edit, false);
                    cache.remove(edit.entry.key);
                } else
                {
                    DiskLruCacheCore.completeEdit(cache, edit, true);
                }
                // Marking the edit committed stops the finally block from aborting an edit that
                // was already completed.
                edit.committed = true;
            }
            finally
            {
                // The edit is still uncommitted here only if something threw before it was
                // completed, and abort then discards it.
                if (!edit.committed)
                {
                    try
                    {
                        edit.abort();
                    }
                    catch (IOException ignored) {}
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean remove(String key) {
        if (mDiskCache == null) {
            return false;
        }

        try {
            // The key is hashed with the same keyHasher that get and edit use; without it the core
            // would look up a different name and miss the entry.
            return mDiskCache.lruCache.remove(mDiskCache.keyHasher.hashKey(key));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
