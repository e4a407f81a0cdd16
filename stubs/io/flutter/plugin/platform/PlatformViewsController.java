// Stand-in for Flutter's PlatformViewsController: Flutter's Android embedding is served by no registry here.
package io.flutter.plugin.platform;

public class PlatformViewsController {
    private final PlatformViewRegistry registry = new PlatformViewRegistry();

    public PlatformViewRegistry getRegistry() {
        return registry;
    }
}
