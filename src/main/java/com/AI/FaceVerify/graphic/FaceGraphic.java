/*
 * Holds the latest face passed to update and draws each of its contour points as a small green
 * dot. Calling update asks the overlay to redraw, and the overlay's onDraw then calls draw with
 * its canvas.
 */
package com.AI.FaceVerify.graphic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceContour;

/**
 * Draws the contour points of one face on its overlay.
 */
public class FaceGraphic {
    private final FaceTipsOverlay overlay;
    private final Paint paint = new Paint();
    private Face face;

    public FaceGraphic(FaceTipsOverlay overlay) {
        this.overlay = overlay;
        paint.setColor(Color.GREEN);
    }

    public void update(Face face) {
        this.face = face;
        overlay.postInvalidate();
    }

    public void draw(Canvas canvas) {
        // Nothing is drawn until update has supplied a face.
        if (face == null) return;
        for (FaceContour contour : face.getAllContours()) {
            for (PointF point : contour.getPoints()) {
                canvas.drawCircle(point.x, point.y, 4f, paint);
            }
        }
    }
}
