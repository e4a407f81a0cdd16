/*
 * Runs a Flutter screen from its own Dart entry point and registers both method channels while the
 * engine is configured, before Dart code can call them. The Dart side reads the launch extras
 * through one channel, then calls finish on the other with a path, which sets the activity result
 * and closes the screen.
 */
package com.sc.shell.ui;

import android.content.Intent;

import androidx.annotation.NonNull;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * OCR 相机 Flutter 容器.
 *
 * 本 Activity 直接继承 FlutterActivity，只挂自己专属的 OCR 通道。
 *
 * 入参：Intent extras `title`（String）/ `address`（String）/ `hint`（String）/ `subHint`（String）
 *   通过 MethodChannel `com.wanbang.ssm/ocrCameraArgs` 的 `getArgs` 调用拿。
 * 返回：`finish` 调用 `{ path: String|null }`，通过 setResult 回传给 startActivityForResult。
 *
 * Dart 端 Channel 名字必须和本文件严格对齐。
 */
public class OcrCameraActivity extends FlutterActivity {

    private static final String ARGS_CHANNEL = "com.wanbang.ssm/ocrCameraArgs";
    private static final String RESULT_CHANNEL = "com.wanbang.ssm/ocrCameraResult";

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        // 拿入参
        MethodChannel argsChannel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(), ARGS_CHANNEL);
        argsChannel.setMethodCallHandler((call, result) -> {
            if ("getArgs".equals(call.method)) {
                // The map always carries all four keys; an absent extra or a missing intent
                // becomes an empty string, so Dart never receives null values.
                Map<String, String> args = readArgs();
                result.success(args);
            } else {
                result.notImplemented();
            }
        });

        // 回传结果：前端 finish(path)
        MethodChannel resultChannel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(), RESULT_CHANNEL);
        resultChannel.setMethodCallHandler((call, result) -> {
            if ("finish".equals(call.method)) {
                String path = call.argument("path");
                Intent data = new Intent();
                // The extra is never null, and a null or empty path both give RESULT_CANCELED:
                // path "" yields CANCELED with extra "", while "/x.jpg" yields RESULT_OK with that
                // path.
                data.putExtra("path", path == null ? "" : path);
                setResult(path != null && !path.isEmpty() ? RESULT_OK : RESULT_CANCELED, data);
                // Replying before finish lets the pending Dart call complete while the engine is
                // still attached.
                result.success(null);
                finish();
            } else {
                result.notImplemented();
            }
        });
    }

    private Map<String, String> readArgs() {
        Intent intent = getIntent();
        Map<String, String> args = new HashMap<>();
        args.put("title", extra(intent, "title"));
        args.put("address", extra(intent, "address"));
        args.put("hint", extra(intent, "hint"));
        args.put("subHint", extra(intent, "subHint"));
        return args;
    }

    /**
     * A null intent or a missing key both yield "".
     */
    private String extra(Intent intent, String key) {
        String v = intent == null ? null : intent.getStringExtra(key);
        return v == null ? "" : v;
    }

    @Override
    public String getDartEntrypointFunctionName() {
        // Dart 端的 `ocrCameraMain` 入口
        return "ocrCameraMain";
    }
}
