/*
 * Creates and owns the FlutterEngine of one activity. It sets the initial route, starts the named
 * Dart entrypoint from the app bundle, and opens the common, emitter and taro channels on the
 * engine's messenger. attach installs the taro handler, which passes each call together with the
 * activity to TaroChannelMethodHandler. detach removes that handler and destroys the engine.
 * Activity results are fed into the engine's activity control surface, so attached plugins receive
 * them.
 */
package com.sc.shell.flutter;

import android.app.Activity;
import android.content.Intent;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * The engine of one Flutter page, running the given Dart entrypoint from the given route, and the
 * channels that the page offers on it. Taro channel calls go to TaroChannelMethodHandler.
 */
public class EngineManager {

    public static final String COMMON_CHANNEL = "com.wanbang.ssm/common";
    public static final String EMITTER_CHANNEL = "com.wanbang.ssm/emitter";
    public static final String TARO_CHANNEL = "com.wanbang.ssm/taro";

    private final Activity activity;
    private final FlutterEngine engine;
    private final MethodChannel commonChannel;
    private final BasicMessageChannel<Object> emitterChannel;
    private final MethodChannel taroChannel;

    public EngineManager(Activity activity, String entrypoint, String initialRoute) {
        this.activity = activity;
        engine = new FlutterEngine(activity);
        // The route is set before the entrypoint starts, because Dart reads its initial route at
        // startup.
        engine.getNavigationChannel().setInitialRoute(initialRoute);
        engine.getDartExecutor().executeDartEntrypoint(new DartExecutor.DartEntrypoint(
                FlutterInjector.instance().flutterLoader().findAppBundlePath(), entrypoint));
        BinaryMessenger messenger = engine.getDartExecutor().getBinaryMessenger();
        commonChannel = new MethodChannel(messenger, COMMON_CHANNEL);
        // The emitter channel exchanges plain messages rather than method calls, encoded with the
        // same standard codec.
        emitterChannel = new BasicMessageChannel<>(messenger, EMITTER_CHANNEL, StandardMessageCodec.INSTANCE);
        taroChannel = new MethodChannel(messenger, TARO_CHANNEL);
    }

    public void attach() {
        // Only the taro channel gets a handler here. The other two channels are reached through
        // their getters.
        taroChannel.setMethodCallHandler((call, result) -> TaroChannelMethodHandler.doHandle(activity, call, result));
    }

    public void detach() {
        // The handler is cleared before destroy, so no further taro message can reach the
        // activity.
        taroChannel.setMethodCallHandler(null);
        engine.destroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        engine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
    }

    public FlutterEngine getEngine() {
        return engine;
    }

    public MethodChannel getCommonChannel() {
        return commonChannel;
    }

    public BasicMessageChannel<Object> getEmitterChannel() {
        return emitterChannel;
    }

    public MethodChannel getTaroChannel() {
        return taroChannel;
    }
}
