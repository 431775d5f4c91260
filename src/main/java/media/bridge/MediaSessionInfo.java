/*
 * Immutable record of a media session: its playing, remote and active states, flags, package name,
 * tag and session token, all set once in the constructor.
 */
package media.bridge;

import android.support.v4.media.session.MediaSessionCompat;

public final class MediaSessionInfo {

    public final boolean playing;

    public final int flags;

    public final String packageName;

    public final String tag;

    public final MediaSessionCompat.Token token;

    public final boolean remote;

    public final boolean active;

    /**
     * Arguments are stored unchecked, so a null package name, tag or token is kept as given.
     */
    public MediaSessionInfo(boolean playing, int flags, String packageName,
                            String tag, MediaSessionCompat.Token token, boolean remote, boolean active) {
        super();
        this.playing = playing;
        this.flags = flags;
        this.packageName = packageName;
        this.tag = tag;
        this.token = token;
        this.remote = remote;
        this.active = active;
    }
}
