package detect;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceRegionTest {
    private static Rect squareInside(Rect bounds, int width, int height) {
        FaceRegion region = new FaceRegion(bounds);
        region.normalize();
        region.scale(width, height);
        return region.toRect();
    }

    /**
     * First: side 80 about (220,50) gives (180,10,260,90), moved left to 160. Second: side 240
     * gives (0,-70,240,170), shrunk to 100 about x 120, top pushed to 0.
     */
    @Test
    public void staysSquareAndInsideTheImage() {
        // Near the right edge: made square on its longer side, then moved in.
        assertEquals(new Rect(160, 10, 240, 90), squareInside(new Rect(200, 10, 240, 90), 240, 240));
        // Wider than the image is high: shrunk to the image's height about its centre.
        assertEquals(new Rect(70, 0, 170, 100), squareInside(new Rect(0, 0, 240, 100), 240, 100));
    }
}
