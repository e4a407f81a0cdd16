/*
 * Flutter activity that shows the route named by the routePath extra, on an engine supplied by
 * EngineManager. The manager is built before super.onCreate so that provideFlutterEngine can hand
 * out its engine, and it is attached afterwards. onDestroy detaches and drops the manager, after
 * which the channel getters return null. A main-looper handler runs posted tasks until destroy,
 * and the back key goes to onBackPressed unless a subclass enables system back.
 */
package com.sc.shell.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.splashscreen.SplashScreen;

import com.sc.shell.flutter.EngineManager;

import io.flutter.embedding.android.BaseFlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodChannel;

@SuppressLint("Registered")
public class ShellFlutterActivity extends BaseFlutterActivity {

    /**
     * 页面进入路由 key：routePath
     */
    public static final String EXTRAS_ROUTE_PATH = "routePath";

    /* 页面进入路由 注意不要传null */
    private String routePath = "";

    private EngineManager engineBindings;
    private Handler uiThreadHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Installed before super.onCreate, as the splash screen library requires.
        SplashScreen.installSplashScreen(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key yields the empty default, so routePath never becomes null.
            routePath = bundle.getString(EXTRAS_ROUTE_PATH, "");
        }
        engineBindings = new EngineManager(this, "main", routePath);
        super.onCreate(savedInstanceState);
        engineBindings.attach();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (engineBindings != null) {
            engineBindings.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uiThreadHandler != null) {
            // Drops every pending runnable so none runs after destroy; nulling the field then
            // makes runTaskOnUiThread ignore new tasks.
            uiThreadHandler.removeCallbacksAndMessages(null);
            uiThreadHandler = null;
        }
        if (engineBindings != null) {
            engineBindings.detach();
            engineBindings = null;
        }
    }

    @NonNull
    @Override
    public FlutterEngine provideFlutterEngine(@NonNull Context context) {
        // Falls back to the superclass engine once the manager has been released.
        return engineBindings != null ? engineBindings.getEngine() : super.provideFlutterEngine(context);
    }

    // -------------------------对外提供----------------------------------------------------------
    public MethodChannel getCommonChannel() {
        return engineBindings == null ? null : engineBindings.getCommonChannel();
    }

    public BasicMessageChannel getBasicChannel() {
        return engineBindings == null ? null : engineBindings.getEmitterChannel();
    }

    public MethodChannel getTaroChannel() {
        return engineBindings == null ? null : engineBindings.getTaroChannel();
    }

    /**
     * 在ui thread 中执行
     */
    public void runTaskOnUiThread(Runnable runnable) {
        // Null runnables are ignored, and tasks posted after onDestroy are silently dropped.
        if (uiThreadHandler != null && runnable != null) {
            uiThreadHandler.post(runnable);
        }
    }

    // ----------------------------------------------------------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the default isSystemBackEnable of false, the first back press goes to onBackPressed
        // and the method returns false. Repeats from a held key (repeat count above zero) still
        // reach super.onKeyDown.
        if (!isSystemBackEnable() && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();//覆盖默认的back处理开户，禁止默认后退
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected boolean isSystemBackEnable() {
        return false;
    }
}
