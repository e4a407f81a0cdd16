package io.flutter.embedding.android;

/**
 * The project's own base of its Flutter pages, kept in Flutter's package; Flutter has no such class.
 */
public class BaseFlutterActivity extends FlutterActivity {
}
