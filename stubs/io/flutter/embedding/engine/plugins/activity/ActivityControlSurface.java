// Stand-in for Flutter's ActivityControlSurface: Flutter's Android embedding is served by no registry here.
package io.flutter.embedding.engine.plugins.activity;

import android.content.Intent;

public interface ActivityControlSurface {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
