/*
 * The journaled LRU disk cache under DiskLruCache: a bounded set of entries, each with valueCount
 * file values, in one directory. The "journal" file records every change (DIRTY when an edit
 * starts, CLEAN when it is published, REMOVE, READ), so opening replays it to rebuild the index;
 * the journal is rewritten compactly once it holds enough redundant lines. Past maxSize the
 * least recently used entries are evicted on a background thread.
 */
package com.lornelia.base.util.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * The instance methods that touch the index or the journal lock the instance, and the static
 * completeEdit locks the cache it is given, so edits, removals, cleanup and close run one at a
 * time.
 */
public final class DiskLruCacheCore implements Closeable {
    static final String MAGIC = "libcore.io.DiskLruCache";
    static final String VERSION_1 = "1";
    /**
     * Keys are lowercase letters, digits, '_' and '-', one to 120 characters. "user_1" passes
     * validateKey; "User" or an empty key throws.
     */
    static final Pattern LEGAL_KEY_PATTERN = Pattern.compile("[a-z0-9_-]{1,120}");
    private static final String CLEAN = "CLEAN";
    private static final String DIRTY = "DIRTY";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";
    /** The byte budget of a project cache (SyncDiskCacheHelper's MAX_DISK_CACHE_BYTES). */
    static final long DEFAULT_MAX_SIZE = 1024 * 1024 * 2;

    public final File directory;
    public final File journalFile;
    public final File journalFileTmp;
    public final File journalFileBackup;
    /**
     * Both are fixed at 1 and are written into the journal header. readJournal rejects a journal
     * whose header holds other values.
     */
    public final int appVersion = 1;
    public final int valueCount = 1;
    public long maxSize = DEFAULT_MAX_SIZE;
    /**
     * Total bytes of the published values, as recorded in the entries' lengths; it is compared
     * against maxSize after each completed edit.
     */
    public long size = 0;
    /**
     * Null before readJournal or rebuildJournal opens it, and again after close; remove, close and
     * the cleanup task treat null as a closed cache.
     */
    public Writer journalWriter;
    /**
     * Access order (the third argument true) moves an entry to the end on each get or put, so
     * iteration starts at the least recently used entry, which trimToSize evicts first.
     */
    public final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * Journal lines beyond one per live entry; a large count means the journal is mostly history
     * and worth compacting.
     */
    public int redundantOpCount;
    /** Each published edit gets the next number. */
    public long nextSequenceNumber = 0;

    /**
     * No core thread and at most one worker: submitted cleanups queue and run one after another,
     * and the thread ends after 60 seconds idle.
     */
    public final ThreadPoolExecutor executorService =
            new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    public final Callable<Void> cleanupCallable = new Callable<Void>() {
        @Override
        public Void call() throws Exception {
            synchronized (DiskLruCacheCore.this) {
                // After close there is no journal to write, so cleanup does nothing.
                if (journalWriter == null) {
                    return null;
                }
                trimToSize();
                if (journalRebuildRequired()) {
                    rebuildJournal();
                    // A rebuilt journal has exactly one line per entry, so no line is redundant
                    // any more.
                    redundantOpCount = 0;
                }
            }
            return null;
        }
    };

    public DiskLruCacheCore(File directory) {
        this.directory = directory;
        this.journalFile = new File(directory, "journal");
        this.journalFileTmp = new File(directory, "journal.tmp");
        this.journalFileBackup = new File(directory, "journal.bkp");
    }

