package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ML Kit's face detector, a trained model that no registry here serves and that is
 * not rebuilt. It reports the faces that its caller sets on it, as a camera's model would have seen
 * them.
 */
public class FaceDetector {
    public final FaceDetectorOptions options;
    private List<Face> faces = new ArrayList<>();
    private boolean closed;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public void setFaces(List<Face> faces) {
        this.faces = faces;
    }

    /**
     * Ignores image; ML Kit detects faces in it.
     */
    public Task<List<Face>> process(InputImage image) {
        return closed ? new Task<>(null, new IllegalStateException("closed detector")) : new Task<>(faces, null);
    }

    public void close() {
        closed = true;
    }
}
