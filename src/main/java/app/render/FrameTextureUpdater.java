/*
 * Bridges SurfaceTexture frame callbacks to one Handler's thread. onFrameAvailable posts this
 * object, and run then latches the newest image with updateTexImage. While surfaceTexture is null,
 * each posted run does nothing. CONFIG_ATTRIBS is a static EGL attribute list built once when the
 * class loads.
 */
package app.render;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

/* Updates the SurfaceTexture on the handler's thread when a new frame is ready. */
public final class FrameTextureUpdater implements SurfaceTexture.OnFrameAvailableListener, Runnable {

    public final Handler handler;
    public final int[] textureIds;
    public EGLContext eglContext;
    public EGLSurface eglSurface;
    public EGLDisplay eglDisplay;
    public SurfaceTexture surfaceTexture;

    public FrameTextureUpdater(Handler handler) {
        this.handler = handler;
        this.textureIds = new int[1];
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Posting here moves updateTexImage onto the handler's thread, and a burst of frames posts
        // one run per frame.
        this.handler.post(this);
    }

    @Override
    public void run() {
        // The field is read once so the null check and the update use the same object.
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        if (surfaceTexture != null) {
            // A RuntimeException from updateTexImage drops this frame rather than escaping into
            // the handler's looper.
            try {
                surfaceTexture.updateTexImage();
            } catch (RuntimeException ignored) {
            }
        }
    }

    static {
        final int EGL_OPENGL_ES2_BIT = 4;
        final int EGL_WINDOW_BIT = 4;
        final int EGL_RENDERABLE_TYPE = 0x3040;
        final int EGL_RED_SIZE = 0x3024;
        final int EGL_GREEN_SIZE = 0x3023;
        final int EGL_BLUE_SIZE = 0x3022;
        final int EGL_ALPHA_SIZE = 0x3021;
        final int EGL_DEPTH_SIZE = 0x3025;
        final int EGL_CONFIG_CAVEAT = 0x3027;
        final int EGL_SURFACE_TYPE = 0x3033;
        final int EGL_NONE = 0x3038;
        // These are key/value pairs ending in EGL_NONE: 8-bit red, green, blue and alpha, no depth
        // buffer, ES2-renderable, window surfaces and no config caveat.
        CONFIG_ATTRIBS = new int[] {
                EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL_RED_SIZE, 8,
                EGL_GREEN_SIZE, 8,
                EGL_BLUE_SIZE, 8,
                EGL_ALPHA_SIZE, 8,
                EGL_DEPTH_SIZE, 0,
                EGL_CONFIG_CAVEAT, EGL_NONE,
                EGL_SURFACE_TYPE, EGL_WINDOW_BIT,
                EGL_NONE
        };
    }

    public static final int[] CONFIG_ATTRIBS;

}
