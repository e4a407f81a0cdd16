// Stand-in for React Native's ViewManager: RN's bridge needs native libraries that cannot load under
// Robolectric (README: Stand-ins). JS creates views through it and sets their props by @ReactProp name.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }

    public void onDropViewInstance(T view) {
    }

    /** Stand-in for RN's prop updates: each prop goes to the setter that carries its @ReactProp name. */
    public void updateProperties(T view, Map<String, Object> props) throws ReflectiveOperationException {
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop != null && props.containsKey(prop.name())) {
                method.invoke(this, view, props.get(prop.name()));
            }
        }
    }
}
