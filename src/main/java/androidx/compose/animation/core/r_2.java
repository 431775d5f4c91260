/*
 * Bundles many single-method callbacks into one class, with the int given to the constructor
 * choosing what some of them do. The methods b, createExtractors, evaluate, getConstructor and
 * getGainFactorAt switch on that mode, and each has a default branch for every value it does not
 * list. The methods a, buildCacheKey, createTracker, merge, getDebugPreviewSurfaceView and invoke
 * behave the same in every mode. The ExtractorsFactory configuration methods and the Uri overload
 * of createExtractors pass this instance to static helpers in c_2. An instance holds only its
 * final mode.
 */
package androidx.compose.animation.core;

import android.net.Uri;
import android.view.SurfaceView;

import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.audio.DefaultGainProvider;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.hls.HlsDataSourceFactory;
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistTracker;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker;
import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.amr.AmrExtractor;
import androidx.media3.extractor.flac.FlacExtractor;
import androidx.media3.extractor.flv.FlvExtractor;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.ogg.OggExtractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.Ac3Extractor;
import androidx.media3.extractor.ts.Ac4Extractor;

import com.google.common.base.r0_2;

import java.lang.reflect.Constructor;
import java.util.Map;

public final class r_2 implements q_2, androidx.compose.ui.graphics.colorspace.i_2, DebugViewProvider, ListenerSet.Event, DefaultGainProvider.FadeProvider, CacheKeyFactory, HlsPlaylistTracker.Factory, BundledChunkExtractor.ManifestFormatMerger, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, ExtractorsFactory, Id3Decoder.FramePredicate {
    // Selects which of the bundled implementations this instance performs.
    public final int c;

    /**
     * Any int is accepted with no range check. A value that no switch lists falls through to each
     * method's default branch.
     */
    public r_2(int mode) {
        this.c = mode;
    }

    /**
     * Returns its input unchanged in every mode, unlike b, which changes values in modes 1 and 2.
     */
    @Override
    public float a(float x) {
        return x;
    }

    // Mode 1 and 2 apply a transfer curve with the sign kept; other modes return the input unchanged.
    @Override
    public double b(double x) {
        double value;
        double divisor;
        switch (this.c) {
            case 1:
                double abs = Math.abs(x);
                // Mode 1 uses a power branch above the threshold, computing (abs^0.41666… −
                // 0.0521…) / 0.9479…, and a straight division below it. Example x = -0.002: abs is
                // under the threshold, so the value is 0.002 / 0.07739938 ≈ 0.02584, and copySign
                // gives ≈ -0.02584.
                if (abs >= 0.0031308049535603718d) {
                    value = Math.pow(abs, 0.4166666666666667d) - 0.05213270142180095d;
                    divisor = 0.9478672985781991d;
                } else {
                    value = abs;
                    divisor = 0.07739938080495357d;
                }
                // copySign restores the sign that Math.abs removed, so a negative input gives the
                // mirror of the positive result. An input of -0.0 stays -0.0.
                return Math.copySign(value / divisor, x);
            case 2:
                double abs2 = Math.abs(x);
                // Mode 2 undoes mode 1 branch by branch. It multiplies by the 0.0774… constant
                // that mode 1 divides by, and it raises (0.9479…·abs + 0.0521…) to 2.4, the
                // reciprocal of mode 1's exponent. Example x = 0.01: this is below 0.04045, so the
                // result is 0.01 × 0.07739938 ≈ 0.000774.
                if (abs2 >= 0.04045d) {
                    value = Math.pow(0.9478672985781991d * abs2 + 0.05213270142180095d, 2.4d);
                } else {
                    value = abs2 * 0.07739938080495357d;
                }
                return Math.copySign(value, x);
            default:
                return x;
        }
    }

