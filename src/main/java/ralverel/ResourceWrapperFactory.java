/*
 * Serves two pipeline roles around one Resources instance. As a transformer it wraps a decoded
 * Resource in a ResourcesWrapper bound to those Resources. As a model-loader factory it builds a
 * ResourceLoader that delegates to whatever loader the registry supplies for Uri to InputStream.
 */
package ralverel;

import android.content.res.Resources;
import android.net.Uri;

import java.io.InputStream;

import loaded.Resource;

import loading.LoadOptions;

import modelloader.ModelLoader;
import modelloader.ModelLoaderFactory;
import modelloader.MultiModelLoaderFactory;
import modelloader.ResourceLoader;

import wrapping.ResourcesWrapper;

public final class ResourceWrapperFactory implements ResourceTransformer, ModelLoaderFactory {
    public final Resources resources;

    public ResourceWrapperFactory(Resources resources) {
        this.resources = resources;
    }

    @Override // ralverel.ResourceTransformer
    public final Resource transform(Resource resource, LoadOptions options) {
        // Null input passes through as null instead of being wrapped.
        if (resource == null) {
            return null;
        }
        return new ResourcesWrapper(this.resources, resource);
    }

    @Override // modelloader.ModelLoaderFactory
    public ModelLoader build(MultiModelLoaderFactory multiModelLoaderFactory) {
        ModelLoader dataLoader = multiModelLoaderFactory.build(Uri.class, InputStream.class);
        Resources resources = this.resources;
        return new ResourceLoader(resources, dataLoader);
    }
}
