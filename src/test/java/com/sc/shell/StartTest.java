/*
 * Launches the app from its launcher intent with route "/home" under Robolectric, then checks the
 * opened page is a MainActivity on the app's singleton Application, whose Flutter engine runs the
 * "main" entrypoint with that initial route.
 */
package com.sc.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sc.shell.flutter.EngineManager;
import com.sc.shell.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainFlutterPageWithItsRouteAndTaroChannel() throws Exception {
        Activity page = Launch.launch(Launch.launcherIntent("/home"));

        assertTrue(page instanceof MainActivity);
        assertSame(page.getApplication(), MyApplication.getInstance());
        FlutterEngine engine = ((FlutterActivity) page).getFlutterEngine();
        assertEquals("main", engine.getDartExecutor().getExecutingEntrypoint().dartEntrypointFunctionName);
        assertEquals("/home", engine.getNavigationChannel().getInitialRoute());

        Answer answer = new Answer();
        // Sends an unknown method on the Taro channel as if from Dart, so the reply shows what the
        // registered handler does with a method it lacks.
        engine.getDartExecutor().sendFromDart(EngineManager.TARO_CHANNEL, new MethodCall("noSuchMethod", null), answer);
        assertTrue(engine.getDartExecutor().getHandledChannels().contains(EngineManager.TARO_CHANNEL));
        // A handler that is present but lacks the method answers "notImplemented".
        assertEquals("notImplemented", answer.kind);
    }
}
