// Stand-in for Flutter's StandardMessageCodec: Flutter's Android embedding is served by no registry here.
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
