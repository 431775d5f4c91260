/*
 * Declares two GIF load options keyed by string: the decode format, defaulting to DEFAULT, and an
 * animation-disable flag, defaulting to false.
 */
package app.gif;

import com.bumptech.glide.load.DecodeFormat;

import load.LoadOption;

public abstract class GifOptions {
    public static final LoadOption DECODE_FORMAT = LoadOption.create(DecodeFormat.DEFAULT, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
    public static final LoadOption DISABLE_ANIMATION = LoadOption.create(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}
