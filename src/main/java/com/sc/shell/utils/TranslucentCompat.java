/*
 * Status bar helpers: transparencyBar lets content draw under a transparent bar, the padding
 * overload of setStatusBarColor pushes a view back below it, and the light and dark mode methods
 * switch icon colour. statusBarLightMode(Activity) tries two reflective vendor paths and then the
 * platform flag, returning a type code that the two-argument light and dark methods take to reuse
 * the same path.
 */
package com.sc.shell.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TranslucentCompat {

    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, or the
        // window ignores setStatusBarColor; the layout flags let content extend under the bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }


    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * Moves content below the status bar, e.g. defTop 10 with a 72px bar gives top padding 82.
     * With increaseHeight, a fixed layout height grows by the same bar height, so the layout params
     * must already exist. Wrap-content and match-parent heights are left as they are.
     */
    public static void setStatusBarColor(Activity activity, View contentView, int defTop, boolean increaseHeight, int color, boolean supportStatusBarColor) {
        if (contentView == null) {
            return;
        }
        int top = getStatusBarHeight(activity);
        if (increaseHeight) {
            ViewGroup.LayoutParams layoutParams;
            layoutParams = contentView.getLayoutParams();
            if (layoutParams.height > 0) {
                layoutParams.height = layoutParams.height + top;
            }
            contentView.setLayoutParams(layoutParams);
        }
        // Top padding is replaced, not added to, so repeated calls keep it at defTop plus bar
        // height; with increaseHeight, though, each call grows a fixed height again, e.g. 100
        // becomes 172 then 244 with a 72px bar.
        contentView.setPadding(contentView.getPaddingLeft(), defTop + top, contentView.getPaddingRight(), contentView.getPaddingBottom());
        if (supportStatusBarColor)
            contentView.setBackgroundColor(color);
    }

    /**
     * The dimension is looked up by name at runtime; getIdentifier returns 0 when no such resource
     * exists, leaving the result 0, so callers then get only defTop.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Returns 1 for MIUISetStatusBarLightMode, 2 for FlymeSetStatusBarLightMode, 3 for the
     * platform flag on API 23+, or 0 when nothing applied; the first path that succeeds wins and
     * the rest are not tried.
     */
    public static int statusBarLightMode(Activity activity) {
        int result = 0;
        if (MIUISetStatusBarLightMode(activity.getWindow(), true)) {
            result = 1;
        } else if (FlymeSetStatusBarLightMode(activity.getWindow(), true)) {
            result = 2;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = 3;
            setAndroidNativeLightStatusBar(activity.getWindow(), true);
        }
        return result;
    }

    /**
     * Type codes other than 1 to 3, including the 0 returned when no path worked, leave the window
     * unchanged; statusBarDarkMode follows the same codes.
     */
    public static void statusBarLightMode(Activity activity, int type) {
        if (type == 1) {
            MIUISetStatusBarLightMode(activity.getWindow(), true);
        } else if (type == 2) {
            FlymeSetStatusBarLightMode(activity.getWindow(), true);
        } else if (type == 3) {
            setAndroidNativeLightStatusBar(activity.getWindow(), true);
        }
    }

    public static void statusBarDarkMode(Activity activity, int type) {
        if (type == 1) {
            MIUISetStatusBarLightMode(activity.getWindow(), false);
        } else if (type == 2) {
            FlymeSetStatusBarLightMode(activity.getWindow(), false);
        } else if (type == 3) {
            setAndroidNativeLightStatusBar(activity.getWindow(), false);
        }
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为 Flyme 用户
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏文字及图标颜色设置为深色
     * @return boolean 成功执行返回 true
     */
    private static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            // If either field is absent on this device, reflection throws, the exception is
            // swallowed and false tells callers to try another path.
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The mask bit comes from a static field, hence the null receiver, and the flags
                // from the attributes instance; e.g. flags 0b0100 with bit 0b0010 become 0b0110
                // for dark and 0b0100 again otherwise.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置 MIUI 状态栏字体图标为深色
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回 true
     */
    private static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The flag is a static field, so the argument to getInt is ignored; a missing
                // class or field throws and the method returns false.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask: the flag as both sets the bit, while 0
                // with the flag as mask clears only that bit.
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                // Success is recorded before the platform call, so a failure in that nested,
                // separately caught step does not turn the result false.
                result = true;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //同时设置系统原生的浅色状态栏
                        setAndroidNativeLightStatusBar(window, dark);
                    }
                } catch (Exception e) {

                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * Replaces the whole system UI visibility mask instead of OR-ing into it; dark keeps
     * LAYOUT_FULLSCREEN but drops the LAYOUT_STABLE that transparencyBar set, while light restores
     * both.
     */
    private static void setAndroidNativeLightStatusBar(Window window, boolean dark) {
        View decor = window.getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

}
