// Stand-in for Flutter's FlutterEngine: Flutter's Android embedding is served by no registry here.
// No Dart VM runs: the executor records what it runs and passes channel messages (see DartExecutor).
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final NavigationChannel navigationChannel = new NavigationChannel();
    private final PlatformViewsController platformViewsController = new PlatformViewsController();
    // no plugins are registered here, so no plugin takes an activity result
    private final ActivityControlSurface activityControlSurface = (requestCode, resultCode, data) -> false;

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    public ActivityControlSurface getActivityControlSurface() {
        return activityControlSurface;
    }

    /** Dart stops: native handlers are dropped, as the real engine's are. */
    public void destroy() {
        dartExecutor.onDetachedFromJNI();
    }
}
