/*
 * Passes a model through unchanged as its own data, for cases where no conversion is needed. The
 * factory hands out one shared loader. Its buildLoadData keys the cache on the model and wraps the
 * model in a fetcher. That fetcher delivers the model to the callback at once, on the calling
 * thread, and has nothing to release or cancel.
 */
package image.loader;

import androidx.annotation.NonNull;

import app.cachekey.ObjectKey;
import app.options.Options;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * A simple model loader for when models are already the type of data we want so that no additional
 * loading is necessary.
 *
 * @param <Model> The type of the model and the type of the data to fetch.
 */
public class EmptyModelLoader<Model> implements UploadClient<Model, Model> {
    /**
     * One instance serves every model type; the class holds no state, so getInstance can cast it
     * to any T.
     */
    public static final EmptyModelLoader<?> INSTANCE = new EmptyModelLoader<>();

    @SuppressWarnings("unchecked")
    public static <T> EmptyModelLoader<T> getInstance() {
        return (EmptyModelLoader<T>) INSTANCE;
    }

    @Deprecated
    public EmptyModelLoader() {
    }

    @Override
    public LoadData<Model> buildLoadData(@NonNull Model model, int width, int height, @NonNull Options options) {
        // Width, height and options are ignored.
        return new LoadData<>(new ObjectKey(model), new EmptyModelDataFetcher<>(model));
    }

    @Override
    public boolean handles(@NonNull Model model) {
        return true;
    }

    public static class EmptyModelDataFetcher<Model> implements DataFetcher<Model> {
        public final Model model;

        public EmptyModelDataFetcher(Model model) {
            this.model = model;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Model> callback) {
            // Completes synchronously inside loadData; onLoadFailed is never called.
            callback.onDataReady(model);
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @NonNull
        @SuppressWarnings("unchecked")
        @Override
        public Class<Model> getDataClass() {
            // Reports the runtime class of the model, which may be a subclass of Model, e.g.
            // ArrayList when Model is List.
            return (Class<Model>) model.getClass();
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // Reported as LOCAL because the data is the model object already held in memory.
            return DataSource.LOCAL;
        }
    }

    public static class EmptyModelLoaderFactory<Model> implements ModelLoaderFactory<Model, Model> {
        public static final EmptyModelLoaderFactory<?> INSTANCE = new EmptyModelLoaderFactory<>();

        @SuppressWarnings("unchecked")
        public static <T> EmptyModelLoaderFactory<T> getInstance() {
            return (EmptyModelLoaderFactory<T>) INSTANCE;
        }

        @Deprecated
        public EmptyModelLoaderFactory() {
        }

        @NonNull
        @Override
        public UploadClient<Model, Model> build(ThreadRunner runner) {
            // Returns the shared loader, so every build call yields the same object.
            return EmptyModelLoader.getInstance();
        }
    }
}
