package com.quariza.cloudgames.community;

import android.app.Application;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.UtilsFileProvider;
import com.core.network.schedulers.MyProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part at process start that Robolectric leaves out: creating the manifest's content
 * providers that the app relies on. utilcode's runs Utils.init (blankj SPUtils off the main thread),
 * MyProvider keeps the context CommonSubscriber's 401 handling uses.
 */
public final class HostProviders {
    private HostProviders() {
    }

    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Robolectric.buildContentProvider(UtilsFileProvider.class)
                .create(pm.resolveContentProvider(app.getPackageName() + ".utilcode.fileprovider", PackageManager.GET_META_DATA));
        Robolectric.buildContentProvider(MyProvider.class).create(pm.resolveContentProvider(app.getPackageName() + ".mycoreprovider", 0));
    }
}