    @Override // androidx.media3.datasource.cache.CacheKeyFactory
    public String buildCacheKey(DataSpec dataSpec) {
        // The key comes from the DataSpec alone, through the static a_2.a helper; the mode plays
        // no part.
        return androidx.media3.datasource.cache.a_2.a(dataSpec);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors() {
        // Modes 17 to 28 each choose one extractor set. Modes 21 and 24, and any other unlisted
        // value, reach the default, which returns Ac4Extractor.a(). Placing the default in the
        // middle of the switch does not change which case matches.
        switch (this.c) {
            case 17:
                return androidx.media3.extractor.c_2.e();
            case 18:
                return AmrExtractor.a();
            case 19:
                return FlacExtractor.a();
            case 20:
                return FlvExtractor.a();
            default:
                return Ac4Extractor.a();
            case 22:
                return MatroskaExtractor.b();
            case 23:
                return Mp3Extractor.b();
            case 25:
                return FragmentedMp4Extractor.b();
            case 26:
                return Mp4Extractor.d();
            case 27:
                return OggExtractor.a();
            case 28:
                return Ac3Extractor.a();
        }
    }

    @Override // androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker.Factory
    public HlsPlaylistTracker createTracker(HlsDataSourceFactory hlsDataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory hlsPlaylistParserFactory, CmcdConfiguration cmcdConfiguration, r0_2 trackerArgument) {
        // A new tracker is built on every call, with all five arguments forwarded unchanged.
        return new DefaultHlsPlaylistTracker(hlsDataSourceFactory, loadErrorHandlingPolicy, hlsPlaylistParserFactory, cmcdConfiguration, trackerArgument);
    }

    @Override // androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // Mode 21 defers to Id3Decoder.a, and every other mode uses Mp3Extractor.c.
        switch (this.c) {
            case 21:
                return Id3Decoder.a(majorVersion, id0, id1, id2, id3);
            default:
                return Mp3Extractor.c(majorVersion, id0, id1, id2, id3);
        }
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int codecFlags) {
        int mode = this.c;
        // Returns whatever c_2.b gives back for this instance and the flags.
        return androidx.media3.extractor.c_2.b(this, codecFlags);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        int mode = this.c;
        // Delegates to c_2.c with this instance and the flag.
        return androidx.media3.extractor.c_2.c(this, enabled);
    }

    @Override // androidx.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public Constructor getConstructor() {
        // Mode 15 takes DefaultExtractorsFactory.a(), and any other mode takes b().
        switch (this.c) {
            case 15:
                return DefaultExtractorsFactory.a();
            default:
                return DefaultExtractorsFactory.b();
        }
    }

    @Override // androidx.media3.common.DebugViewProvider
    public SurfaceView getDebugPreviewSurfaceView(int width, int height) {
        // Width and height pass straight to e_2.a; the mode is not consulted.
        return androidx.media3.common.e_2.a(width, height);
    }

    @Override // androidx.media3.common.audio.DefaultGainProvider.FadeProvider
    public float getGainFactorAt(long positionUs, long durationUs) {
        // Modes 8, 9 and 10 map to helpers d, c and b. Every other mode, including 0, uses a.
        switch (this.c) {
            case 8:
                return DefaultGainProvider.d(positionUs, durationUs);
            case 9:
                return DefaultGainProvider.c(positionUs, durationUs);
            case 10:
                return DefaultGainProvider.b(positionUs, durationUs);
            default:
                return DefaultGainProvider.a(positionUs, durationUs);
        }
    }

    /**
     * The cast is not checked at compile time, so an argument that is not a Player.Listener throws
     * ClassCastException when the event is delivered.
     */
    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        ((Player.Listener) obj).onRenderedFirstFrame();
    }

    @Override // androidx.media3.exoplayer.source.chunk.BundledChunkExtractor.ManifestFormatMerger
    public Format merge(Format format, Format otherFormat) {
        // Merging is left entirely to a_2.a, and the mode is ignored.
        return androidx.media3.exoplayer.source.chunk.a_2.a(format, otherFormat);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        int mode = this.c;
        // Delegates to c_2.d with this instance and the given factory.
        return androidx.media3.extractor.c_2.d(this, factory);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        int mode = this.c;
        // The Uri and map go to c_2.a together with this instance.
        return androidx.media3.extractor.c_2.a(this, uri, map);
    }
}
