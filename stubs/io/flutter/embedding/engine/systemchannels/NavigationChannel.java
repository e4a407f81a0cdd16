// Stand-in for Flutter's NavigationChannel: Flutter's Android embedding is served by no registry here.
// It keeps the initial route for the Dart side to read.
package io.flutter.embedding.engine.systemchannels;

public class NavigationChannel {
    private String initialRoute;

    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }

    /** Stand-in: what Dart reads as its initial route. */
    public String getInitialRoute() {
        return initialRoute;
    }
}
