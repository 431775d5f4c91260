/*
 * Wraps DiskLruCacheCore: every caller key is passed through keyHasher before reaching the core,
 * and values can be read as strings or written as JSON objects. open restores the journal from its
 * backup, replays it, or rebuilds an empty cache when the journal is missing or corrupt. Reads add
 * a READ journal line and edits a DIRTY line, both while holding the core's monitor. When the
 * journal grows too much, cleanup is queued on the core's executor. Each key can have only one
 * open editor at a time.
 */
package com.lornelia.base.util.cache;

import androidx.appcompat.app.w_2;

import com.google.gson.JsonIOException;
import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;

/**
 * 对 {@link DiskLruCacheCore} 的封装：key 先经 keyHasher 转换，值可按字符串或 Gson 对象存取
 */
public final class DiskLruCache {
    /**
     * Both fields are set only by open and are public because SyncDiskCacheHelper reaches into
     * them directly.
     */
    public DiskLruCacheCore lruCache;
    /**
     * Created with argument 14 in open; its hashKey method is applied to every key, so stores and
     * lookups always use the same transformed name.
     */
    public w_2 keyHasher;

    /**
     * 返回缓存<code>file</code>指定目录下的DiskLruCache对象。
     */
    public static DiskLruCache open(File file) throws IOException {
        // If both journal and backup exist, the journal wins and the backup is deleted; if only
        // the backup exists, it is renamed to become the journal.
        File backupFile = new File(file, "journal.bkp");
        if (backupFile.exists()) {
            File journalFile = new File(file, "journal");
            if (journalFile.exists()) {
                backupFile.delete();
            } else {
                DiskLruCacheCore.renameTo(backupFile, journalFile, false);
            }
        }
        DiskLruCacheCore lruCache = new DiskLruCacheCore(file);
        boolean opened = false;
        // An IOException while replaying means the journal is corrupt, so the cache is closed, its
        // directory is wiped, and a fresh cache is built below.
        if (lruCache.journalFile.exists()) {
            try {
                lruCache.readJournal();
                lruCache.processJournal();
                opened = true;
            } catch (IOException e) {
                System.out.println("DiskLruCache " + file + " is corrupt: " + e.getMessage() + ", removing");
                lruCache.close();
                CacheUtils.deleteContents(lruCache.directory);
            }
        }
        // Reached on first use or after a wipe; mkdirs makes sure the directory exists, and a new
        // core is needed because the old one may have been closed.
        if (!opened) {
            // 没有可用的日志，新建缓存目录和日志
            file.mkdirs();
            lruCache = new DiskLruCacheCore(file);
            lruCache.rebuildJournal();
        }
        DiskLruCache factory = new DiskLruCache();
        factory.keyHasher = new w_2(14);
        factory.lruCache = lruCache;
        return factory;
    }

    public final Snapshot get(String key) throws IOException {
        DiskLruCacheCore cache = lruCache;
        // Validation runs on the hashed key, so the caller's raw key may contain any characters hashKey
        // accepts.
        String hashedKey = keyHasher.hashKey(key);
        Snapshot snapshot = null;
        synchronized (cache) {
            // A null journalWriter marks a closed core, so any use after close fails fast.
            if (cache.journalWriter == null) {
                throw new IllegalStateException("cache is closed");
            }
            DiskLruCacheCore.validateKey(hashedKey);
            Entry entry = cache.lruEntries.get(hashedKey);
            // Entries that were never committed are not readable, so get treats them as missing.
            if (entry != null && entry.readable) {
                InputStream[] streams = new InputStream[cache.valueCount];
                boolean allOpened = true;
                try {
                    for (int i = 0; i < cache.valueCount; i++) {
                        streams[i] = new FileInputStream(entry.getCleanFile(i));
                    }
                } catch (FileNotFoundException e) {
                    // 某个文件缺失：关闭已打开的流
                    for (int i = 0; i < cache.valueCount; i++) {
                        // Streams are opened in index order, so the first null slot marks the end
                        // of the opened ones that need closing.
                        Closeable closeable = streams[i];
                        if (closeable == null) {
                            break;
                        }
                        try {
                            closeable.close();
                        } catch (RuntimeException rethrown) {
                            throw rethrown;
                        } catch (Exception ignored) {
                        }
                    }
                    allOpened = false;
                }
                if (allOpened) {
                    // redundantOpCount counts journal lines that change no state;
                    // journalRebuildRequired uses it to decide when to compact.
                    cache.redundantOpCount++;
                    cache.journalWriter.append("READ " + hashedKey + "\n");
                    if (cache.journalRebuildRequired()) {
                        // Cleanup runs asynchronously on the core's executor, so get never waits
                        // for a journal rebuild.
                        cache.executorService.submit(cache.cleanupCallable);
                    }
                    snapshot = new Snapshot(streams);
                }
            }
        }
        if (snapshot == null) {
            // A missing or unreadable entry becomes a NullPointerException rather than null:
            // getString lets it propagate, and SyncDiskCacheHelper.getGson catches it.
            throw new NullPointerException("DiskLruCache.get() returned null");
        }
        return snapshot;
    }

