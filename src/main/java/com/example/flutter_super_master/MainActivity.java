/*
 * Android activity that hosts Flutter content, taking all its behavior unchanged from
 * FlutterActivity.
 */
package com.example.flutter_super_master;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {
}
