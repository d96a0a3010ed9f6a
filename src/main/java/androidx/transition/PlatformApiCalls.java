/*
 * Static wrappers over two platform calls: one builds an ImageReader whose private-format images
 * can be sampled by the GPU, and the other sets a view's transition visibility.
 */
package androidx.transition;

import android.graphics.ImageFormat;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;
import android.view.View;

public final class PlatformApiCalls {

    public static ImageReader createImageReader(int width, int height) {
        // At most four images can be acquired at once.
        return ImageReader.newInstance(width, height, ImageFormat.PRIVATE, 4, HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }

    /**
     * The visibility comes first and the view second.
     */
    public static void applyTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }
}
