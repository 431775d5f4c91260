package image.loader;

import android.net.Uri;

import androidx.annotation.NonNull;

import app.options.Options;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * An {@link UploadClient} to load given URIs over http/https using by wrapping a network
 * library {@link UploadClient} that handles {@link GlideUrl GlideUrls}.
 *
 * @param <Data> {@link UploadClient}
 */
public class HttpUriLoader<Data> implements UploadClient<Uri, Data> {

    /**
     * A factory that generates {@link HttpUriLoader}s for {@link InputStream}.
     */
    public static class HttpUriLoaderFactory
            implements ModelLoaderFactory<Uri, InputStream> {

        @NonNull
        @Override
        public UploadClient<Uri, InputStream> build(
                @NonNull ThreadRunner threadRunner) {
            // Delegates to the loader registered for GlideUrl to InputStream.
            return new HttpUriLoader<>(
                    threadRunner.buildModelLoader(GlideUrl.class, InputStream.class));
        }

    }

    /**
     * Comparison is case-sensitive, so a scheme written as "HTTP" is not handled.
     */
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList("http", "https")));

    public final UploadClient<GlideUrl, Data> glideUrlLoader;

    public HttpUriLoader(UploadClient<GlideUrl, Data> glideUrlLoader) {
        this.glideUrlLoader = glideUrlLoader;
    }

    @Override
    public LoadData<Data> buildLoadData(
            @NonNull Uri uri,
            int width,
            int height,
            @NonNull Options options) {
        // The full Uri string becomes the GlideUrl; width, height and options pass through
        // unchanged.
        GlideUrl glideUrl = new GlideUrl(uri.toString());
        return glideUrlLoader.buildLoadData(glideUrl, width, height, options);
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return SCHEMES.contains(uri.getScheme());
    }
}