    public final void putObject(String key, Object data, Type type) throws IOException {

        Editor editor = edit(key);
        try
        {
            // OutputStreamWriter without a charset uses the platform default encoding for the JSON
            // text.
            Writer writer = new BufferedWriter(new OutputStreamWriter(editor.newOutputStream()));
            try
            {
                Gson gson = new Gson();
                try
                {
                    gson.toJson(data, type, gson.newJsonWriter(writer));
                }
                catch (IOException e)
                {
                    // The IOException is rewrapped as the unchecked JsonIOException so it passes
                    // through finally; the editor is then aborted because committed is still
                    // false.
                    throw new JsonIOException(e);
                }
            }
            finally
            {
                // Closing flushes the buffered JSON into the editor's stream before hasErrors is
                // checked, so the check covers the whole value.
                writer.close();
            }
            DiskLruCacheCore cache = editor.cache;
            // A failed write completes the edit as unsuccessful and removes the entry, so no
            // half-written value can be read later.
            if (editor.hasErrors)
            {
                DiskLruCacheCore.completeEdit(cache, editor, false);
                cache.remove(editor.entry.key);
            }
            else
            {
                DiskLruCacheCore.completeEdit(cache, editor, true);
            }
            editor.committed = true;
        }
        finally
        {
            if (!editor.committed)
            {
                try
                {
                    editor.abort();
                }
                catch (IOException ignored) {}
            }
        }
    }

    public final String getString(String key) throws IOException {
        InputStream stream = get(key).streams[0];
        Reader reader = new InputStreamReader(stream, CacheUtils.TEXT_CHARSET);
        try {
            StringWriter writer = new StringWriter();
            char[] buffer = new char[1024];
            int read;
            // The value is read in 1024-char chunks until EOF, so values of any length are
            // returned whole.
            while ((read = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, read);
            }
            return writer.toString();
        } finally {
            reader.close();
        }
    }

    public final Editor edit(String key) throws IOException {
        DiskLruCacheCore cache = lruCache;
        String hashedKey = keyHasher.hashKey(key);
        Editor editor;
        synchronized (cache) {
            if (cache.journalWriter == null) {
                throw new IllegalStateException("cache is closed");
            }
            DiskLruCacheCore.validateKey(hashedKey);
            Entry entry = cache.lruEntries.get(hashedKey);
            // A new key gets an Entry registered at once, before any data is written; an entry
            // that already has an editor is rejected with NullPointerException.
            if (entry == null) {
                entry = new Entry(cache, hashedKey);
                cache.lruEntries.put(hashedKey, entry);
            } else if (entry.currentEditor != null) {
                // 该 key 已有正在进行的编辑
                throw new NullPointerException("DiskLruCache.edit() returned null");
            }
            editor = new Editor(cache, entry);
            entry.currentEditor = editor;
            // DIRTY is flushed immediately, so an edit interrupted before completion still leaves
            // a journal record of the unfinished entry.
            cache.journalWriter.write("DIRTY " + hashedKey + "\n");
            cache.journalWriter.flush();
        }
        return editor;
    }
}
