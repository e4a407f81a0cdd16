// Stand-in for SoLoader, part of the React Native stand-in: the real SoLoader's init fails under
// Robolectric, and the RN stand-in has no native library to load (README: Stand-ins).
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
