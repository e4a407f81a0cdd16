// Stand-in for React Native's DefaultHardwareBackBtnHandler: RN's bridge needs native libraries that
// cannot load under Robolectric (README: Stand-ins).
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
