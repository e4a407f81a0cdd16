// Stand-in for Flutter's MessageCodec: Flutter's Android embedding is served by no registry here.
// Messages pass as objects, so nothing is encoded.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
