/*
 * Uses the same Flutter-with-React base as FlutterNormalActivity, also returning true from
 * isSystemBackEnable.
 */
package com.sc.shell.ui;

import com.sc.shell.base.ShellFlutterWithReactComponentActivity;

public class MainActivity extends ShellFlutterWithReactComponentActivity {
    @Override
    protected boolean isSystemBackEnable() {
       return true;
    }
}
