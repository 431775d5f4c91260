/*
 * Static factory for platform services; each getAudioRenderer call builds a new
 * AndroidAudioRenderer bound to the listener.
 */
package com.lornelia.games.binding;

import com.lornelia.games.binding.audio.AndroidAudioRenderer;
import com.lornelia.pelritec.core.base.IGamesListener;

public abstract class PlatformBinding {

    public static AndroidAudioRenderer getAudioRenderer(IGamesListener listener) {
        return new AndroidAudioRenderer(listener);
    }
}
