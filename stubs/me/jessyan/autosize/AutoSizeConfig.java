// Stand-in for AndroidAutoSize's AutoSizeConfig (me.jessyan:autosize, not served): the global design
// size and switches, the screen size and the system's own density (kept to cancel adaptation),
// and the activity callbacks that adapt each activity as it is created and started.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.external.ExternalAdaptManager;
import me.jessyan.autosize.utils.ScreenUtils;

public final class AutoSizeConfig {
    private static volatile AutoSizeConfig instance;

    private Application application;
    private final ExternalAdaptManager externalAdaptManager = new ExternalAdaptManager();
    private float initDensity = -1;
    private int initDensityDpi;
    private float initScaledDensity;
    private float initXdpi;
    private int initScreenWidthDp;
    private int initScreenHeightDp;
    private int designWidthInDp;
    private int designHeightInDp;
    private int screenWidth;
    private int screenHeight;
    private boolean isBaseOnWidth = true;
    private boolean useDeviceSize = true;
    private boolean excludeFontScale;
    private volatile boolean isStop;

    public static AutoSizeConfig getInstance() {
        if (instance == null) {
            synchronized (AutoSizeConfig.class) {
                if (instance == null) {
                    instance = new AutoSizeConfig();
                }
            }
        }
        return instance;
    }

    private AutoSizeConfig() {
    }

    /** Reads the system density and screen size and registers the activity callbacks (once). */
    AutoSizeConfig init(final Application application) {
        if (this.application != null) {
            return this;
        }
        this.application = application;
        DisplayMetrics dm = android.content.res.Resources.getSystem().getDisplayMetrics();
        Configuration config = android.content.res.Resources.getSystem().getConfiguration();
        initDensity = dm.density;
        initDensityDpi = dm.densityDpi;
        initScaledDensity = dm.scaledDensity;
        initXdpi = dm.xdpi;
        initScreenWidthDp = config.screenWidthDp;
        initScreenHeightDp = config.screenHeightDp;
        updateScreenSize();
        // Unlike AndroidAutoSize, which takes the design size from the design_width_in_dp and
        // design_height_in_dp meta-data in the manifest, this stub reads no manifest: whatever the
        // setters did not give a positive value falls back to 360 dp wide or 640 dp high.
        if (designWidthInDp <= 0) {
            designWidthInDp = 360;
        }
        if (designHeightInDp <= 0) {
            designHeightInDp = 640;
        }
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if (newConfig.fontScale > 0 && !excludeFontScale) {
                    initScaledDensity = android.content.res.Resources.getSystem().getDisplayMetrics().scaledDensity;
                }
                updateScreenSize();
            }

            @Override
            public void onLowMemory() {
            }
        });
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!isStop) {
                    AutoSize.autoConvertDensityOfActivity(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (!isStop) {
                    AutoSize.autoConvertDensityOfActivity(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return this;
    }

    private void updateScreenSize() {
        if (application == null) {
            return;
        }
        int[] size = ScreenUtils.getScreenSize(application, useDeviceSize);
        screenWidth = size[0];
        screenHeight = size[1];
        if (!useDeviceSize) {
            screenHeight -= ScreenUtils.getStatusBarHeight();
        }
    }

    /** Lets the callbacks adapt activities again. */
    public void restart() {
        isStop = false;
    }

    /** Stops adapting and gives the activity back the system density. */
    public void stop(Activity activity) {
        isStop = true;
        if (activity != null) {
            AutoSize.cancelAdapt(activity);
        }
    }

    public boolean isStop() {
        return isStop;
    }

    public Application getApplication() {
        return application;
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return externalAdaptManager;
    }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        isBaseOnWidth = baseOnWidth;
        return this;
    }

    public boolean isBaseOnWidth() {
        return isBaseOnWidth;
    }

    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        updateScreenSize();
        return this;
    }

    public boolean isUseDeviceSize() {
        return useDeviceSize;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }

    public boolean isExcludeFontScale() {
        return excludeFontScale;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        return this;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public AutoSizeConfig setDesignHeightInDp(int designHeightInDp) {
        this.designHeightInDp = designHeightInDp;
        return this;
    }

    public int getDesignHeightInDp() {
        return designHeightInDp;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public float getInitDensity() {
        return initDensity;
    }

    public int getInitDensityDpi() {
        return initDensityDpi;
    }

    public float getInitScaledDensity() {
        return initScaledDensity;
    }

    public float getInitXdpi() {
        return initXdpi;
    }

    public int getInitScreenWidthDp() {
        return initScreenWidthDp;
    }

    public int getInitScreenHeightDp() {
        return initScreenHeightDp;
    }
}
