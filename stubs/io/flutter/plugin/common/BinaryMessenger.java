// Stand-in for Flutter's BinaryMessenger: Flutter's Android embedding is served by no registry here.
// Method calls pass as objects instead of bytes encoded by a codec.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sends a call to the Dart side of the channel; the callback (may be null) gets Dart's answer. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);

    /** Sets (or, with null, removes) the native handler of the channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
