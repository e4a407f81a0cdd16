/*
 * Starts the React Native or Flutter screen with a route string made from a path plus URL-encoded
 * query parameters; both go2 methods build the route the same way and differ only in target
 * activity and extra key.
 */
package com.sc.shell.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sc.shell.base.ShellFlutterActivity;
import com.sc.shell.ui.FlutterNormalActivity;
import com.sc.shell.ui.ReactNativeActivity;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class IntentUtils {

    // 跳转到 taro 页面
    public static void go2TaroPage(Context context, String path, Map<String, Object> params) {
        Intent i = new Intent(context, ReactNativeActivity.class);
        String uri = convertRoute(path, params);
        i.putExtra(ReactNativeActivity.EXTRAS_PATH, uri);
        context.startActivity(i);
    }

    // 跳转到 flutter 页面
    public static void go2FlutterPage(Context context, String path, Map<String, Object> params) {
        Intent intent = new Intent(context, FlutterNormalActivity.class);
        String uri = convertRoute(path, params);
        Bundle bundle = new Bundle();
        bundle.putString(ShellFlutterActivity.EXTRAS_ROUTE_PATH, uri);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private static String convertRoute(String path, Map<String, Object> params) {
        String clearParams = convertParams(params);
        path = path == null ? "" : path;
        // Parameters are attached only to a non-empty path, so a null or "" path returns "" and
        // drops them; e.g. "/home" with id=7 and q="a b" gives "/home?id=7&q=a+b" when the map
        // iterates in that order.
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(clearParams)) {
            path = path + "?" + clearParams;
        }
        return path;
    }

    /**
     * Entries are joined in the map's iteration order; an empty key or null value is skipped, and
     * an entry whose encoding throws is dropped without affecting the others.
     */
    private static String convertParams(Map<String, Object> params) {
        if (params == null) return "";
        StringBuilder builder = new StringBuilder();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            try {
                String k = key;
                Object v = params.get(key);
                if (!TextUtils.isEmpty(k) && v != null) {
                    k = URLEncoder.encode(k, "UTF-8");
                    String value = v.toString();
                    value = URLEncoder.encode(value, "UTF-8");
                    if (builder.length() > 0) {
                        builder.append("&");
                    }
                    builder.append(k);
                    builder.append("=");
                    builder.append(value);
                }
            } catch (Exception e) {

            }
        }
        return builder.toString();
    }
}
