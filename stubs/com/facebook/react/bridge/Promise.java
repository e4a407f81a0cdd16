// Stand-in for React Native's Promise: RN's bridge needs native libraries that cannot load
// under Robolectric (README: Stand-ins).
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
