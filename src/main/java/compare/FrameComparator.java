package compare;

import android.content.res.AssetManager;

/**
 * The comparator of one-to-one verification. A trained model would be loaded from the assets; the
 * plain measure of FaceComparator needs none.
 */
public class FrameComparator extends FaceComparator {
    /**
     * assets is not read; the score is the plain FaceComparator measure.
     */
    public FrameComparator(AssetManager assets) {
    }
}
