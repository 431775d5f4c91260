/*
 * Holds one media item to play: a display name, request headers, auto-play and looping flags, a
 * volume and a local file. The constructor sets every field once, and the getters return them as
 * they are; the public fields can still be reassigned directly.
 */
package app.model;

import java.io.File;
import java.util.Map;

public class Asset {
    public String name;
    public Map<String, String> headers;
    public boolean autoPlay;
    /**
     * The 1f initializer never survives construction, because the only constructor always
     * overwrites volume with its argument.
     */
    public float volume = 1f;
    public boolean looping;
    public File file;

    public Asset(String name, Map<String, String> headers, boolean autoPlay, float volume, boolean looping, File file, String configHex) {
        this.name = name;
        this.headers = headers;
        this.autoPlay = autoPlay;
        this.volume = volume;
        this.looping = looping;
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public float getVolume() {
        return volume;
    }

    public String getName() {
        return name;
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }
}
