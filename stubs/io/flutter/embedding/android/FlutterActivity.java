// Stand-in for Flutter's FlutterActivity: Flutter's Android embedding is served by no registry here.
// It runs the page's engine as Flutter does: the provided engine or a new one of its own, configured,
// then running the Dart entrypoint unless the engine already runs one. No Flutter UI is drawn.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;
    private boolean ownsEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = provideFlutterEngine(this);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
            ownsEngine = true;
        }
        configureFlutterEngine(flutterEngine);
        DartExecutor executor = flutterEngine.getDartExecutor();
        if (!executor.isExecutingDart()) {
            executor.executeDartEntrypoint(new DartExecutor.DartEntrypoint(
                    FlutterInjector.instance().flutterLoader().findAppBundlePath(), getDartEntrypointFunctionName()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ownsEngine) {
            flutterEngine.destroy();
        }
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public String getDartEntrypointFunctionName() {
        return "main";
    }

    /** Protected in Flutter; public here so that the Dart side (tests, the start) reaches the engine. */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
