/*
 * React Native screen whose delegate turns the launching intent's path extra into the initPath
 * launch option of the component named by getMainComponentName; IntentUtils.go2TaroPage fills that
 * extra. It returns false from isSystemBackEnable, unlike the Flutter screens.
 */
package com.sc.shell.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.react.ReactActivityDelegate;
import com.sc.shell.base.ShellReactActivity;

public class ReactNativeActivity extends ShellReactActivity {

    public static final String EXTRAS_PATH = "path";

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new CustomActivityDelegate(this, getMainComponentName());
    }

    @Override
    protected boolean isSystemBackEnable() {
       return false;
    }

    public class CustomActivityDelegate extends ReactActivityDelegate {

        private String path = "";

        public CustomActivityDelegate(
                ShellReactActivity activity,
                @Nullable String mainComponentName) {
            super(activity, mainComponentName);
        }
        /**
         * The extra is read each time launch options are built, so the field holds the last value
         * read; with no intent it keeps its earlier value, starting as "".
         */
        @Override
        protected Bundle getLaunchOptions() {
            if (getIntent() != null) {
                path = getIntent().getStringExtra(EXTRAS_PATH);
            }
            Bundle initialProperties = new Bundle();
            initialProperties.putString("initPath", path); // 将 path 作为 initPath 传给 React Native
            return initialProperties;
        }

    }


    @Override
    protected String getMainComponentName() {
        return "taroDemo";
    }
}
