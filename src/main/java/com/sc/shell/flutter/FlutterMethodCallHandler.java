package com.sc.shell.flutter;

import android.app.Activity;

import com.sc.shell.base.ShellFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

/**
 * Calls Flutter over the taro channel of the Flutter page that is the given activity.
 */
public class FlutterMethodCallHandler {

    public interface Callback {
        void onSuccess(Object value);

        void onError(String errorMsg);
    }

    /**
     * A null callback means no reply is wanted. Without a Flutter page with a taro channel, the
     * callback gets an error.
     */
    public static void invokeMethodForTaroMethodChannel(Activity activity, String method, Object arguments, Callback callback) {
        MethodChannel channel = activity instanceof ShellFlutterActivity ? ((ShellFlutterActivity) activity).getTaroChannel() : null;
        if (channel == null) {
            if (callback != null) {
                callback.onError("Flutter page doesn't exist");
            }
            return;
        }
        ((ShellFlutterActivity) activity).runTaskOnUiThread(() -> {
            if (callback == null) {
                channel.invokeMethod(method, arguments);
                return;
            }
            channel.invokeMethod(method, arguments, new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                    callback.onSuccess(result);
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    callback.onError(errorMessage != null ? errorMessage : errorCode);
                }

                @Override
                public void notImplemented() {
                    callback.onError(method + " is not implemented");
                }
            });
        });
    }
}
