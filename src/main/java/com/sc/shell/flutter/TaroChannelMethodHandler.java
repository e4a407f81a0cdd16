/*
 * Routes method calls arriving on a Flutter method channel to native actions: emitting a refresh
 * event to React Native, opening Flutter or Taro pages, or finishing the current activity.
 * doHandle dispatches on the method name. For every known name it replies success(null) once the
 * helper returns, whether or not the helper found usable arguments. Unknown names get
 * notImplemented. The page openers read initialProperty.initPath from the call's map arguments,
 * and the refresh path converts the whole argument map with convertMapToWritableMap before sending
 * it as the event payload.
 */
package com.sc.shell.flutter;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.sc.shell.MyApplication;
import com.sc.shell.base.util.ReactContextUtil;
import com.sc.shell.utils.IntentUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class TaroChannelMethodHandler {

    public static void doHandle(Context context, MethodCall call, MethodChannel.Result result) {
        // A null call or result is dropped without any reply.
        if (call == null || result == null) {
            return;
        }
        switch (call.method) {
            case "refreshIndex":
                doRefreshIndex(context, call , result);
                result.success(null);
                break;
            case "openFlutterPage":
                doOpenFlutterPage(context, call , result);
                result.success(null);
                break;
            case "openTaroPage":
                doOpenTaroPage(context, call , result);
                result.success(null);
                break;
            case "popViewController":
                doPopViewController(context);
                result.success(null);
                break;
            default:
                result.notImplemented();
                break;
        }
    }
    /**
     * Only an Activity context can be finished; any other context, such as an application context,
     * makes this a no-op.
     */
    private static void doPopViewController(Context context){
        if (context == null || !(context instanceof Activity )) {
            return;
        }

        Activity activity = (Activity) context;

        activity.finish();
    }
    /**
     * Expects arguments shaped like {initialProperty: {initPath: ...}}. A missing outer map or
     * initialProperty returns without navigating, while a missing initPath still passes null on to
     * go2TaroPage.
     */
    private static void doOpenTaroPage(Context context, MethodCall call, MethodChannel.Result result) {
        HashMap args = call.arguments();
        if (args == null) {
            return;
        }
        Map initialProperty = (Map) args.get("initialProperty");
        if (initialProperty == null) {
            return;
        }
        String initPath = (String) initialProperty.get("initPath");
        IntentUtils.go2TaroPage(context, initPath, null);
    }
    /**
     * Same argument shape and early returns as doOpenTaroPage, but navigates to a Flutter page.
     */
    private static void doOpenFlutterPage(Context context, MethodCall call, MethodChannel.Result result) {
        HashMap args = call.arguments();
        if (args == null) {
            return;
        }
        Map initialProperty = (Map) args.get("initialProperty");
        if (initialProperty == null) {
            return;
        }
        String initPath = (String) initialProperty.get("initPath");
        IntentUtils.go2FlutterPage(context, initPath, null);

    }


    private static void doRefreshIndex(Context context, MethodCall call, MethodChannel.Result result) {

        // args may be null; convertMapToWritableMap then yields an empty map, so the event still
        // fires.
        HashMap args = call.arguments();

        ReactContextUtil.getInstance().sendEvent(MyApplication.getInstance().getReactContext(), "refreshIndex", convertMapToWritableMap(args));

    }
    /**
     * Copies String, Integer, Double and Boolean values and recurses into nested maps. Entries of
     * any other type, including null, Long and lists, are skipped, so {"a":1,"b":[2]} becomes
     * {"a":1}.
     */
    public static WritableMap convertMapToWritableMap(Map<String, Object> map) {
        WritableMap writableMap = Arguments.createMap();
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();

                if (value instanceof String) {
                    writableMap.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    writableMap.putInt(key, (Integer) value);
                } else if (value instanceof Double) {
                    writableMap.putDouble(key, (Double) value);
                } else if (value instanceof Boolean) {
                    writableMap.putBoolean(key, (Boolean) value);
                } else if (value instanceof Map) {
                    // 处理嵌套 Map
                    WritableMap nestedMap = convertMapToWritableMap((Map<String, Object>) value);
                    writableMap.putMap(key, nestedMap);
                }
            }
        }
        return writableMap;
    }

}
