/*
 * Mutable holder for one resource: its name, backing file or open stream, headers, MIME type, and
 * loading progress and state flags.
 */
package resource;

import java.io.BufferedInputStream;
import java.io.File;
import java.util.Map;

public final class CachedResource {
    public String name;
    public File file;
    public BufferedInputStream stream;
    public Map headers;
    public String mimeType;

    public float progress;
    public boolean compressed;
    public boolean finished;
    public boolean cancelled;


    public CachedResource() {}
}
