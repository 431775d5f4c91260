// Robolectric shadow for Retrofit's platform choice: Retrofit picks its Android platform (callbacks of
// Call.enqueue on the main looper) only when java.vm.name is "Dalvik"; on the JVM it calls back on
// OkHttp's threads, where the SDK's and the app's callbacks (dialogs, handlers) can't run. This runs
// Retrofit's own static initializer as on a device. Hooked in by src/test/resources/robolectric.properties.
package stubs.robolectric;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {
    @Implementation
    protected static void __staticInitializer__() throws ReflectiveOperationException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            ClassLoader loader = ShadowRetrofitPlatform.class.getClassLoader();
            // Shadow.directInitialize (test classpath only): Retrofit's original static initializer
            Class.forName("org.robolectric.shadow.api.Shadow", true, loader).getMethod("directInitialize", Class.class)
                    .invoke(null, Class.forName("retrofit2.Platform", false, loader));
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
