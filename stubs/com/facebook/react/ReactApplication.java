// Stand-in for React Native's ReactApplication: RN's bridge needs native libraries that cannot load
// under Robolectric (README: Stand-ins).
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
