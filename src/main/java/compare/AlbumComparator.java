package compare;

import android.content.res.AssetManager;

/**
 * The comparator of one-to-N search. A trained model would be loaded from the assets; the plain
 * measure of FaceComparator needs none.
 */
public class AlbumComparator extends FaceComparator {
    /**
     * assets is not read; scoring is FaceComparator's, unchanged.
     */
    public AlbumComparator(AssetManager assets) {
    }
}
