package com.lornelia.games.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The GL renderer name probed once per system build (the decoder picks its workarounds by it),
 * with the build fingerprint it was probed on.
 */
public class GLPreferences {
    private static final String PREF_NAME = "GlPreferences";
    private static final String GL_RENDERER_PREF_STRING = "Renderer";
    private static final String FINGERPRINT_PREF_STRING = "Fingerprint";

    private final SharedPreferences prefs;
    public String glRenderer;
    public String savedFingerprint;

    private GLPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static GLPreferences readPreferences(Context context) {
        GLPreferences glPrefs = new GLPreferences(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE));
        glPrefs.glRenderer = glPrefs.prefs.getString(GL_RENDERER_PREF_STRING, "");
        glPrefs.savedFingerprint = glPrefs.prefs.getString(FINGERPRINT_PREF_STRING, "");
        return glPrefs;
    }

    public boolean writePreferences() {
        return prefs.edit()
                .putString(GL_RENDERER_PREF_STRING, glRenderer)
                .putString(FINGERPRINT_PREF_STRING, savedFingerprint)
                .commit();
    }
}
