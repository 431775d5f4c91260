/*
 * First checks that MyApp is on the classpath; if it is not, it prints the excluded paths that
 * keep it out and returns without failing. Otherwise it runs the nested Launch class in its own
 * JUnitCore run, so the Robolectric runner and native graphics apply there. It prints each failure
 * trace before asserting success. Launch starts the launcher activity, follows up to three
 * activities that the shown one starts, then draws the final window into a bitmap saved as PNG.
 */
package com.quariza.cloudgames.community;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The start command (README): does the host's part of a launch under Robolectric. The Application
 * named by the manifest is created, then its content providers (HostProviders), the launcher intent is started, the main looper runs, and the
 * screen shown is written to target/start.png. Run with -Dtest=StartApp; the suite leaves it out.
 * The stand-in servers (stubs/com/quariza/standin) start first, and every *.example host leads to them.
 */
public class StartApp {

    @Test
    public void start() throws Exception {
        com.quariza.standin.StandInHosts.install();
        try {
            Class.forName("com.quariza.cloudgames.community.MyApp");
        } catch (ClassNotFoundException e) {
            // The file is read relative to the working directory; only lines for MyApp or the
            // splash package are reported.
            List<String> out = Files.readAllLines(Paths.get("build-excludes.txt")).stream()
                    .filter(p -> p.startsWith("com/quariza/cloudgames/community/MyApp")
                            || p.startsWith("com/quariza/cloudgames/community/activity/splash/"))
                    .collect(Collectors.toList());
            System.out.println("The app can't start yet: MyApp is not in the build. Still out: " + out);
            return;
        }
        // Only Launch carries the Robolectric runner; StartApp itself runs under plain JUnit, so
        // the Android classes are touched only inside this nested run.
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        assertTrue(result.wasSuccessful());
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            HostProviders.install(); // the manifest's content providers, created at process start before any activity
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            String name = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0).get(0).activityInfo.name;
            launcher.setClassName(RuntimeEnvironment.getApplication(), name);
            Activity shown = start(launcher);
            // Lets the launcher activity's posted work run, including a delayed activity start,
            // before asking what it started.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            for (int hop = 0; hop < 3; hop++) {
                Intent next = Shadows.shadowOf(shown).getNextStartedActivity();
                // Null means nothing more was started, so the current screen is the one drawn.
                if (next == null) {
                    break;
                }
                shown = start(next);
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            }
            View root = shown.getWindow().getDecorView();
            // Math.max(1, ...) keeps the size valid when the window reports 0 x 0, which
            // createBitmap rejects.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target directory must already exist; FileOutputStream does not create it.
            try (FileOutputStream png = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("Started " + name + ", showing " + shown.getClass().getName() + " in " + RuntimeEnvironment.getApplication().getClass().getName()
                    + "; screen written to target/start.png");
        }

        @SuppressWarnings("unchecked")
        private static Activity start(Intent intent) throws ClassNotFoundException {
            // As in the phone walk, the intent must name its component, or this line fails.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().visible().get();
        }
    }
}
