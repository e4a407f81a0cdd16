// Stand-in for Flutter's PlatformViewFactory: Flutter's Android embedding is served by no registry here.
// Creation arguments pass as objects, so the codec is not used.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;

public abstract class PlatformViewFactory {
    public PlatformViewFactory(MessageCodec<Object> createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
