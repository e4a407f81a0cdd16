// Stand-in for React Native's ReactNativeHost: RN's bridge needs native libraries that cannot load
// under Robolectric (README: Stand-ins). It builds one ReactInstanceManager from getPackages().
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactInstanceManager reactInstanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = new ReactInstanceManager(application, getPackages());
        }
        return reactInstanceManager;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    /** No JS bundle is loaded here, so the name is not used. */
    protected String getJSMainModuleName() {
        return "index.android";
    }
}
