package detect;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class FaceCropper {
    /**
     * The part of the image inside rect, clipped to the image.
     */
    public static Bitmap crop(Bitmap image, Rect rect) {
        // Copied so intersect leaves the caller's rect unchanged.
        Rect clip = new Rect(rect);
        // A rect wholly outside the image keeps clip unchanged, and createBitmap then throws.
        clip.intersect(0, 0, image.getWidth(), image.getHeight());
        return Bitmap.createBitmap(image, clip.left, clip.top, clip.width(), clip.height());
    }
}
