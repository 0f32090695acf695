package androidx.camera.core;

import android.graphics.Bitmap;

/**
 * Stand-in for CameraX's ImageProxy, which no registry here serves. A camera frame is a device's:
 * the caller hands in a proxy whose toBitmap() gives the frame.
 */
public interface ImageProxy {
    Bitmap toBitmap();
}
