/*
 * Turns a GIF resource into a byte-array resource, or passes resources through untouched. Mode 0,
 * shared as IDENTITY, returns its input as is. Any other mode reads the GIF's source ByteBuffer
 * and wraps its bytes in a new BytesResource.
 */
package ralverel;

import app.core.StreamMouseController;

import app.gif.GifBitmapHolder;
import app.gif.GifResource;

import bufferutil.ByteBufferUtils;

import byteresource.BytesResource;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import loaded.Resource;

import loading.LoadOptions;

public final class ByteBufferTransformer implements ResourceTransformer {
    public static final ByteBufferTransformer IDENTITY = new ByteBufferTransformer(0);
    public final int mode;

    public ByteBufferTransformer(int i) {
        this.mode = i;
    }

    @Override // ralverel.ResourceTransformer
    public final Resource transform(Resource resource, LoadOptions options) {
        byte[] bytes;
        switch (this.mode) {
            case 0:
                return resource;
            default:
                GifResource gifResource = (GifResource) resource.get();
                // asReadOnlyBuffer() gives a view with its own position and limit, so the position
                // change below does not disturb the GIF's buffer.
                ByteBuffer readOnlyBuffer = ((GifBitmapHolder) gifResource.state.holder).source.buffer.asReadOnlyBuffer();
                AtomicReference atomicReference = ByteBufferUtils.sharedRef;
                StreamMouseController arrayHolder = null;
                if (!readOnlyBuffer.isReadOnly() && readOnlyBuffer.hasArray()) {
                    byte[] array = readOnlyBuffer.array();
                    int arrayOffset = readOnlyBuffer.arrayOffset();
                    int limit = readOnlyBuffer.limit();
                    StreamMouseController holder = new StreamMouseController();
                    holder.lastY = limit;
                    holder.target = array;
                    holder.lastX = arrayOffset;
                    arrayHolder = holder;
                }
                // The backing array is reused directly only when the buffer is writable and
                // array-backed, its offset is 0 and its limit spans the whole array; otherwise the
                // bytes are copied.
                if (arrayHolder != null && arrayHolder.lastX == 0 && arrayHolder.lastY == ((byte[]) arrayHolder.target).length) {
                    bytes = readOnlyBuffer.array();
                } else {
                    // Copies from index 0 up to limit, regardless of the current position; a limit
                    // of 100 yields a 100-byte array.
                    ByteBuffer copySource = readOnlyBuffer.asReadOnlyBuffer();
                    byte[] copy = new byte[copySource.limit()];
                    ((Buffer) copySource).position(0);
                    copySource.get(copy);
                    bytes = copy;
                }
                return new BytesResource(bytes);
        }
    }
}
