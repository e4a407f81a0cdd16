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
import io.flutter.plugin.common.MethodChannel;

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

        String[] answer = new String[1];
        engine.getDartExecutor().sendFromDart(EngineManager.TARO_CHANNEL, new MethodCall("noSuchMethod", null), new MethodChannel.Result() {
            @Override public void success(Object result) { answer[0] = "success"; }
            @Override public void error(String code, String message, Object details) { answer[0] = "error"; }
            @Override public void notImplemented() { answer[0] = "notImplemented"; }
        });
        assertTrue(engine.getDartExecutor().getHandledChannels().contains(EngineManager.TARO_CHANNEL));
        assertEquals("notImplemented", answer[0]);
    }
}
