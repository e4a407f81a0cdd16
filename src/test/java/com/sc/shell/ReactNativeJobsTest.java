/*
 * Robolectric tests that open ReactNativeActivity and act as the JS side. They call AppModule
 * methods directly on the module of the application's current React context, then check what the
 * page starts, finishes, resolves or rejects. PdfProvider serves one PDF document, so pickPdfFile
 * can be run through a full pick result. The remaining tests cover the StarImage view manager,
 * event logging, and the IntentUtils and TranslucentCompat helpers.
 */
package com.sc.shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.sc.shell.rn.AppModule;
import com.sc.shell.rn.view.StarImageView;
import com.sc.shell.ui.FlutterNormalActivity;
import com.sc.shell.ui.ReactNativeActivity;
import com.sc.shell.utils.IntentUtils;
import com.sc.shell.utils.TranslucentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** React Native-side jobs; the test plays the JS side. */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeJobsTest {

    /**
     * Runs the activity through setup, up to resumed. A null path leaves the extra out entirely.
     */
    private static ActivityController<ReactNativeActivity> reactPage(String path) {
        Intent intent = new Intent();
        if (path != null) {
            intent.putExtra(ReactNativeActivity.EXTRAS_PATH, path);
        }
        return Robolectric.buildActivity(ReactNativeActivity.class, intent).setup();
    }

    /**
     * The context held by the application, set up once a React page has started.
     */
    private static ReactContext reactContext() {
        return MyApplication.getInstance().getReactContext();
    }

    private static AppModule taroModule() {
        return reactContext().getNativeModule(AppModule.class);
    }

    /**
     * Builds the argument map of the navigation calls, with initPath at top level.
     */
    private static WritableMap initPath(String path) {
        WritableMap map = Arguments.createMap();
        map.putString("initPath", path);
        return map;
    }

    @Test
    public void reactPageRunsTaroDemoWithItsPathUnderATransparentStatusBar() {
        ReactNativeActivity page = reactPage("/orders?id=1").get();
        // The React root view is the first child of the page's content view.
        ReactRootView root = (ReactRootView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("taroDemo", root.getJSModuleName());
        assertEquals("/orders?id=1", root.getAppProperties().getString("initPath"));
        // The page makes the status bar transparent, draws behind it, and sets the
        // light-status-bar flag, which gives dark icons.
        assertEquals(Color.TRANSPARENT, page.getWindow().getStatusBarColor());
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);
        assertTrue((page.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        ReactRootView noPath = (ReactRootView) ((ViewGroup) reactPage(null).get().findViewById(android.R.id.content)).getChildAt(0);
        // With no extra, initPath is still a key of the app properties, but its value is null.
        assertTrue(noPath.getAppProperties().containsKey("initPath"));
        assertNull(noPath.getAppProperties().getString("initPath"));
    }

    @Test
    public void taroModuleNavigates() {
        ReactNativeActivity page = reactPage("/").get();
        assertNotNull(taroModule());
        ShadowActivity shadow = shadowOf(page);

        // initPath is read at top level here, whereas the taro channel reads it from
        // initialProperty.
        taroModule().goToFlutterPage(initPath("/x"));
        Intent started = shadow.getNextStartedActivity();
        assertEquals(FlutterNormalActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/x", started.getStringExtra("routePath"));

        taroModule().goTaroPage(initPath("/x"));
        started = shadow.getNextStartedActivity();
        assertEquals(ReactNativeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/x", started.getStringExtra(ReactNativeActivity.EXTRAS_PATH));

        // An empty path and a missing path both start no page.
        taroModule().goToFlutterPage(initPath(""));
        taroModule().goTaroPage(Arguments.createMap());
        assertNull(shadow.getNextStartedActivity());

        // Finishes the current page.
        taroModule().popViewController();
        assertTrue(page.isFinishing());
    }

    @Test
    public void flutterCallsFromAReactPageAreRejected() {
        ActivityController<ReactNativeActivity> page = reactPage("/");
        Answer answer = new Answer();
        // Rejected because the current activity is a React page, not a Flutter page, so it has no
        // taro channel.
        taroModule().getFlutterSpUtilData(initPath("/x"), answer);
        assertEquals("reject", answer.kind);

        // Once the page is destroyed there is no current activity, and the rejection says so. A
        // null parameter map is accepted.
        page.pause().stop().destroy();
        taroModule().getFlutterStorage(null, answer);
        assertEquals("reject", answer.kind);
        assertEquals("Activity doesn't exist", answer.message);
    }

    /** A document provider that describes one PDF; it reports its size only when it is set. */
    public static class PdfProvider extends ContentProvider {
        /**
         * The bytes the content resolver returns for the picked URI.
         */
        static byte[] bytes = "%PDF-1.4 test".getBytes();
        /**
         * When null, the SIZE column is left out of the query, and the reported size is the count
         * of bytes copied.
         */
        static Long size;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "application/pdf"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(size == null ? new String[]{OpenableColumns.DISPLAY_NAME}
                    : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            // The display name carries parent segments. The copy keeps only the last one, a.pdf.
            cursor.addRow(size == null ? new Object[]{"../x/a.pdf"} : new Object[]{"../x/a.pdf", size});
            return cursor;
        }
    }

    @Test
    public void pickPdfFileCopiesThePickedDocumentIntoTheCache() throws Exception {
        ReactNativeActivity page = reactPage("/").get();
        // Registers the provider under the authority of the picked URI.
        Robolectric.setupContentProvider(PdfProvider.class, "com.sc.shell.test.pdf");
        Intent picked = new Intent().setData(Uri.parse("content://com.sc.shell.test.pdf/doc/1"));
        File cacheDir = page.getCacheDir().getCanonicalFile();

        for (Long size : new Long[]{1234L, null}) {
            PdfProvider.size = size;
            Answer answer = new Answer();
            // Registered again each round, because a stream can be read only once.
            shadowOf(page.getContentResolver()).registerInputStream(picked.getData(), new ByteArrayInputStream(PdfProvider.bytes));
            taroModule().pickPdfFile(answer);
            ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
            assertEquals("application/pdf", request.intent.getType());
            // Delivers the picked document as the result of the request the module started.
            shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, picked);

            assertEquals("resolve", answer.kind);
            Map<String, Object> file = ((WritableMap) answer.value).toHashMap();
            assertEquals("../x/a.pdf", file.get("name"));
            // Numbers come back from the WritableMap as doubles, for example 1234 becomes 1234.0.
            // With no size column it is 13.0, the length of the byte string.
            assertEquals(size == null ? (double) PdfProvider.bytes.length : 1234.0, file.get("size"));
            File copy = new File(((String) file.get("uri")).substring("file://".length()));
            assertEquals(cacheDir, copy.getParentFile().getCanonicalFile());
            assertTrue(copy.getName().matches("\\d+-a\\.pdf"));
            assertArrayEquals(PdfProvider.bytes, Files.readAllBytes(copy.toPath()));
        }
    }

    @Test
    public void pickPdfFileCancels() {
        ReactNativeActivity page = reactPage("/").get();
        Answer first = new Answer();
        Answer second = new Answer();
        taroModule().pickPdfFile(first);
        taroModule().pickPdfFile(second);
        // Starting a second pick while one is pending rejects the first with code cancel. The
        // second keeps waiting for its result.
        assertEquals("reject", first.kind);
        assertEquals("cancel", first.value);

        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        // RESULT_OK with no data also rejects with cancel.
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("reject", second.kind);
        assertEquals("cancel", second.value);

        Answer ignored = new Answer();
        taroModule().pickPdfFile(ignored);
        // A result carrying a different request code is ignored, and the pending promise stays
        // unanswered.
        shadowOf(page).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
        assertNull(ignored.kind);
        request = shadowOf(page).getNextStartedActivityForResult().intent;
        // The real cancel of the request then rejects with cancel.
        shadowOf(page).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals("cancel", ignored.value);
    }

    @Test
    public void eventTrackingReachesZhuge() {
        reactPage("/");
        WritableMap amount = Arguments.createMap();
        amount.putInt("amount", 3);
        taroModule().eventTracking("pay", amount);
        // An empty event name is not logged. The named event is logged once, as the name followed
        // by its properties as JSON.
        taroModule().eventTracking("", amount);
        assertEquals(1, ShadowLog.getLogsForTag("ZhugeSDK").size());
        assertEquals("pay {\"amount\":3}", ShadowLog.getLogsForTag("ZhugeSDK").get(0).msg);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void starImageLoadsItsSourceWithGlide() throws Exception {
        ReactNativeActivity page = reactPage("/").get();
        ViewManager<FrameLayout> manager = null;
        // The manager is found by its registered name among the context's view managers.
        for (ViewManager candidate : reactContext().getViewManagers()) {
            if (candidate.getName().equals("StarImage")) {
                manager = candidate;
            }
        }
        FrameLayout view = manager.createView(new ThemedReactContext((ReactApplicationContext) reactContext(), page));
        // The view is a FrameLayout around a StarImageView that stretches its image to fit
        // exactly.
        StarImageView image = (StarImageView) view.getChildAt(0);
        assertEquals(ImageView.ScaleType.FIT_XY, image.getScaleType());

        // A small real PNG, so the manager loads from a file path.
        File png = new File(page.getCacheDir(), "star.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // laid out as RN's UI manager would, so that Glide knows the target's size
        int size = View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY);
        view.measure(size, size);
        view.layout(0, 0, 40, 40);
        manager.updateProperties(view, Collections.singletonMap("source", png.getAbsolutePath()));
        // Glide decodes off the main thread and posts back. The loop therefore alternates idling
        // and sleeping, for at most 200 rounds, until a drawable appears.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertNotNull(image.getDrawable());

        // Dropping the view clears its image load, so no drawable is left.
        manager.onDropViewInstance(view);
        assertNull(image.getDrawable());
    }

    @Test
    public void helpersBuildRoutesAndMoveContentBelowTheStatusBar() {
        Activity page = reactPage("/").get();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("x", 1);
        params.put("y", "b c");
        // The empty key and the null value are left out of the query. Values are form-encoded, so
        // "b c" becomes b+c.
        params.put("", 2);
        params.put("z", null);
        IntentUtils.go2TaroPage(page, "/a", params);
        assertEquals("/a?x=1&y=b+c", shadowOf(page).getNextStartedActivity().getStringExtra(ReactNativeActivity.EXTRAS_PATH));
        IntentUtils.go2TaroPage(page, null, params);
        // A null route gives an empty path, and the params are not added.
        assertEquals("", shadowOf(page).getNextStartedActivity().getStringExtra(ReactNativeActivity.EXTRAS_PATH));

        View content = new View(page);
        content.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
        // The system status bar height, which is positive under Robolectric.
        int bar = TranslucentCompat.getStatusBarHeight(page);
        assertTrue(bar > 0);
        TranslucentCompat.setStatusBarColor(page, content, 10, true, Color.RED, true);
        // With these arguments, the top padding becomes the given 10 plus the bar height, and a
        // fixed height grows by the bar height, so 50 becomes 50 + bar.
        assertEquals(10 + bar, content.getPaddingTop());
        assertEquals(50 + bar, content.getLayoutParams().height);
        content.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
        TranslucentCompat.setStatusBarColor(page, content, 10, true, Color.RED, true);
        // A WRAP_CONTENT height is left as it is; only a fixed height grows.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, content.getLayoutParams().height);
    }
}
