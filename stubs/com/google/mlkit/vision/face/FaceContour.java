package com.google.mlkit.vision.face;

import android.graphics.PointF;

import java.util.List;

/**
 * Stand-in for ML Kit's FaceContour, which no registry here serves: the points of one contour of a
 * face, in image pixels.
 */
public class FaceContour {
    public static final int UPPER_LIP_BOTTOM = 11;
    public static final int LOWER_LIP_TOP = 12;

    private final int type;
    private final List<PointF> points;

    public FaceContour(int type, List<PointF> points) {
        this.type = type;
        this.points = points;
    }

    public int getFaceContourType() {
        return type;
    }

    public List<PointF> getPoints() {
        return points;
    }
}
