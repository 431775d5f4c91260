/*
 * Decodes GIFs from input streams by buffering the whole stream into a byte array and passing it,
 * wrapped as a ByteBuffer, to the GIF decoder. A stream is accepted only when animation is not
 * disabled and the header check reports a GIF.
 */
package app.gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import com.google.android.gms.internal.ads.tp1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import engine.LoadedResource;
import load.DataDecoder;
import load.LoadOptions;

public final class StreamGifDecoder implements DataDecoder {
    public final tp1 arrayPool;
    public final ArrayList parsers;
    public final GifDecoder gifDecoder;

    public StreamGifDecoder(ArrayList parsers, GifDecoder gifDecoder, tp1 arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public LoadedResource decode(Object obj, int width, int height, LoadOptions options) {
        InputStream inputStream = (InputStream) obj;
        byte[] data = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
            byte[] buffer = new byte[16384];
            // Reads in 16 KB chunks until read returns -1; the output buffer grows as needed, so
            // size is bounded only by memory.
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            data = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            Log.isLoggable("StreamGifDecoder", 5);
        }
        // An IOException leaves data null, so null is returned rather than decoding a partial
        // stream.
        return data == null ? null : this.gifDecoder.decode(ByteBuffer.wrap(data), width, height, options);
    }

    @Override
    public boolean handles(Object obj, LoadOptions options) throws IOException {
        InputStream inputStream = (InputStream) obj;
        // The option check runs first, so with animation disabled the stream is never read for its
        // header.
        return !((Boolean) options.get(GifOptions.DISABLE_ANIMATION)).booleanValue() && com.bumptech.glide.e_2.y(this.parsers, inputStream, this.arrayPool) == ImageHeaderParser$ImageType.GIF;
    }
}
