/*
 * Holds one object in source and implements many unrelated callback interfaces, each of which
 * casts source to the type it needs. Which methods may be called therefore depends on the
 * constructor used and the object passed to it. Roles include hiding mouse-mode guides and storing
 * a loaded ad. Others read image header bytes from an InputStream, copy a stream into a file
 * through a pooled buffer, and query and later close a content provider client. The rest send a
 * string array to the cast service, retry failed app set ID lookups, and stream a response body
 * into a cache file at a given offset.
 */
package app.cast;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import adcache.AdCache;
import adload.AdLoadListener;
import adload.AdUnit;
import admodel.LoadedAd;
import adtask.AdLoadTask;

import app.support.ComponentHolder;

import castcore.CastApi;
import castcore.CastApiClient;
import castcore.CastApiService;
import castcore.TaskCallback;

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;
import com.bytedance.sdk.component.rHy.aT.Hmc;
import com.bytedance.sdk.component.rHy.aT.Vok;
import com.bytedance.sdk.component.rHy.aT.Zp;
import com.bytedance.sdk.component.rHy.aT.rHy_2;
import com.lornelia.base.widget.wheelview.listener.OnItemSelectedListener;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.lornelia.pelritec.core.ui.gameview.GameViewActionListener;
import com.lornelia.pelritec.core.widget.NumberScrollPickerView;
import com.lornelia.pelritec.core.widget.guide.MouseModeLayer;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.ComplianceOptions;
import com.google.android.gms.internal.ads.re_2;
import com.google.android.gms.internal.ads.tp1;
import com.google.android.gms.internal.cast.d0_2;
import com.google.android.gms.internal.measurement.e4;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import encode.DataEncoder;
import encode.EncodeOptions;

import executors.ExecutorUtils;

import gmsclient.ServiceClient;

import guide.MouseModeLayerListener;
import guide.TouchScreenModeGuideListener;

import imageheader.ByteReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import loader.AssetFetcherProvider;
import loader.AssetLoader;
import loader.Loader;
import loader.LoaderFactory;
import loader.LoaderRegistry;

import provider.QueryWrapper;

import videocache.CacheWriter;

