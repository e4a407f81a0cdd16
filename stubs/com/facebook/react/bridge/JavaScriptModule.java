// Stand-in for React Native's JavaScriptModule: RN's bridge needs native libraries that cannot load
// under Robolectric (README: Stand-ins).
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
