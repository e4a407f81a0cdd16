// Stand-in for React Native's DefaultReactNativeHost: RN's bridge needs native libraries that cannot
// load under Robolectric (README: Stand-ins). Neither engine switch changes anything here.
package com.facebook.react.defaults;

import android.app.Application;

import com.facebook.react.ReactNativeHost;

public abstract class DefaultReactNativeHost extends ReactNativeHost {
    protected DefaultReactNativeHost(Application application) {
        super(application);
    }

    protected boolean isNewArchEnabled() {
        return false;
    }

    protected Boolean isHermesEnabled() {
        return true;
    }
}
