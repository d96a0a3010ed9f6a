// Stands in for the Flutter embedding's FlutterEngine (io.flutter, not served by any registry; the
// engine and renderer are not rebuilt): holds the DartExecutor that method channels talk through.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
