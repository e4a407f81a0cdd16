/*
 * Flutter page whose engine can host React Native root views as platform views. It forwards its
 * lifecycle, activity results and back presses to the application's shared ReactInstanceManager.
 * The factory builds a ReactNativeRootView from the creation params and unmounts it when Flutter
 * disposes the view. A back press goes to React first. If JS does not consume it, React calls
 * invokeDefaultOnBackPressed, which falls through to the normal activity handling.
 */
package com.sc.shell.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.sc.shell.rn.ReactNativeRootView;

import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

/**
 * Flutter page that can show React Native components: Dart creates them as platform views of type
 * REACT_NATIVE_VIEW_TYPE. The page hands its lifecycle, results and back presses to the app's
 * ReactInstanceManager, so RN modules see it as their current activity.
 */
public class ShellFlutterWithReactComponentActivity extends ShellFlutterActivity implements DefaultHardwareBackBtnHandler {

    public static final String REACT_NATIVE_VIEW_TYPE = "com.wanbang.ssm/reactNativeView";

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Dart must pass this exact string as the viewType. StandardMessageCodec decodes the
        // creation params, which is why args arrives as a Map, or as null when Dart sends none.
        flutterEngine.getPlatformViewsController().getRegistry().registerViewFactory(REACT_NATIVE_VIEW_TYPE,
                new PlatformViewFactory(StandardMessageCodec.INSTANCE) {
                    @Override
                    @SuppressWarnings("unchecked")
                    public PlatformView create(Context context, int viewId, Object args) {
                        ReactNativeRootView rootView = new ReactNativeRootView(context, (Map<String, Object>) args);
                        return new PlatformView() {
                            @Override
                            public View getView() {
                                return rootView.getReactRootView();
                            }

                            @Override
                            public void dispose() {
                                // Detaches the root view from the React instance, so a disposed
                                // Flutter view keeps no mounted React app.
                                rootView.unmountReactApplication();
                            }
                        };
                    }
                });
    }

    private ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing the page as the back-button handler makes it React's current activity, which is
        // how RN modules reach it.
        getReactInstanceManager().onHostResume(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getReactInstanceManager().onHostPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getReactInstanceManager().onHostDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getReactInstanceManager().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called here. React decides, and calls invokeDefaultOnBackPressed when JS
        // does not handle the press.
        getReactInstanceManager().onBackPressed();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
