/*
 * Takes its classification, angles and contours from a public constructor so tests can build a
 * face directly, whereas ML Kit's faces come from its detector.
 */
package com.google.mlkit.vision.face;

import java.util.List;

/**
 * Stand-in for ML Kit's Face, which no registry here serves: one face as the detector saw it.
 * Probabilities are null when not classified.
 */
public class Face {
    private final Float smilingProbability;
    private final Float leftEyeOpenProbability;
    private final Float rightEyeOpenProbability;
    private final float headEulerAngleX;
    private final float headEulerAngleY;
    private final List<FaceContour> contours;

    public Face(Float smilingProbability, Float leftEyeOpenProbability, Float rightEyeOpenProbability,
                float headEulerAngleX, float headEulerAngleY, List<FaceContour> contours) {
        this.smilingProbability = smilingProbability;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
        this.headEulerAngleX = headEulerAngleX;
        this.headEulerAngleY = headEulerAngleY;
        this.contours = contours;
    }

    public Float getSmilingProbability() {
        return smilingProbability;
    }

    public Float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    public Float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }

    public float getHeadEulerAngleX() {
        return headEulerAngleX;
    }

    public float getHeadEulerAngleY() {
        return headEulerAngleY;
    }

    public List<FaceContour> getAllContours() {
        return contours;
    }
}
