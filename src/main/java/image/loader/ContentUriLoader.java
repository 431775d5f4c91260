/*
 * Turns local URIs with the file, android.resource or content scheme into load data whose fetcher
 * comes from a pluggable opener. Each nested factory plays two roles: it builds the loader and, by
 * passing itself in, is also the opener that loader calls. So the factory's ContentResolver is the
 * one its fetchers use. A caller checks the scheme with handles, then calls buildLoadData, which
 * pairs an ObjectKey on the URI with a new fetcher. The requested size and options do not change
 * the result.
 */
package image.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import app.cachekey.ObjectKey;
import app.options.Options;

import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A {@link UploadClient} for resolving {@link Uri}s with {@link
 * ContentResolver}s and using a {@link ContentOpener} to open a specific file type.
 *
 * @param <Data> The type of data that will be obtained for the given {@link ContentResolver}s.
 */
public class ContentUriLoader<Data> implements UploadClient<Uri, Data> {

    /**
     * A Uri {@link ModelLoaderFactory} for {@link ParcelFileDescriptor}s.
     */
    public static class ContentParcelFileDescriptorFactory implements
            ModelLoaderFactory<Uri, ParcelFileDescriptor>,
            ContentOpener<ParcelFileDescriptor> {

        /**
         * The resolver passed to every FileDescriptorLocalUriFetcher this factory opens.
         */
        public final ContentResolver resolver;

        public ContentParcelFileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @NonNull
        @Override
        public UploadClient<Uri, ParcelFileDescriptor> build(ThreadRunner runner) {
            // The runner is not consulted; the loader is wired back to this factory as its opener.
            return new ContentUriLoader<>(this);
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> open(Uri uri) {
            return new FileDescriptorLocalUriFetcher(resolver, uri);
        }
    }

    /**
     * A Uri {@link ModelLoaderFactory} for {@link AssetFileDescriptor}s.
     */
    public static final class ContentAssetFileDescriptorFactory implements
            ModelLoaderFactory<Uri, AssetFileDescriptor>,
            ContentOpener<AssetFileDescriptor> {

        public final ContentResolver resolver;

        public ContentAssetFileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public UploadClient<Uri, AssetFileDescriptor> build(ThreadRunner runner) {
            return new ContentUriLoader<>(this);
        }

        @Override
        public DataFetcher<AssetFileDescriptor> open(Uri uri) {
            return new AssetFileDescriptorLocalUriFetcher(resolver, uri);
        }
    }

    public static class ContentStreamFactory implements ModelLoaderFactory<Uri, InputStream>,
            ContentOpener<InputStream> {
        public final ContentResolver resolver;

        public ContentStreamFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @NonNull
        @Override
        public UploadClient<Uri, InputStream> build(ThreadRunner runner) {
            return new ContentUriLoader<>(this);
        }

        @Override
        public DataFetcher<InputStream> open(Uri uri) {
            return new StreamLocalUriFetcher(resolver, uri);
        }
    }

    /**
     * Scheme list checked by handles; it is unmodifiable, so no caller can change this shared
     * static set.
     */
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList(
                    ContentResolver.SCHEME_FILE,
                    ContentResolver.SCHEME_ANDROID_RESOURCE,
                    ContentResolver.SCHEME_CONTENT)));

    /**
     * Opens a data fetcher for a given Uri.
     *
     * @param <Data> The data to open.
     */
    public interface ContentOpener<Data> {
        /**
         * Called once per buildLoadData, so each request gets its own fetcher.
         */
        DataFetcher<Data> open(Uri uri);
    }

    public final ContentOpener<Data> opener;

    public ContentUriLoader(ContentOpener<Data> opener) {
        this.opener = opener;
    }

    @Override
    public LoadData<Data> buildLoadData(
            @NonNull Uri uri,
            int width,
            int height,
            @NonNull Options options) {
        // Two requests for the same URI at different sizes get equal cache keys, because only the
        // URI goes into the ObjectKey.
        return new LoadData<>(new ObjectKey(uri), opener.open(uri));
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // A URI without a scheme, such as a bare path "/sdcard/a.png", gives null from getScheme.
        // The set does not contain null, so such URIs are rejected.
        return SCHEMES.contains(uri.getScheme());
    }
}
