/*
 * Produces a single description string of library versions: the LibraryVersion set gathered by the
 * component container is formatted once at construction, and the versions held by
 * LibraryVersionRegistry are appended on every getDescription call.
 */
package app.version;

import app.components.ComponentContainer;
import app.components.ReportLogger;
import app.components.ThreadRunner;

import java.util.Iterator;
import java.util.Set;

public class LibraryVersionDescriber implements LibraryVersionInfo {
    public final String description;
    public final LibraryVersionRegistry versionsProvider;

    public static ReportLogger<LibraryVersionInfo> component() {
        return ReportLogger.builder(LibraryVersionInfo.class).add(ThreadRunner.setOf(LibraryVersion.class)).factory(componentContainer -> create(componentContainer)).build();
    }

    public static LibraryVersionInfo create(ComponentContainer componentContainer) {
        return new LibraryVersionDescriber(componentContainer.setOf(LibraryVersion.class), LibraryVersionRegistry.getInstance());
    }

    public LibraryVersionDescriber(Set<LibraryVersion> set, LibraryVersionRegistry registry) {
        this.description = describeVersions(set);
        this.versionsProvider = registry;
    }

    /**
     * Joins entries as name/version separated by single spaces, with no trailing space; for
     * example {a/1, b/2} gives "a/1 b/2" (order follows the set's iterator), and an empty set
     * gives an empty string.
     */
    public static String describeVersions(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion next = it.next();
            sb.append(next.getLibraryName());
            sb.append('/');
            sb.append(next.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override // app.version.LibraryVersionInfo
    public String getDescription() {
        // The registry is read on each call, so versions registered after construction still
        // appear; with description "a/1" and registry {c/3}, the result is "a/1 c/3".
        if (this.versionsProvider.getRegisteredVersions().isEmpty()) {
            return this.description;
        }
        return this.description + ' ' + describeVersions(this.versionsProvider.getRegisteredVersions());
    }
}
