/*
 * Holds the detector modes that a Builder sets; a mode left unset stays 0 in this stub, unlike ML
 * Kit, whose builder defaults to fast performance and no landmarks, contours or classification.
 */
package com.google.mlkit.vision.face;

/**
 * Stand-in for ML Kit's FaceDetectorOptions, which no registry here serves: the modes asked of a
 * detector.
 */
public class FaceDetectorOptions {
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CONTOUR_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_ALL = 2;
    public static final int PERFORMANCE_MODE_FAST = 1;

    public final int performanceMode;
    public final int landmarkMode;
    public final int contourMode;
    public final int classificationMode;

    private FaceDetectorOptions(Builder builder) {
        performanceMode = builder.performanceMode;
        landmarkMode = builder.landmarkMode;
        contourMode = builder.contourMode;
        classificationMode = builder.classificationMode;
    }

    public static class Builder {
        private int performanceMode;
        private int landmarkMode;
        private int contourMode;
        private int classificationMode;

        public Builder setPerformanceMode(int mode) {
            performanceMode = mode;
            return this;
        }

        public Builder setLandmarkMode(int mode) {
            landmarkMode = mode;
            return this;
        }

        public Builder setContourMode(int mode) {
            contourMode = mode;
            return this;
        }

        public Builder setClassificationMode(int mode) {
            classificationMode = mode;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(this);
        }
    }
}
