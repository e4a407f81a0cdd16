/*
 * Robolectric tests that launch the app's launcher page and act as the Dart side. They send taro
 * channel calls through the DartExecutor, create React Native platform views through the
 * registered factory, and install a Dart handler that answers calls coming from React. Each test
 * checks what the page starts or finishes, what reaches the React context, or what goes back to
 * Dart. Answer records the single reply of each call.
 */
package com.sc.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.sc.shell.base.ShellFlutterWithReactComponentActivity;
import com.sc.shell.flutter.EngineManager;
import com.sc.shell.rn.AppModule;
import com.sc.shell.ui.FlutterNormalActivity;
import com.sc.shell.ui.OcrCameraActivity;
import com.sc.shell.ui.ReactNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformView;

/** Flutter-side jobs; the test plays the Dart side. */
@RunWith(RobolectricTestRunner.class)
public class FlutterJobsTest {

    /**
     * Pairs alternating keys and values, for example map("a", 1, "b", 2) gives {a=1, b=2}. An odd
     * count runs past the array on the last key.
     */
    private static HashMap<String, Object> map(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static DartExecutor dart(Activity page) {
        return ((FlutterActivity) page).getFlutterEngine().getDartExecutor();
    }

    /**
     * Sends the call as Dart would and requires a success reply. The method name is used as the
     * assertion message, so a failing call is named.
     */
    private static void taroCall(Activity page, String method, Object arguments) {
        Answer answer = new Answer();
        dart(page).sendFromDart(EngineManager.TARO_CHANNEL, new MethodCall(method, arguments), answer);
        assertEquals(method, "success", answer.kind);
    }

    /**
     * Calls the factory the way Flutter does when Dart creates the view, with view id 1. In these
     * tests the React context exists only after this.
     */
    private static PlatformView reactComponent(Activity page, Map<String, Object> params) {
        return ((FlutterActivity) page).getFlutterEngine().getPlatformViewsController().getRegistry()
                .getFactory(ShellFlutterWithReactComponentActivity.REACT_NATIVE_VIEW_TYPE).create(page, 1, params);
    }

    @Test
    public void taroChannelOpensAndClosesPages() throws Exception {
        Activity page = Launch.launch(Launch.launcherIntent("/home"));
        // The route must sit under initialProperty.initPath. A top-level initPath, sent below,
        // starts nothing.
        HashMap<String, Object> detail = map("initialProperty", map("initPath", "/detail?id=7"));

        taroCall(page, "openFlutterPage", detail);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(FlutterNormalActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/detail?id=7", started.getStringExtra("routePath"));

        taroCall(page, "openTaroPage", detail);
        started = shadowOf(page).getNextStartedActivity();
        assertEquals(ReactNativeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/detail?id=7", started.getStringExtra(ReactNativeActivity.EXTRAS_PATH));

        taroCall(page, "openFlutterPage", map("initPath", "/x"));
        taroCall(page, "openTaroPage", map());
        // Neither call started a page: one has its path outside initialProperty, the other has no
        // path at all.
        assertNull(shadowOf(page).getNextStartedActivity());

        // A null argument is accepted, and the page finishes itself.
        taroCall(page, "popViewController", null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void refreshIndexReachesTheRunningReactContextWithItsPlainValues() throws Exception {
        Activity page = Launch.launch(Launch.launcherIntent("/home"));
        HashMap<String, Object> args = map("s", "x", "i", 1, "d", 1.5, "b", true, "m", map("k", "v"),
                "l", Arrays.asList(1), "n", 5L);
        taroCall(page, "refreshIndex", args);
        // No React component has been created yet, so there is no React context. The call still
        // answers success.
        assertNull(MyApplication.getInstance().getReactContext());

        reactComponent(page, map("a", "b"));
        taroCall(page, "refreshIndex", args);
        // Each recorded JS call holds the module method, the event name and the payload.
        List<Object[]> events = MyApplication.getInstance().getReactContext().getJSCalls();
        assertEquals(1, events.size());
        assertEquals("RCTDeviceEventEmitter.emit", events.get(0)[0]);
        assertEquals("refreshIndex", events.get(0)[1]);
        // Only the string, int, double, boolean and map values arrive. The list and the long are
        // left out of the emitted map.
        assertEquals(map("s", "x", "i", 1, "d", 1.5, "b", true, "m", map("k", "v")),
                ((WritableMap) events.get(0)[2]).toHashMap());
    }

    @Test
    public void reactComponentInFlutterPageCallsFlutterBack() throws Exception {
        Activity page = Launch.launch(Launch.launcherIntent("/home"));
        reactComponent(page, map("initPath", "/tab"));
        ReactContext reactContext = MyApplication.getInstance().getReactContext();
        // The component makes this Flutter page React's current activity, so AppModule's calls to
        // Flutter find the page's taro channel.
        assertSame(page, reactContext.getCurrentActivity());
        AppModule taroModule = reactContext.getNativeModule(AppModule.class);

        List<MethodCall> dartCalls = new ArrayList<>();
        // A one-element array lets the lambda read a value that the loop changes.
        Object[] dartAnswer = {"success"};
        // Takes the place of Dart's handler on the taro channel and answers according to
        // dartAnswer.
        dart(page).setDartMethodCallHandler(EngineManager.TARO_CHANNEL, (call, result) -> {
            dartCalls.add(call);
            if (dartAnswer[0].equals("success")) {
                result.success("value of " + call.argument("key"));
            } else if (dartAnswer[0].equals("error")) {
                result.error("E", "no such key", null);
            } else {
                result.notImplemented();
            }
        });
        WritableMap token = Arguments.createMap();
        token.putString("key", "token");
        for (String kind : new String[]{"success", "error", "notImplemented"}) {
            dartAnswer[0] = kind;
            Answer spUtil = new Answer();
            Answer storage = new Answer();
            taroModule.getFlutterSpUtilData(token, spUtil);
            taroModule.getFlutterStorage(token, storage);
            // Calls to Flutter are posted to the main thread, so nothing is answered until the
            // looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            for (Answer answer : new Answer[]{spUtil, storage}) {
                if (kind.equals("success")) {
                    assertEquals("resolve", answer.kind);
                    assertEquals("value of token", answer.value);
                } else {
                    assertEquals("reject", answer.kind);
                    // An error reply rejects with its message. A notImplemented reply rejects with
                    // the method name followed by "is not implemented".
                    assertEquals(kind.equals("error") ? "no such key" : "getFlutter"
                            + (answer == spUtil ? "SpUtilData" : "Storage") + " is not implemented", answer.message);
                }
            }
        }
        // The first round sends spUtil before storage, in call order.
        assertEquals("getFlutterSpUtilData", dartCalls.get(0).method);
        assertEquals("getFlutterStorage", dartCalls.get(1).method);

        dartCalls.clear();
        dartAnswer[0] = "success";
        Answer[] awaited = {new Answer(), new Answer(), new Answer()};
        taroModule.changeTabbarIndex(token, awaited[0]);
        // A null parameter map reaches Dart as an empty map, as the argument check below shows.
        taroModule.goFlutterWebView(null, awaited[1]);
        taroModule.handleIndexVersion(token, awaited[2]);
        // Takes no promise and gets no reply, but is still sent to Dart, with null arguments.
        taroModule.scanningCodeFunc();
        shadowOf(Looper.getMainLooper()).idle();
        for (Answer answer : awaited) {
            assertEquals("resolve", answer.kind);
        }
        // Four calls: three that are awaited, plus the scan.
        assertEquals(4, dartCalls.size());
        assertEquals("changeTabbarIndex", dartCalls.get(0).method);
        assertEquals(map("key", "token"), dartCalls.get(0).arguments);
        assertEquals("goFlutterWebView", dartCalls.get(1).method);
        assertEquals(map(), dartCalls.get(1).arguments);
        assertEquals("handleIndexVersion", dartCalls.get(2).method);
        assertEquals("scanningCodeFunc", dartCalls.get(3).method);
        assertNull(dartCalls.get(3).arguments);
    }

    @Test
    public void reactComponentRunsTaroDemoWithStringOptionsUntilDisposed() throws Exception {
        Activity page = Launch.launch(Launch.launcherIntent("/home"));
        // The empty key and the null value are dropped. The remaining values become strings, so 3
        // arrives as "3" and one option is left.
        PlatformView view = reactComponent(page, map("count", 3, "", "empty key", "none", null));
        ReactRootView root = (ReactRootView) view.getView();
        assertEquals("taroDemo", root.getJSModuleName());
        Bundle options = root.getAppProperties();
        assertEquals(1, options.size());
        assertEquals("3", options.get("count"));
        // The view uses the application's shared instance manager, not one of its own.
        assertSame(MyApplication.getInstance().getReactNativeHost().getReactInstanceManager(), root.getReactInstanceManager());

        view.dispose();
        // dispose unmounts the root, which clears its instance manager.
        assertNull(root.getReactInstanceManager());
    }

    @Test
    public void ocrCameraPageGivesItsArgsAndReturnsThePath() {
        Intent intent = new Intent().putExtra("title", "Invoice").putExtra("hint", "Hold still");
        Activity page = Robolectric.buildActivity(OcrCameraActivity.class, intent).setup().get();
        // The OCR page starts its own Dart entrypoint, not the one used by the launcher page.
        assertEquals("ocrCameraMain", dart(page).getExecutingEntrypoint().dartEntrypointFunctionName);

        Answer args = new Answer();
        dart(page).sendFromDart("com.wanbang.ssm/ocrCameraArgs", new MethodCall("getArgs", null), args);
        // Extras that are absent, here address and subHint, reach Dart as empty strings.
        assertEquals(map("title", "Invoice", "address", "", "hint", "Hold still", "subHint", ""), args.value);

        // A finish call with a path sets RESULT_OK with that path and finishes the page.
        dart(page).sendFromDart("com.wanbang.ssm/ocrCameraResult", new MethodCall("finish", map("path", "/sdcard/a.jpg")), new Answer());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("/sdcard/a.jpg", shadowOf(page).getResultIntent().getStringExtra("path"));
        assertTrue(page.isFinishing());

        Activity cancelled = Robolectric.buildActivity(OcrCameraActivity.class, intent).setup().get();
        // Without a path the result is RESULT_CANCELED with an empty path, and the input extras
        // are not copied into the result.
        dart(cancelled).sendFromDart("com.wanbang.ssm/ocrCameraResult", new MethodCall("finish", map()), new Answer());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertEquals("", shadowOf(cancelled).getResultIntent().getStringExtra("path"));
        assertFalse(shadowOf(cancelled).getResultIntent().hasExtra("title"));
    }
}
