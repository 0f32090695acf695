package detect;

import android.graphics.Rect;

/**
 * One located face: its bounds in the image it was found in.
 */
public class FaceRegion {
    public Rect bounds;

    public FaceRegion(Rect bounds) {
        this.bounds = bounds;
    }

    /**
     * Makes bounds a square about its centre, as wide as its longer side.
     */
    public void normalize() {
        // Rect(200,10,240,90): side 80 about centre (220,50) gives (180,10,260,90), past a 240
        // edge.
        int side = Math.max(bounds.width(), bounds.height());
        int left = bounds.centerX() - side / 2;
        int top = bounds.centerY() - side / 2;
        bounds.set(left, top, left + side, top + side);
    }

    /**
     * Keeps the square inside a width x height image: shrinks it to fit, then moves it in.
     */
    public void scale(int width, int height) {
        // Only the width is read, so normalize must come first. The side is capped at the image's
        // shorter side.
        int side = Math.min(bounds.width(), Math.min(width, height));
        int left = Math.max(0, Math.min(bounds.centerX() - side / 2, width - side));
        int top = Math.max(0, Math.min(bounds.centerY() - side / 2, height - side));
        bounds.set(left, top, left + side, top + side);
    }

    public Rect toRect() {
        return new Rect(bounds);
    }
}
