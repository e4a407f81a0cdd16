package com.sc.shell;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sc.shell.base.ShellFlutterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * The start (README): Robolectric, the app's host, creates the Application from the manifest, and
 * this launches the activity of the launcher intent with -DroutePath. Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** The launcher intent with the route, as Android would send it. */
    public static Intent launcherIntent(String routePath) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return intent.putExtra(ShellFlutterActivity.EXTRAS_ROUTE_PATH, routePath);
    }

    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity page = launch(launcherIntent(System.getProperty("routePath", "/")));
        FlutterEngine engine = ((FlutterActivity) page).getFlutterEngine();
        System.out.println("application: " + page.getApplication().getClass().getName());
        System.out.println("page: " + page.getClass().getName());
        System.out.println("Dart entrypoint: " + engine.getDartExecutor().getExecutingEntrypoint().dartEntrypointFunctionName);
        System.out.println("initial route: " + engine.getNavigationChannel().getInitialRoute());
        System.out.println("channels answering: " + engine.getDartExecutor().getHandledChannels());
    }
}
