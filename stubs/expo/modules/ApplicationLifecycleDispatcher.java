// Stand-in for Expo's ApplicationLifecycleDispatcher: Expo's modules sit on React Native's internals,
// which are stood in for here (README: Stand-ins). There is no Expo module to dispatch to.
package expo.modules;

import android.app.Application;
import android.content.res.Configuration;

public class ApplicationLifecycleDispatcher {
    public static void onApplicationCreate(Application application) {
    }

    public static void onConfigurationChanged(Application application, Configuration newConfig) {
    }
}
