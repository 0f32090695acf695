package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

/**
 * Stand-in for ML Kit's InputImage, which no registry here serves: the bitmap a detector is given,
 * with its rotation in degrees.
 */
public class InputImage {
    public final Bitmap bitmap;
    public final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, rotationDegrees);
    }
}
