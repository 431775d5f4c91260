/*
 * Builds components that contribute LibraryVersion entries to the shared LibraryVersion set: one
 * from fixed strings, and one that reads the version from the Context once the container supplies
 * it.
 */
package app.version;

import android.content.Context;

import app.components.ComponentContainer;
import app.components.ReportLogger;
import app.components.ThreadRunner;

public class LibraryVersionComponents {

    /**
     * Computes a version string from a dependency, here the app Context.
     */
    public interface VersionProvider<T> {
        String versionFrom(T t);
    }

    public static ReportLogger<?> forLibrary(String libraryName, String version) {
        return ReportLogger.intoSet(LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }

    /**
     * Declares Context as a required dependency so the factory can fetch it from the container;
     * the version is resolved only when the factory runs.
     */
    public static ReportLogger<?> forLibraryWithContext(final String libraryName, final VersionProvider<Context> versionProvider) {
        return ReportLogger.intoSetBuilder(LibraryVersion.class).add(ThreadRunner.required(Context.class)).factory(componentContainer -> resolveVersion(libraryName, versionProvider, componentContainer)).build();
    }

    public static LibraryVersion resolveVersion(String libraryName, VersionProvider versionProvider, ComponentContainer componentContainer) {
        return LibraryVersion.create(libraryName, versionProvider.versionFrom((Context) componentContainer.get(Context.class)));
    }
}
