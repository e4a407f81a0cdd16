/*
 * Process-wide singleton that emits named events to JavaScript listeners through the
 * RCTDeviceEventEmitter module of a given ReactContext.
 */
package com.sc.shell.base.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class ReactContextUtil {
  private ReactContextUtil() {

  }

  public static ReactContextUtil getInstance() {
    return Holder.INSTANCE;
  }

  public void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap data) {
    // A null context or an empty event name drops the event without error.
    if (reactContext == null || TextUtils.isEmpty(eventName)) {
      return;
    }
    // Listeners always receive an object, because a null payload becomes an empty map.
    WritableMap eventParams = data == null ? Arguments.createMap() : data;
    reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(eventName, eventParams);
  }

  private static class Holder {
    public static final ReactContextUtil INSTANCE = new ReactContextUtil();
  }
}
