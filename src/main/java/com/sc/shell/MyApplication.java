/*
 * Keeps a static reference to the running Application and supplies one React package that gives
 * each React context a new AppModule and a new StarImageViewManager.
 */
package com.sc.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.sc.shell.base.ShellApplication;
import com.sc.shell.rn.AppModule;
import com.sc.shell.rn.view.StarImageViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The app's Application: registers the app's own React Native module and view manager.
 */
public class MyApplication extends ShellApplication {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so getInstance already returns this object to any code that
        // the base setup runs.
        instance = this;
        super.onCreate();
    }

    @Override
    protected List<ReactPackage> getLibraryReactPackage() {
        // Each call to createNativeModules or createViewManagers builds fresh instances for the
        // React context it is given.
        return Collections.singletonList(new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                return Collections.singletonList(new AppModule(reactContext));
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                return Collections.singletonList(new StarImageViewManager());
            }
        });
    }
}
