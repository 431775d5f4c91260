/*
 * Applies a wrapped bitmap transformation to a GIF's first frame and hands both the transformation
 * and its result to the GIF's frame loader, leaving the GIF resource itself unchanged. Equality,
 * hash and disk cache keys all come straight from the wrapped transformation.
 */
package app.gif;

import android.content.Context;
import android.graphics.Bitmap;

import bitmap.BitmapResource;
import engine.LoadedResource;
import load.ResourceTransformation;
import pool.BitmapCache;
import util.Checks;

import com.bumptech.glide.Glide;

import java.security.MessageDigest;

public final class GifFrameTransformation implements ResourceTransformation {
    public final ResourceTransformation wrapped;

    public GifFrameTransformation(ResourceTransformation wrapped) {
        Checks.checkNotNull(wrapped, "Argument must not be null");
        this.wrapped = wrapped;
    }

    @Override
    public LoadedResource transform(Context context, LoadedResource resource, int width, int height) {
        GifResource gifResource = (GifResource) resource.get();
        BitmapCache bitmapPool = Glide.get(context).d_3;
        Bitmap firstFrame = ((FrameLoader) gifResource.state.frameLoader).firstFrame;
        // The first frame is wrapped in a pooled bitmap resource so the wrapped transformation can
        // take it as ordinary bitmap input.
        BitmapResource frameResource = new BitmapResource(firstFrame, bitmapPool);
        LoadedResource transformed = this.wrapped.transform(context, frameResource, width, height);
        // A transformation that returns a new resource leaves the temporary wrapper unused, so it
        // is recycled; if the same one comes back, it still backs the result and is kept.
        if (!frameResource.equals(transformed)) {
            frameResource.recycle();
        }
        ((FrameLoader) gifResource.state.frameLoader).setFrameTransformation(this.wrapped, (Bitmap) transformed.get());
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.wrapped.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GifFrameTransformation) {
            return this.wrapped.equals(((GifFrameTransformation) obj).wrapped);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.wrapped.hashCode();
    }
}
