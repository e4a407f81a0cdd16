// Stand-in for Flutter's DartExecutor: Flutter's Android embedding is served by no registry here, and
// no Dart VM runs. It records the entrypoint it runs and is the engine's messenger: it keeps each
// channel's native handler, and lets the Dart side (a test, the start) answer native calls and send
// its own. Messages pass as objects, not as encoded bytes.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> nativeHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();
    private DartEntrypoint entrypoint;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint == null) {
            entrypoint = dartEntrypoint;
        }
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    /** Stand-in: the entrypoint that runs, or null. */
    public DartEntrypoint getExecutingEntrypoint() {
        return entrypoint;
    }

    public void onDetachedFromJNI() {
        entrypoint = null;
        nativeHandlers.clear();
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            nativeHandlers.remove(channel);
        } else {
            nativeHandlers.put(channel, handler);
        }
    }

    /** Stand-in: the channels that have a native handler. */
    public Set<String> getHandledChannels() {
        return nativeHandlers.keySet();
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        deliver(dartHandlers.get(channel), call, callback);
    }

    /** Stand-in, the Dart side: its handler of the native side's calls on a channel. */
    public void setDartMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        dartHandlers.put(channel, handler);
    }

    /** Stand-in, the Dart side: sends a call to the channel's native handler. */
    public void sendFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        deliver(nativeHandlers.get(channel), call, result);
    }

    // a channel with no handler answers notImplemented, as Flutter's missing-plugin reply does
    private static void deliver(MethodChannel.MethodCallHandler handler, MethodCall call, MethodChannel.Result result) {
        MethodChannel.Result reply = result != null ? result : new MethodChannel.Result() {
            @Override public void success(Object value) { }
            @Override public void error(String code, String message, Object details) { }
            @Override public void notImplemented() { }
        };
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(call, reply);
        }
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }
}
