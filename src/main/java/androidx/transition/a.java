package androidx.transition;

import android.media.ImageReader;
import android.view.View;

public final class a {

    public static ImageReader createImageReader(int width, int height) {
        // At most four images can be acquired at once.
        return ImageReader.newInstance(width, height, 34, 4, 256L);
    }

    public static void applyTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }
}
