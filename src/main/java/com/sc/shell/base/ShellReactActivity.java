/*
 * React Native activity whose delegate is wrapped by Expo's ReactActivityDelegateWrapper. Its
 * status bar is made translucent with dark icons once super.onCreate has set up the window.
 */
package com.sc.shell.base;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.sc.shell.utils.TranslucentCompat;

import expo.modules.ReactActivityDelegateWrapper;

public class ShellReactActivity extends ReactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        TranslucentCompat.transparencyBar(this);
        // 状态栏黑色字体
        TranslucentCompat.statusBarLightMode(this);
    }


    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // Wrapping the default delegate lets Expo modules receive the activity's lifecycle events.
        return new ReactActivityDelegateWrapper(
                this,
                super.createReactActivityDelegate()
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    protected boolean isSystemBackEnable(){
        return false;
    }
}
