// Stand-in for SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android, JitPack only, not served): reads an .svga file from the assets. A file that is there completes with an entity, a
// missing one ends in onError; the callback comes on the main thread, as the library's does.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        SVGAVideoEntity entity = null;
        if (context != null) {
            try (InputStream in = context.getAssets().open(name)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                entity = new SVGAVideoEntity(out.toByteArray());
            } catch (Exception ignored) {
                entity = null;
            }
        }
        final SVGAVideoEntity result = entity;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError();
                }
            });
        }
    }
}
