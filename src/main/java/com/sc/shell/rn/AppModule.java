/*
 * Exposes native operations to React Native JavaScript as the module taroModule: navigation to
 * Flutter and Taro pages, closing the current activity, event tracking, picking a PDF, and several
 * calls forwarded to Flutter through FlutterMethodCallHandler.invokeMethodForTaroMethodChannel.
 * Forwarded calls convert the ReadableMap to a HashMap, empty when absent, and settle the
 * JavaScript promise through the callback built by settle. The PDF picker spans two methods:
 * pickPdfFile stores the promise in pickPdfPromise and launches the system document picker.
 * onActivityResult, registered as a listener in the constructor, later copies the chosen file into
 * the app cache and resolves with its file URI, name and size.
 */
package com.sc.shell.rn;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.sc.shell.flutter.FlutterMethodCallHandler;
import com.sc.shell.utils.IntentUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    /**
     * Request code that ties the picker launch in pickPdfFile to its result in onActivityResult;
     * results with other request codes are ignored there.
     */
    private static final int REQUEST_PICK_PDF = 0x91c3;
    /**
     * Promise of the single outstanding PDF pick, or null when none is pending; set by pickPdfFile
     * and cleared before it is settled.
     */
    private Promise pickPdfPromise;

    public AppModule(ReactApplicationContext context) {
        super(context);
        // Without this registration onActivityResult would never run and a pending pickPdfPromise
        // would never settle.
        context.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        // JavaScript reaches these methods under this name, as NativeModules.taroModule.
        return "taroModule";
    }

    @ReactMethod
    public void goToFlutterPage(ReadableMap param) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (param == null) {
            return;
        }
        String initPath = param.getString("initPath");
        if (TextUtils.isEmpty(initPath)) {
            return;
        }
        IntentUtils.go2FlutterPage(activity, initPath, null);
    }

    @ReactMethod
    public void goTaroPage(ReadableMap param) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (param == null) {
            return;
        }
        String initPath = param.getString("initPath");
        if (TextUtils.isEmpty(initPath)) {
            return;
        }
        IntentUtils.go2TaroPage(activity, initPath, null);
    }

    @ReactMethod
    public void getFlutterSpUtilData(ReadableMap data, Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            if (promise != null) {
                promise.reject("error", "Activity doesn't exist");
            }
            return;
        }
        FlutterMethodCallHandler.invokeMethodForTaroMethodChannel(activity, "getFlutterSpUtilData", data == null ? new HashMap<>() : data.toHashMap(), settle(promise));
    }

    @ReactMethod
    public void getFlutterStorage(ReadableMap data, Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            if (promise != null) {
                promise.reject("error", "Activity doesn't exist");
            }
            return;
        }
        FlutterMethodCallHandler.invokeMethodForTaroMethodChannel(activity, "getFlutterStorage", data == null ? new HashMap<>() : data.toHashMap(), settle(promise));
    }

    @ReactMethod
    public void changeTabbarIndex(ReadableMap data, Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            if (promise != null) {
                promise.reject("error", "Activity doesn't exist");
            }
            return;
        }
        // Flutter's reply, error or missing page settles the promise.
        FlutterMethodCallHandler.invokeMethodForTaroMethodChannel(activity, "changeTabbarIndex", data == null ? new HashMap<>() : data.toHashMap(), settle(promise));
    }

    /**
     * Adapts a promise to the handler's callback: success resolves with the reply value, error
     * rejects with code "error" and the message. A null promise turns both into no-ops, so callers
     * may pass one unchecked.
     */
    private static FlutterMethodCallHandler.Callback settle(Promise promise) {
        return new FlutterMethodCallHandler.Callback() {
            @Override
            public void onSuccess(Object value) {
                if (promise != null) {
                    promise.resolve(value);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (promise != null) {
                    promise.reject("error", errorMsg);
                }
            }
        };
    }

    @ReactMethod
    public void popViewController() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
    }

    @ReactMethod
    public void goFlutterWebView(ReadableMap data, Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            if (promise != null) {
                promise.reject("error", "Activity doesn't exist");
            }
            return;
        }
        FlutterMethodCallHandler.invokeMethodForTaroMethodChannel(activity, "goFlutterWebView", data == null ? new HashMap<>() : data.toHashMap(), settle(promise));
    }

    @ReactMethod
    public void handleIndexVersion(ReadableMap data, Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            if (promise != null) {
                promise.reject("error", "Activity doesn't exist");
            }
            return;
        }
        FlutterMethodCallHandler.invokeMethodForTaroMethodChannel(activity, "handleIndexVersion", data == null ? new HashMap<>() : data.toHashMap(), settle(promise));
    }

    @ReactMethod
    public void scanningCodeFunc() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Sends no arguments and no callback, so JavaScript receives no result from the scan.
        FlutterMethodCallHandler.invokeMethodForTaroMethodChannel(activity, "scanningCodeFunc", null, null);
    }

    @ReactMethod
    public void pickPdfFile(Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            if (promise != null) {
                promise.reject("error", "Activity doesn't exist");
            }
            return;
        }
        // Only one pick may be pending: an earlier unsettled promise is rejected with "cancel"
        // before the new one replaces it, so no promise is left hanging.
        if (pickPdfPromise != null) {
            pickPdfPromise.reject("cancel", "cancel");
            pickPdfPromise = null;
        }
        pickPdfPromise = promise;

        // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits the picker to documents that can be
        // opened as a stream, further filtered to the PDF MIME type.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_PICK_PDF);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_PDF) {
            return;
        }

        if (pickPdfPromise == null) {
            return;
        }

        // The field is cleared before settling, so a repeated or late result for the same request
        // code finds nothing to settle.
        Promise pending = pickPdfPromise;
        pickPdfPromise = null;

        // A cancelled picker, a failed result or a result without a URI all reject with "cancel"
        // rather than "error".
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            pending.reject("cancel", "cancel");
            return;
        }

        try {
            WritableMap file = copyPdfToCache(data.getData());
            pending.resolve(file);
        } catch (Exception e) {
            // Any copy failure, including a name whose target falls outside the cache directory,
            // rejects with code "error" and the exception message.
            pending.reject("error", e.getMessage());
        }
    }

    /**
     * Copies the content URI into a timestamp-prefixed file in the app cache directory and
     * describes it for JavaScript. Display name and size come from the provider's OpenableColumns
     * when present, falling back to "invoice.pdf" and to the copied file's length.
     */
    private WritableMap copyPdfToCache(Uri uri) throws Exception {
        ReactApplicationContext context = getReactApplicationContext();
        android.content.ContentResolver resolver = context.getContentResolver();
        long size = 0;
        String fileName = "invoice.pdf";

        // The query may return null, lack either column or have no rows; each case leaves the
        // defaults in place.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                int nameIndex = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(android.provider.OpenableColumns.SIZE);
                if (cursor.moveToFirst()) {
                    if (nameIndex >= 0) {
                        String queriedName = cursor.getString(nameIndex);
                        if (!TextUtils.isEmpty(queriedName)) {
                            fileName = queriedName;
                        }
                    }
                    if (sizeIndex >= 0) {
                        size = cursor.getLong(sizeIndex);
                    }
                }
            } finally {
                cursor.close();
            }
        }

        // getName keeps only the last path segment, so a display name like "a/b.pdf" becomes
        // "b.pdf"; an empty result falls back to the default.
        String storedName = new File(fileName).getName();
        if (TextUtils.isEmpty(storedName)) {
            storedName = "invoice.pdf";
        }
        File cacheDir = context.getCacheDir();
        // The current-milliseconds prefix keeps repeated picks of the same name apart, giving
        // names of the form millis, a dash, then report.pdf.
        File target = new File(cacheDir, System.currentTimeMillis() + "-" + storedName);
        // Compares canonical paths so the copy is written only directly inside the cache
        // directory; a name resolving anywhere else aborts before any stream is opened.
        if (!target.getCanonicalFile().getParentFile().equals(cacheDir.getCanonicalFile())) {
            throw new Exception("无法读取文件");
        }
        InputStream input = resolver.openInputStream(uri);
        if (input == null) {
            throw new Exception("无法读取文件");
        }
        FileOutputStream output;
        try {
            // If the output cannot be created the input is closed here, because the finally below
            // only covers the copy loop.
            output = new FileOutputStream(target);
        } catch (Exception e) {
            input.close();
            throw e;
        }
        try {
            // Streams in 8 KB chunks so a large PDF is never held in memory at once.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
        } finally {
            input.close();
            output.close();
        }

        // A size of zero or less, whether unreported or read that way, is replaced by the length
        // of the copied file.
        if (size <= 0) {
            size = target.length();
        }

        WritableMap result = Arguments.createMap();
        // name reports the provider's display name while uri points at the prefixed copy; size
        // goes through putDouble because WritableMap has no long setter.
        result.putString("uri", "file://" + target.getAbsolutePath());
        result.putString("name", fileName);
        result.putDouble("size", size);
        return result;
    }

    @ReactMethod
    public void eventTracking(String event, ReadableMap param) {
        // An empty event name is ignored; a missing param is sent as an empty property map.
        if (TextUtils.isEmpty(event)) {
            return;
        }

        uploadCommonEvent(event, param == null ? new HashMap<String, Object>() : param.toHashMap());

    }

    public void uploadCommonEvent(String event, Map<String, Object> data) {
        if (TextUtils.isEmpty(event)) {
            return;
        }

        Map<String, Object> param = data != null ? data : new HashMap<String, Object>();

        // Tracks against whatever activity is current at call time, which may be null; the map
        // becomes the event's JSONObject properties.
        ZhugeSDK.getInstance().track(getCurrentActivity(), event, new JSONObject(param));
    }

}
