// Stand-in for React Native's NativeModule: RN's bridge needs native libraries that cannot load
// under Robolectric (README: Stand-ins).
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
