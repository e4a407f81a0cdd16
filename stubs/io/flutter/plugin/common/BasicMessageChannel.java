// Stand-in for Flutter's BasicMessageChannel: Flutter's Android embedding is served by no registry
// here. The app only creates it: no message is sent on it.
package io.flutter.plugin.common;

public final class BasicMessageChannel<T> {
    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
    }
}
