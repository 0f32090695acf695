package compare;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Compares two faces: both are scaled to one square size and turned to grey, their means are taken
 * away, and the score is the cosine similarity of the two, 1 for the same face and lower for
 * others. This plain measure stands in for a trained face model, which no registry here serves.
 */
public class FaceComparator {
    public static final int FACE_SIZE = 112;

    public float compare(Bitmap first, Bitmap second) {
        float[] a = greyLessMean(first);
        float[] b = greyLessMean(second);
        double dot = 0;
        double normA = 0;
        double normB = 0;
        for (int i = 0; i < a.length; i++) {
            // Both vectors are mean-free, so this cosine is the correlation of the two grey
            // images, from -1 to 1.
            dot += a[i] * b[i];
            normA += a[i] * a[i];
            normB += b[i] * b[i];
        }
        // A face of a single flat shade has zero norm, giving 0/0, so NaN.
        return (float) (dot / Math.sqrt(normA * normB));
    }

    private static float[] greyLessMean(Bitmap face) {
        int[] pixels = new int[FACE_SIZE * FACE_SIZE];
        Bitmap.createScaledBitmap(face, FACE_SIZE, FACE_SIZE, true)
                .getPixels(pixels, 0, FACE_SIZE, 0, 0, FACE_SIZE, FACE_SIZE);
        float[] grey = new float[pixels.length];
        float mean = 0;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // The weights sum to 1, so grey stays within 0 to 255.
            grey[i] = 0.299f * Color.red(p) + 0.587f * Color.green(p) + 0.114f * Color.blue(p);
            mean += grey[i] / pixels.length;
        }
        for (int i = 0; i < grey.length; i++) {
            grey[i] -= mean;
        }
        return grey;
    }
}
