/*
 * Adapts string models to a Uri loader that the ThreadRunner supplies for the same data type.
 * parseUri turns the string into a Uri, and buildLoadData forwards it with the same size and
 * options. Strings the Uri loader rejects yield null load data rather than an exception.
 */
package image.loader;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.options.Options;

import java.io.File;
import java.io.InputStream;

// 将字符串解析为Uri，交给Uri的loader处理
public class StringLoader<Data> implements UploadClient<String, Data> {
    public final UploadClient<Uri, Data> uriLoader;

    public StringLoader(UploadClient<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    // 解析uri，以'/'开头或没有scheme时按文件路径处理
    @Nullable
    public static Uri parseUri(String model) {
        Uri uri;
        if (TextUtils.isEmpty(model)) {
            return null;
        } else if (model.charAt(0) == '/') {
            uri = toFileUri(model);
        } else {
            uri = Uri.parse(model);
            String scheme = uri.getScheme();
            if (scheme == null) {
                // Relative paths reach here too, since Uri.parse finds no scheme in them.
                uri = toFileUri(model);
            }
        }
        return uri;
    }
    public static Uri toFileUri(String path) {
        return Uri.fromFile(new File(path));
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull String model, int width, int height, @NonNull Options options) {
        Uri uri = parseUri(model);
        // Null load data means this loader does not apply; handles always says yes, so this is the
        // only place a string is turned away.
        return uri == null || uri != null && (!uriLoader.handles(uri)) ? null
                : uriLoader.buildLoadData(uri, width, height, options);
    }

    @Override
    public boolean handles(@NonNull String model) {
        // Accepts every string up front and leaves rejection to buildLoadData.
        return true;
    }

    // 和uri的处理类进行关联
    public static final class StringAssetFileDescriptorFactory implements ModelLoaderFactory<String, AssetFileDescriptor> {

        @Override
        public UploadClient<String, AssetFileDescriptor> build(@NonNull ThreadRunner threadRunner) {
            // Each factory asks the runner for the Uri loader with the matching data type, so
            // string support follows whatever Uri loader the runner returns.
            return new StringLoader<>(threadRunner.buildModelLoader(Uri.class, AssetFileDescriptor.class));
        }
    }

    // 和uri的处理类进行关联
    public static class StringParcelFileDescriptorFactory implements ModelLoaderFactory<String, ParcelFileDescriptor> {

        @NonNull
        @Override
        public UploadClient<String, ParcelFileDescriptor> build(@NonNull ThreadRunner threadRunner) {
            return new StringLoader<>(threadRunner.buildModelLoader(Uri.class, ParcelFileDescriptor.class));
        }
    }

    // 和uri的处理类进行关联
    public static class StringStreamFactory implements ModelLoaderFactory<String, InputStream> {

        @NonNull
        @Override
        public UploadClient<String, InputStream> build(@NonNull ThreadRunner threadRunner) {
            return new StringLoader<>(threadRunner.buildModelLoader(Uri.class, InputStream.class));
        }
    }
}