    /** Replays the journal into lruEntries and opens it for appending. */
    public void readJournal() throws IOException {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(journalFile), CacheUtils.US_ASCII))) {
            String magic = reader.readLine();
            String version = reader.readLine();
            String appVersionString = reader.readLine();
            String valueCountString = reader.readLine();
            String blank = reader.readLine();
            // A valid header is the five lines "libcore.io.DiskLruCache", "1", "1", "1" and an
            // empty line.
            if (!MAGIC.equals(magic) || !VERSION_1.equals(version)
                    || !Integer.toString(appVersion).equals(appVersionString)
                    || !Integer.toString(valueCount).equals(valueCountString) || !"".equals(blank)) {
                throw new IOException("unexpected journal header: [" + magic + ", " + version + ", "
                        + valueCountString + ", " + blank + "]");
            }
            int lineCount = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                readJournalLine(line);
                lineCount++;
            }
            // For example, 10 journal lines that leave 3 entries give 7 redundant lines.
            redundantOpCount = lineCount - lruEntries.size();
        } catch (EOFException e) {
            throw new IOException("truncated journal", e);
        }
        // Opened in append mode, so later records go after the replayed lines.
        journalWriter = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(journalFile, true), CacheUtils.US_ASCII));
    }

    private void readJournalLine(String line) throws IOException {
        // A line is "WORD key" or "CLEAN key len…". For "CLEAN abc 1234", firstSpace is 5, the key
        // is "abc" and the lengths are ["1234"].
        int firstSpace = line.indexOf(' ');
        if (firstSpace == -1) {
            throw new IOException("unexpected journal line: " + line);
        }
        int keyBegin = firstSpace + 1;
        int secondSpace = line.indexOf(' ', keyBegin);
        String key;
        if (secondSpace == -1) {
            key = line.substring(keyBegin);
            // Comparing firstSpace with the word length makes the word exactly REMOVE, not merely
            // a longer word that starts with it.
            if (firstSpace == REMOVE.length() && line.startsWith(REMOVE)) {
                lruEntries.remove(key);
                return;
            }
        } else {
            key = line.substring(keyBegin, secondSpace);
        }
        // The get also moves an existing entry to the end of the access order, which is how READ
        // and other lines replay recency.
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(this, key);
            lruEntries.put(key, entry);
        }
        if (secondSpace != -1 && firstSpace == CLEAN.length() && line.startsWith(CLEAN)) {
            String[] parts = line.substring(secondSpace + 1).split(" ");
            entry.readable = true;
            entry.currentEditor = null;
            entry.setLengths(parts);
        } else if (secondSpace == -1 && firstSpace == DIRTY.length() && line.startsWith(DIRTY)) {
            // A placeholder editor marks the edit unfinished. A later CLEAN clears it; otherwise
            // processJournal discards the entry.
            entry.currentEditor = new Editor(this, entry);
        } else if (secondSpace == -1 && firstSpace == READ.length() && line.startsWith(READ)) {
            // The access already moved the entry to the end of the LRU order.
        } else {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    /**
     * Sums the sizes of published entries and deletes the files of edits the journal left
     * unfinished (DIRTY without CLEAN or REMOVE).
     */
    public void processJournal() throws IOException {
        // A leftover temp journal comes from a rebuild that never finished and is not used.
        deleteIfExists(journalFileTmp);
        for (Iterator<Entry> i = lruEntries.values().iterator(); i.hasNext(); ) {
            Entry entry = i.next();
            if (entry.currentEditor == null) {
                for (int t = 0; t < valueCount; t++) {
                    size += entry.lengths[t];
                }
            } else {
                entry.currentEditor = null;
                for (int t = 0; t < valueCount; t++) {
                    deleteIfExists(entry.getCleanFile(t));
                    deleteIfExists(entry.getDirtyFile(t));
                }
                // Removing through the iterator drops the entry without breaking the ongoing
                // iteration.
                i.remove();
            }
        }
    }

    /** Writes a new journal holding only the current entries, replacing the old one atomically. */
    public synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            // The old writer is closed before its file is renamed below.
            journalWriter.close();
        }
        try (Writer writer = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(journalFileTmp), CacheUtils.US_ASCII))) {
            writer.write(MAGIC + "\n" + VERSION_1 + "\n" + appVersion + "\n" + valueCount + "\n\n");
            for (Entry entry : lruEntries.values()) {
                // Entries still being edited stay DIRTY, so a reopen discards them unless a CLEAN
                // follows.
                if (entry.currentEditor != null) {
                    writer.write(DIRTY + ' ' + entry.key + '\n');
                } else {
                    writer.write(CLEAN + ' ' + entry.key + entry.getLengths() + '\n');
                }
            }
        }
        if (journalFile.exists()) {
            // The old journal is kept as journal.bkp until the new one has taken its name.
            renameTo(journalFile, journalFileBackup, true);
        }
        renameTo(journalFileTmp, journalFile, false);
        journalFileBackup.delete();
        journalWriter = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(journalFile, true), CacheUtils.US_ASCII));
    }

    public static void deleteIfExists(File file) throws IOException {
        if (file.exists() && !file.delete()) {
            throw new IOException();
        }
    }

    public static void renameTo(File from, File to, boolean deleteDestination) throws IOException {
        if (deleteDestination) {
            // Clearing the target first means an existing file there cannot make the rename fail.
            deleteIfExists(to);
        }
        if (!from.renameTo(to)) {
            throw new IOException();
        }
    }

    public static void validateKey(String key) {
        if (!LEGAL_KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match regex [a-z0-9_-]{1,120}: \"" + key + "\"");
        }
    }

    /**
     * Ends editor's edit: on success each dirty file becomes the clean value and the journal gets
     * CLEAN; otherwise the dirty files are deleted and the journal gets REMOVE (or CLEAN again for
     * an entry that still has its earlier published value).
     */
    public static void completeEdit(DiskLruCacheCore cache, Editor editor, boolean success) throws IOException {
        synchronized (cache) {
            Entry entry = editor.entry;
            // Only the entry's current editor may finish it; an editor that was already completed
            // or replaced throws.
            if (entry.currentEditor != editor) {
                throw new IllegalStateException();
            }
            // A new entry must get every value, or the edit fails.
            if (success && !entry.readable) {
                for (int i = 0; i < cache.valueCount; i++) {
                    // A value that was never opened for writing fails the whole edit: the editor
                    // is aborted and the error is thrown.
                    if (!editor.written[i]) {
                        editor.abort();
                        throw new IllegalStateException("Newly created entry didn't create value for index " + i);
                    }
                    // The value was opened but no dirty file exists, for example when its stream
                    // discarded the bytes; the edit is aborted without an error.
                    if (!entry.getDirtyFile(i).exists()) {
                        editor.abort();
                        return;
                    }
                }
            }
            for (int i = 0; i < cache.valueCount; i++) {
                File dirty = entry.getDirtyFile(i);
                if (success) {
                    if (dirty.exists()) {
                        File clean = entry.getCleanFile(i);
                        dirty.renameTo(clean);
                        long oldLength = entry.lengths[i];
                        long newLength = clean.length();
                        entry.lengths[i] = newLength;
                        // For example, replacing a 100-byte value with 250 bytes raises size by
                        // 150.
                        cache.size = cache.size - oldLength + newLength;
                    }
                } else {
                    deleteIfExists(dirty);
                }
            }
            cache.redundantOpCount++;
            entry.currentEditor = null;
            // The non-short-circuit | combines two plain flags. A failed edit of an entry that was
            // already published writes CLEAN again with its old lengths; a failed new entry is
            // removed.
            if (entry.readable | success) {
                entry.readable = true;
                cache.journalWriter.write(CLEAN + ' ' + entry.key + entry.getLengths() + '\n');
                if (success) {
                    // Only a successful publish advances the sequence; restoring an old value
                    // keeps its number.
                    entry.sequenceNumber = cache.nextSequenceNumber++;
                }
            } else {
                cache.lruEntries.remove(entry.key);
                cache.journalWriter.write(REMOVE + ' ' + entry.key + '\n');
            }
            cache.journalWriter.flush();
            // Eviction and compaction happen on the executor, outside the caller's thread.
            if (cache.size > cache.maxSize || cache.journalRebuildRequired()) {
                cache.executorService.submit(cache.cleanupCallable);
            }
        }
    }

    /** The journal is rebuilt once it has at least 2000 redundant lines, and more of them than entries. */
    public boolean journalRebuildRequired() {
        // For example, 2500 redundant lines with 3000 entries do not trigger a rebuild; 2500 with
        // 1000 entries do.
        final int redundantOpCompactThreshold = 2000;
        return redundantOpCount >= redundantOpCompactThreshold && redundantOpCount >= lruEntries.size();
    }

    /** Drops key's published value; false when there is none or it is being edited. */
    public synchronized boolean remove(String key) throws IOException {
        if (journalWriter == null) {
            throw new IllegalStateException("cache is closed");
        }
        validateKey(key);
        Entry entry = lruEntries.get(key);
        // An entry under edit is left alone, and the caller gets false.
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            File file = entry.getCleanFile(i);
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
            // Size drops by the recorded length whether or not the file existed.
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }
        redundantOpCount++;
        journalWriter.append(REMOVE + ' ' + key + '\n');
        lruEntries.remove(key);
        if (journalRebuildRequired()) {
            executorService.submit(cleanupCallable);
        }
        return true;
    }

    public void trimToSize() throws IOException {
        // Iterating over a copy lets remove change the map. The order runs from least to most
        // recently used, so the oldest entries go first.
        for (String key : new ArrayList<>(lruEntries.keySet())) {
            // For example, with 2.5 MiB cached and a 2 MiB limit, entries are removed from the
            // oldest end until at most 2 MiB remain.
            if (size <= maxSize) {
                break;
            }
            remove(key);
        }
    }

    /** Aborts the edits in progress and closes the journal; the cache can't be used afterwards. */
    @Override
    public synchronized void close() throws IOException {
        if (journalWriter == null) {
            return;
        }
        // A copy is needed because aborting the edit of a new entry removes that entry from
        // lruEntries.
        for (Entry entry : new ArrayList<>(lruEntries.values())) {
            if (entry.currentEditor != null) {
                entry.currentEditor.abort();
            }
        }
        trimToSize();
        journalWriter.close();
        // Marks the cache closed: a later remove throws, a queued cleanup returns at once, and a
        // second close does nothing.
        journalWriter = null;
    }
}
