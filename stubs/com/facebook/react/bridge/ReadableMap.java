// Stand-in for React Native's ReadableMap: RN's bridge needs native libraries that cannot load
// under Robolectric (README: Stand-ins).
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    String getString(String name);

    HashMap<String, Object> toHashMap();
}
