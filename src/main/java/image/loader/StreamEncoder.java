/*
 * Copies an InputStream into a file in 64 KiB chunks, using a buffer borrowed from an ArrayPool.
 * It reports whether the whole copy and the close succeeded. The input stream is read to its end
 * but left open.
 */
package image.loader;

import android.util.Log;

import androidx.annotation.NonNull;

import app.options.Encoder;
import app.options.Options;
import pool.ArrayPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamEncoder implements Encoder<InputStream> {
    private static final String TAG = "StreamEncoder";
    public final ArrayPool arrayPool;

    public StreamEncoder(ArrayPool arrayPool) {
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean encode(@NonNull InputStream data, @NonNull File file, @NonNull Options options) {
        boolean success = false;
        // Borrowed here and returned in the finally block on every path.
        byte[] buffer = arrayPool.get(65536, byte[].class);
        OutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            int read;
            while ((read = data.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
            }
            fos.close();
            // Set only after close succeeds, so an error while flushing on close counts as
            // failure.
            success = true;
        } catch (IOException e) {
            Log.isLoggable(TAG, Log.DEBUG);
        } finally {
            if (fos != null) {
                try {
                    // After the successful path this second close has no effect on a
                    // FileOutputStream; it matters when an exception skipped the first close.
                    fos.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
            arrayPool.put(buffer);
        }
        return success;
    }
}
