/*
 * Builds a ReactRootView for the component "taroDemo" at construction and starts it on the
 * application's shared ReactInstanceManager, with launch options built from a parameter map.
 * Callers obtain the view with getReactRootView and call unmountReactApplication when done, after
 * which the getter returns null. The application context must implement ReactApplication, or the
 * cast in getReactInstanceManager throws inside the creation try block.
 */
package com.sc.shell.rn;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

import java.util.Map;

public class ReactNativeRootView {

    private ReactRootView mReactRootView;

    public ReactNativeRootView(Context context, Map<String, Object> param) {
        createReactRootView(context, param);
    }

    private void createReactRootView(Context context, Map<String, Object> param) {

        // If creation or start throws, the exception is logged. getReactRootView may then return
        // null or a view that never started.
        try {
            this.mReactRootView = new ReactRootView(context);
            ReactInstanceManager reactInstanceManager = this.getReactInstanceManager(context);

            this.mReactRootView.startReactApplication(reactInstanceManager, this.getMainComponentName(), this.getLaunchOptions(param));
        } catch (Exception e) {
            Log.e("ReactNativeRootView", "React Native component failed to start", e);
        }
    }

    public ReactRootView getReactRootView() {
        return this.mReactRootView;
    }

    protected String getMainComponentName() {
        // startReactApplication looks the component up by this name, so it must match the name
        // registered on the JavaScript side.
        return "taroDemo";
    }

    protected Bundle getLaunchOptions(Map<String, Object> param) {
        // An empty or null map yields null options.
        if (param == null || param.isEmpty()) {
            return null;
        }
        Bundle bundle = new Bundle();

        for (String key : param.keySet()) {
            Object value = param.get(key);
            if (!TextUtils.isEmpty(key) && value != null) {
                // Every value is flattened with String.valueOf, so JavaScript receives only
                // strings, e.g. {id: 7} arrives as "7"; empty keys and null values are dropped.
                bundle.putString(key, String.valueOf(value));
            }
        }

        return bundle;

    }

    private ReactInstanceManager getReactInstanceManager(Context context) {
        return ((ReactApplication) context.getApplicationContext()).getReactNativeHost().getReactInstanceManager();
    }

    public void unmountReactApplication() {
        try {
            if (this.mReactRootView != null) {
                this.mReactRootView.unmountReactApplication();
                // Clearing the field makes a second call a no-op.
                this.mReactRootView = null;
            }
        } catch (Exception e) {

        }
    }

}
