// Stand-in for AndroidAutoSize's AutoSize (me.jessyan:autosize, not served): scales the density of an
// activity's and the application's resources so that the design size in dp fills the screen
// along one axis (density = screen pixels / design dp), and restores the system density on cancel.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import me.jessyan.autosize.external.ExternalAdaptInfo;
import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSize {
    private AutoSize() {
    }

    /** Initialises AutoSizeConfig with the application once; false when it already was. */
    public static boolean checkAndInit(Application application) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.getApplication() != null) {
            return false;
        }
        config.init(application);
        return true;
    }

    /** Adapts on the global axis and design size. */
    public static void autoConvertDensityOfGlobal(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.isBaseOnWidth()) {
            autoConvertDensity(activity, config.getDesignWidthInDp(), true);
        } else {
            autoConvertDensity(activity, config.getDesignHeightInDp(), false);
        }
    }

    /** The callbacks' choice: the activity's own CustomAdapt, else its registered info, else global. */
    static void autoConvertDensityOfActivity(Activity activity) {
        if (activity instanceof CustomAdapt) {
            CustomAdapt custom = (CustomAdapt) activity;
            autoConvertDensity(activity, custom.getSizeInDp(), custom.isBaseOnWidth());
            return;
        }
        ExternalAdaptInfo info = AutoSizeConfig.getInstance().getExternalAdaptManager()
                .getExternalAdaptInfoOfActivity(activity.getClass());
        if (info != null) {
            autoConvertDensity(activity, info.getSizeInDp(), info.isBaseOnWidth());
            return;
        }
        autoConvertDensityOfGlobal(activity);
    }

    /**
     * Sets density = screen size along the axis / sizeInDp (0 or less: the global design size on
     * that axis), densityDpi = density * 160, scaledDensity = density (times the system font scale
     * unless it is excluded), on the activity's and the application's resources.
     */
    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.getApplication() == null) {
            checkAndInit(activity.getApplication());
        }
        if (sizeInDp <= 0) {
            sizeInDp = isBaseOnWidth ? config.getDesignWidthInDp() : config.getDesignHeightInDp();
        }
        int screenSize = isBaseOnWidth ? config.getScreenWidth() : config.getScreenHeight();
        if (sizeInDp <= 0 || screenSize <= 0) {
            return;
        }
        float targetDensity = screenSize / sizeInDp;
        float fontScale = config.isExcludeFontScale() || config.getInitDensity() <= 0
                ? 1f : config.getInitScaledDensity() / config.getInitDensity();
        float targetScaledDensity = targetDensity * fontScale;
        int targetDensityDpi = (int) (targetDensity * 160);
        int screenWidthDp = (int) (config.getScreenWidth() / targetDensity);
        int screenHeightDp = (int) (config.getScreenHeight() / targetDensity);
        apply(activity, targetDensity, targetDensityDpi, targetScaledDensity, -1, screenWidthDp, screenHeightDp);
        apply(config.getApplication(), targetDensity, targetDensityDpi, targetScaledDensity, -1, screenWidthDp, screenHeightDp);
    }

    /** Gives the activity and the application the system density back. */
    public static void cancelAdapt(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.getInitDensity() <= 0) {
            return;
        }
        apply(activity, config.getInitDensity(), config.getInitDensityDpi(), config.getInitScaledDensity(),
                config.getInitXdpi(), config.getInitScreenWidthDp(), config.getInitScreenHeightDp());
        apply(config.getApplication(), config.getInitDensity(), config.getInitDensityDpi(), config.getInitScaledDensity(),
                config.getInitXdpi(), config.getInitScreenWidthDp(), config.getInitScreenHeightDp());
    }

    private static void apply(Context context, float density, int densityDpi, float scaledDensity, float xdpi,
                              int screenWidthDp, int screenHeightDp) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        dm.density = density;
        dm.densityDpi = densityDpi;
        dm.scaledDensity = scaledDensity;
        if (xdpi > 0) {
            dm.xdpi = xdpi;
        }
        Configuration configuration = resources.getConfiguration();
        configuration.densityDpi = densityDpi;
        configuration.screenWidthDp = screenWidthDp;
        configuration.screenHeightDp = screenHeightDp;
    }
}
