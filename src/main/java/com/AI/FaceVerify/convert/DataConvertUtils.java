/*
 * Turns a camera frame into a Bitmap that is upright for detection, by rotating the proxy's bitmap
 * clockwise through the given number of degrees.
 */
package com.AI.FaceVerify.convert;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.camera.core.ImageProxy;

public class DataConvertUtils {
    /**
     * The camera frame as a Bitmap, turned clockwise by rotationDegrees.
     */
    public static Bitmap imageProxy2Bitmap(ImageProxy imageProxy, int rotationDegrees) {
        Bitmap bitmap = imageProxy.toBitmap();
        if (rotationDegrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees);
        // At 90 or 270 degrees the width and height swap, and passing true smooths the turned
        // pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
