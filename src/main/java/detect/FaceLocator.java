package detect;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import java.io.IOException;
import java.util.Vector;

/**
 * A plain skin-tone face locator. It stands in for a trained face detector, which no registry here
 * serves: each separate skin-toned area of the image counts as a face.
 */
public class FaceLocator {
    /**
     * A trained detector would load its model from the assets; the colour rule needs none.
     */
    public FaceLocator(AssetManager assets) throws IOException {
    }

    /**
     * One region per separate skin-toned area at least minFaceSize wide and high, largest first.
     */
    public Vector<FaceRegion> locate(Bitmap image, int minFaceSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean[] skin = new boolean[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            skin[i] = isSkin(pixels[i]);
        }
        Vector<FaceRegion> regions = new Vector<>();
        // Each pixel is cleared before it is pushed, so it is pushed at most once and
        // pixels.length entries suffice.
        int[] stack = new int[pixels.length];
        for (int start = 0; start < pixels.length; start++) {
            if (!skin[start]) continue;
            skin[start] = false;
            int size = 0;
            stack[size++] = start;
            // Starts inverted, hence empty, so the first union sets it to that pixel.
            Rect bounds = new Rect(width, height, 0, 0);
            while (size > 0) {
                int p = stack[--size];
                int x = p % width;
                int y = p / width;
                bounds.union(x, y, x + 1, y + 1);
                // -1 marks a neighbour off the image edge; only the four sides are joined, not
                // diagonals.
                int[] neighbours = {x > 0 ? p - 1 : -1, x < width - 1 ? p + 1 : -1,
                        y > 0 ? p - width : -1, y < height - 1 ? p + width : -1};
                for (int n : neighbours) {
                    if (n >= 0 && skin[n]) {
                        skin[n] = false;
                        stack[size++] = n;
                    }
                }
            }
            // Both sides must reach minFaceSize; a long thin area fails.
            if (bounds.width() >= minFaceSize && bounds.height() >= minFaceSize) {
                regions.add(new FaceRegion(bounds));
            }
        }
        // Area descending; the sort is stable, so equal areas keep scan order. Areas are at most
        // the pixel count, so subtracting cannot overflow.
        regions.sort((a, b) -> b.bounds.width() * b.bounds.height() - a.bounds.width() * a.bounds.height());
        return regions;
    }

    private static boolean isSkin(int pixel) {
        int r = Color.red(pixel);
        int g = Color.green(pixel);
        int b = Color.blue(pixel);
        return r > 95 && g > 40 && b > 20 && r > g && r > b && r - g > 15
                && r - Math.min(g, b) > 15;
    }
}
