// Stand-in for React Native's DeviceEventManagerModule: RN's bridge needs native libraries that
// cannot load under Robolectric (README: Stand-ins). Only its JS module interface is used.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
