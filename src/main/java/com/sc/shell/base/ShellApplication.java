/*
 * Base Application that builds the React Native host for subclasses and runs the startup steps
 * that React Native and Expo modules need. The host is a DefaultReactNativeHost wrapped in Expo's
 * ReactNativeHostWrapper. Its developer-support flag, JS entry module and extra packages come from
 * overridable hooks in this class. onCreate initialises SoLoader, creates the instance manager and
 * then notifies Expo modules, and later configuration changes are forwarded to them as well.
 */
package com.sc.shell.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.soloader.SoLoader;

import expo.modules.ApplicationLifecycleDispatcher;
import expo.modules.ReactNativeHostWrapper;

import java.util.List;

public abstract class ShellApplication extends Application implements ReactApplication {

  /**
   * Built once per application instance during construction. The anonymous host reads its settings
   * through ShellApplication.this, so subclass overrides of the hooks below take effect without
   * replacing the host.
   */
  private final ReactNativeHost mReactNativeHost =
      new ReactNativeHostWrapper(
          this,
          new DefaultReactNativeHost(this) {
            @Override
            public boolean getUseDeveloperSupport() {
              return ShellApplication.this.getDeveloperSupport();
            }

            @Override
            protected List<ReactPackage> getPackages() {
              // Autolinked packages come first and library packages are appended after them; a
              // null result from the hook adds nothing.
              List<ReactPackage> packages = new PackageList(this).getPackages();
              List<ReactPackage> libraryReactPackage = ShellApplication.this.getLibraryReactPackage();
              if (libraryReactPackage != null) {
                packages.addAll(libraryReactPackage);
              }
              return packages;
            }

            @Override
            protected String getJSMainModuleName() {
              return ShellApplication.this.getJsMainModuleName();
            }

            @Override
            protected Boolean isHermesEnabled() {
              // Hermes is always on and the new architecture is always off; subclasses cannot
              // change either through the hooks.
              return true;
            }

            @Override
            protected boolean isNewArchEnabled() {
              return false;
            }
      });

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Native libraries must be loaded before the instance manager is requested on the next
        // line.
        SoLoader.init(this, /* native exopackage */ false);
        initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
        ApplicationLifecycleDispatcher.onApplicationCreate(this);
    }

    private void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
    }

    /**
     * 对外可否打开react-native开发者选项
     */
    public boolean getDeveloperSupport() {
        return false;
    }

    /**
     * 主模块入口名称，默认index
     */
    protected String getJsMainModuleName() {
        return "index";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig);
    }

    /**
     * Native module extend
     */
    protected List<ReactPackage> getLibraryReactPackage() {
        return null;
    }

    public ReactContext getReactContext() {
        if (getReactNativeHost() != null && getReactNativeHost().getReactInstanceManager() != null) {
            // Returns null until the instance manager has created a context, and also when the
            // host or the manager is missing.
            return getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        }
        return null;
    }
}