// Wraps a single delegate object; each interface method casts it to the type it expects.
public final class DelegateHolder implements OnCompleteListener, QueryWrapper, LoaderFactory, AssetFetcherProvider, DataEncoder, OnItemSelectedListener,
        Continuation, AdLoadListener, ByteReader, TouchScreenModeGuideListener, com.google.android.gms.common.api.internal.o_2, Hmc {
    /**
     * Set once by a constructor. A method reached on an instance built for a different role throws
     * ClassCastException at its cast.
     */
    public final Object source;

    public DelegateHolder(Object obj) {
        this.source = obj;
    }

    /**
     * Does nothing without a listener. Otherwise it turns mouse mode off in the game view, hides
     * both guides, shows the menu (View.VISIBLE is 0) and hides the layer itself (View.GONE is 8).
     */
    public void hideMouseModeLayers() {
        MouseModeLayer mouseModeLayer = (MouseModeLayer) this.source;
        MouseModeLayerListener mouseModeLayerListener = mouseModeLayer.listener;
        if (mouseModeLayerListener != null) {
            GameView.onMouseModeSelected(((GameViewActionListener) mouseModeLayerListener).view, false);
            mouseModeLayer.mouseModeGuide.setVisible(false);
            mouseModeLayer.touchScreenModeGuide.setVisible(false);
            mouseModeLayer.menuLayout.setVisibility(0);
            mouseModeLayer.setVisibility(8);
        }
    }

    @Override // loader.AssetFetcherProvider
    public final com.bumptech.glide.load.data.e_2 createFetcher(AssetManager assetManager, String str) {
        return new com.bumptech.glide.load.data.k(assetManager, str, 0);
    }

    @Override // adload.AdLoadListener
    public final void onAdLoaded() {
        // Publishes the finished ad into the cache's concurrent map keyed by the ad unit id,
        // replacing any ad already stored for that unit.
        AdLoadTask adLoadTask = (AdLoadTask) this.source;
        ((ConcurrentHashMap) ((AdCache) adLoadTask.cache).ads).put(((AdUnit) adLoadTask.unit).id, (LoadedAd) adLoadTask.ad);
    }

    @Override // com.lornelia.base.widget.wheelview.listener.OnItemSelectedListener
    public final void onItemSelected(int i2) {
        // i2 indexes minuteItems, so an out-of-range position throws from the list's get.
        NumberScrollPickerView numberScrollPickerView = (NumberScrollPickerView) this.source;
        numberScrollPickerView.selectedMinute = (String) numberScrollPickerView.minuteItems.get(i2);
    }

    public DelegateHolder(CastApi castApi, String[] strArr) {
        // Stores the string array that accept later writes into the service request.
        this.source = strArr;
    }

    @Override // com.google.android.gms.common.api.internal.o_2
    public final void accept(Object obj, Object obj2) {
        // Builds the call parcel in a fixed order: the callback wrapping the completion source,
        // then the string array from source, then API metadata made from compliance options. A
        // Parcel is read back in write order, so this sequence must match the service side. Code 5
        // selects the remote method.
        ServiceClient client = (CastApiClient) obj;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        TaskCallback callback = new TaskCallback(0, taskCompletionSource);
        Context context = client.context;
        Parcelable.Creator<ComplianceOptions> creator = ComplianceOptions.CREATOR;
        ComplianceOptions complianceOptions = new ComplianceOptions(-1, -1, 0, true);
        re_2 service = (CastApiService) client.getService();
        ApiMetadata apiMetadataT = ApiMetadata.t(complianceOptions);
        Parcel parcelH1 = service.h1();
        d0_2.d(parcelH1, callback);
        parcelH1.writeStringArray((String[]) this.source);
        d0_2.c(parcelH1, apiMetadataT);
        service.l2(parcelH1, 5);
    }

    @Override // loader.LoaderFactory
    public final Loader create(LoaderRegistry loaderRegistry) {
        // Passes this holder as the fetcher provider, so assets loaded by the AssetLoader go
        // through createFetcher. Here source must be an AssetManager.
        return new AssetLoader((AssetManager) this.source, this, 0);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // source is an ItemDragHelper whose session field is the cast session, and the task result
        // is reported under the name joinApplication.
        CastSession.onApplicationTaskComplete((CastSession) ((ItemDragHelper) this.source).session, "joinApplication", task);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // Successful and cancelled tasks pass through unchanged. For a failed task with an
        // ApiException, the first group of status codes retries through getAppSetIdInfo on the
        // component holder, 43000 and 15 become failed tasks with explanatory messages, and any
        // other failure returns the original task.
        if (!task.isSuccessful() && !task.isCanceled()) {
            Exception exception = task.getException();
            if (exception instanceof ApiException) {
                int statusCode = ((ApiException) exception).getStatusCode();
                if (statusCode == 43001 || statusCode == 43002 || statusCode == 43003 || statusCode == 17) {
                    task = ((ComponentHolder) ((e4) this.source).e).getAppSetIdInfo();
                } else if (statusCode == 43000) {
                    return Tasks.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                }
                if (statusCode == 15) {
                    return Tasks.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
                }
            }
        }
        return task;
    }

    @Override // imageheader.ByteReader
    public final int readUInt16() throws IOException {
        // Big-endian, so the first byte is the high one. Example: bytes 0x12 then 0x34 give
        // 0x1234.
        return (readUInt8() << 8) | readUInt8();
    }

    @Override // imageheader.ByteReader
    public final short readUInt8() throws IOException {
        // InputStream.read yields 0 to 255, or -1 at end of stream, and the end is signalled here
        // by an exception rather than a sentinel.
        int i2 = ((InputStream) this.source).read();
        if (i2 != -1) {
            return (short) i2;
        }
        throw new DefaultImageHeaderParser$Reader$EndOfFileException();
    }

    @Override // imageheader.ByteReader
    public final long skipBytes(long j) throws IOException {
        // Negative counts skip nothing. When skip makes no progress, one read tells a stalled
        // stream from its end, and a byte read that way counts as skipped. Example: for j of 10,
        // skip returns 6 and then 0, a read gets a byte, and skip returns 3, so 10 is returned.
        if (j < 0) {
            return 0L;
        }
        long j2 = j;
        while (j2 > 0) {
            long jSkip = ((InputStream) this.source).skip(j2);
            if (jSkip > 0) {
                j2 -= jSkip;
            } else if (((InputStream) this.source).read() == -1) {
                break;
            } else {
                j2--;
            }
        }
        return j - j2;
    }

    @Override // imageheader.ByteReader
    public final int read(byte[] bArr, int i2) throws IOException {
        // Loops until i2 bytes arrive or the stream ends. A short read returns the partial count,
        // and only a read that got nothing at all throws end-of-file. When i2 is 0 the loop never
        // runs and 0 is returned.
        int total = 0;
        int count = 0;
        while (total < i2) {
            count = ((InputStream) this.source).read(bArr, total, i2 - total);
            if (count == -1) {
                break;
            }
            total += count;
        }
        if (total == 0 && count == -1) {
            throw new DefaultImageHeaderParser$Reader$EndOfFileException();
        }
        return total;
    }

    @Override // encode.DataEncoder
    public final boolean encode(Object obj, File file, EncodeOptions encodeOptions) {
        // Copies the whole stream into file through a 64 KiB buffer taken from the pool, and the
        // buffer goes back to the pool on every path. The result is true only when all bytes were
        // written and the first close succeeded, and false after any IOException.
        InputStream inputStream = (InputStream) obj;
        tp1 arrayPool = (tp1) this.source;
        byte[] bArr = (byte[]) arrayPool.d(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int i2 = inputStream.read(bArr);
                if (i2 == -1) {
                    break;
                }
                outputStream.write(bArr, 0, i2);
            }
            outputStream.close();
            success = true;
            // Closing a FileOutputStream a second time has no effect, and any failure here is
            // ignored.
            try {
                outputStream.close();
            } catch (IOException unused) {
            }
        } catch (IOException unused2) {
            Log.isLoggable("StreamEncoder", 3);
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused3) {
                }
            }
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused4) {
                }
            }
            arrayPool.h(bArr);
            throw th;
        }
        arrayPool.h(bArr);
        return success;
    }

    public DelegateHolder(Context context, Uri uri) {
        // An unstable client lets a provider crash surface as RemoteException in this process.
        // acquireUnstableContentProviderClient returns null when no provider matches the URI.
        this.source = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    @Override // provider.QueryWrapper
    public final Cursor query(Uri uri, String[] strArr, String[] strArr2) {
        // The selection is fixed to query = ? with strArr2 as its arguments. A null client or a
        // RemoteException gives a null cursor, so callers must check for null.
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.source;

        if (contentProviderClient != null) {

            Cursor query = null;
            try {
                query = contentProviderClient.query(uri, strArr, "query = ?", strArr2, null, null);
            } catch (RemoteException e) {
                // The provider is gone; report no result.
            }
            return query;
        }
        return null;
    }

    /**
     * A failed request marks the cache as not cacheable, with -1 as the unknown total length.
     */
    @Override // com.bytedance.sdk.component.rHy.aT.Hmc
    public final void aT(rHy_2 rHy_2Var, IOException iOException) {
        ((CacheWriter) this.source).cacheable = false;
        ((CacheWriter) this.source).totalLength = -1L;
    }

    @Override // com.bytedance.sdk.component.rHy.aT.Hmc
    public final void aT(rHy_2 rHy_2Var, Vok vok) {
        // With no response, or one that is not cacheable, the writer is reset to not cacheable.
        // Otherwise totalLength becomes the body length plus startOffset, the file position where
        // writing begins, and the body is streamed into randomAccessFile.
        Zp zp = null;
        if (vok != null) {
            InputStream inputStreamHmc = null;
            try {
                ((CacheWriter) this.source).cacheable = vok.Cb();
                if (!((CacheWriter) this.source).cacheable) {
                    ((CacheWriter) this.source).cacheable = false;
                    ((CacheWriter) this.source).totalLength = -1L;
                    zp = null;
                } else {
                    zp = vok.IW();
                    if (((CacheWriter) this.source).cacheable && zp != null) {
                        ((CacheWriter) this.source).totalLength = zp.aT() + ((CacheWriter) this.source).startOffset;
                        inputStreamHmc = zp.Hmc();
                    }
                    if (inputStreamHmc != null) {
                        // bArr fills from offset i2 up to 8192 bytes. j counts body bytes read so
                        // far, and j2 is the file position where the buffer's first byte belongs.
                        byte[] bArr = new byte[8192];
                        int i2 = 0;
                        long j = 0;
                        long j2 = ((CacheWriter) this.source).startOffset;
                        while (true) {
                            int i3 = inputStreamHmc.read(bArr, i2, 8192 - i2);
                            if (i3 == -1) {
                                break;
                            }
                            i2 += i3;
                            j += (long) i3;
                            // Flush on every full buffer and once the whole body has been read.
                            boolean z = j % 8192 == 0 || j == ((CacheWriter) this.source).totalLength - ((CacheWriter) this.source).startOffset;
                            Long.valueOf(((CacheWriter) this.source).totalLength);
                            ((CacheWriter) this.source).listener.Ahs();
                            ((CacheWriter) this.source).listener.vW();
                            // Example: with startOffset 100 and a 10000-byte body, the flush at j
                            // 8192 writes 8192 bytes at 100 and moves j2 to 8292, and the flush at
                            // j 10000 writes the remaining 1808 bytes at 8292.
                            if (z) {
                                // The seek and write run under lock, so other code locking the
                                // same object cannot move the file pointer between them.
                                synchronized (((CacheWriter) this.source).lock) {
                                    ((CacheWriter) this.source).listener.Ahs();
                                    try {
                                        ((CacheWriter) this.source).randomAccessFile.seek(((Number) j2).intValue());
                                        ((CacheWriter) this.source).randomAccessFile.write(bArr, 0, i2);
                                    } catch (Throwable th) {
                                        // A failed write is skipped; the cache stays incomplete.
                                    }
                                    // The position and buffer advance even when the write threw,
                                    // so later data still lands at its own offset.
                                    j2 += (long) i2;
                                    i2 = 0;
                                }
                            }
                        }
                        Long.valueOf(((CacheWriter) this.source).startOffset);
                        Long.valueOf(((CacheWriter) this.source).totalLength);
                        ((CacheWriter) this.source).listener.vW();

                    }
                }
            } catch (Throwable th2) {
                ((CacheWriter) this.source).cacheable = false;
                ((CacheWriter) this.source).totalLength = -1L;
            } finally {
                // Streams and the response are closed on every path, with close errors ignored.
                try {
                    if (inputStreamHmc != null) {
                        inputStreamHmc.close();
                    }
                    if (zp != null) {
                        zp.close();
                    }
                    vok.close();
                    // The cache is finished only when the file length equals totalLength exactly,
                    // so a partial body is not marked complete here.
                    if (((CacheWriter) this.source).cacheable && ((CacheWriter) this.source).cacheFile.length() == ((CacheWriter) this.source).totalLength) {
                        CacheWriter.finishCache((CacheWriter) this.source);
                    }
                } catch (Throwable th3) {
                }
            }
            return;
        }
        ((CacheWriter) this.source).cacheable = false;
        ((CacheWriter) this.source).totalLength = -1L;
    }

    public DelegateHolder() {
        this.source = new HashMap();
    }

    @Override // provider.QueryWrapper
    public void close() {
        // Releases the client acquired by the Uri constructor and ignores a null client. Any
        // throwable is rethrown unchecked, so close declares no checked exceptions.
        try {
            ContentProviderClient contentProviderClient = (ContentProviderClient) this.source;
            if (contentProviderClient != null) {
                if (contentProviderClient instanceof AutoCloseable) {
                    ((AutoCloseable) contentProviderClient).close();
                } else if (contentProviderClient instanceof ExecutorService) {
                    ExecutorUtils.shutdown((ExecutorService) contentProviderClient);
                } else {
                    contentProviderClient.release();
                }
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // Type inference makes T unchecked at the call site, so a checked throwable passes without
        // a throws clause. The RuntimeException return type only lets callers write throw and is
        // never returned.
        throw (T) th;
    }
}
