// Stand-in for Flutter's FlutterLoader: Flutter's Android embedding is served by no registry here.
// There is no compiled Dart bundle; the path is the one Flutter uses by default.
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
