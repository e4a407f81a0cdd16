// Stand-in for Expo's ReactNativeHostWrapper: Expo's wrappers sit on React Native's internals, which
// are stood in for here (README: Stand-ins). It hands every call to the host it wraps.
package expo.modules;

import android.app.Application;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.lang.reflect.Method;
import java.util.List;

public class ReactNativeHostWrapper extends ReactNativeHost {
    private final ReactNativeHost host;

    public ReactNativeHostWrapper(Application application, ReactNativeHost host) {
        super(application);
        this.host = host;
    }

    @Override
    public ReactInstanceManager getReactInstanceManager() {
        return host.getReactInstanceManager();
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return host.getUseDeveloperSupport();
    }

    // protected in the wrapped host's class, so reached by reflection
    @Override
    @SuppressWarnings("unchecked")
    protected List<ReactPackage> getPackages() {
        try {
            Method method = ReactNativeHost.class.getDeclaredMethod("getPackages");
            method.setAccessible(true);
            return (List<ReactPackage>) method.invoke(host);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
