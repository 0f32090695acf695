/*
 * Checks the one-to-one CompareFaceVerifier and the one-to-N AlbumFaceVerifier end to end under
 * Robolectric by feeding Recorder's drawn frames through onImageProxy and comparing the recorded
 * callbacks. Faces A and B differ only in where the eyes and mouth sit. The cases cover a match, a
 * non-match, a missing base image, a rotated frame, the album's most similar file, a missing or
 * unlistable folder, and frames with no face.
 */
package com.AI.FaceVerify.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.AI.FaceVerify.verify.VerifyStatus.VERIFY_DETECT_TIPS_ENUM;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerifyTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private final Recorder recorder = new Recorder();

    /** Leaves the threshold at its default. */
    private FaceProcessBuilder.Builder builder() {
        return new FaceProcessBuilder.Builder(RuntimeEnvironment.getApplication())
                .setProcessCallBack(recorder);
    }

    private static void feed(BaseFaceVerifier verifier, Bitmap frame, int rotation, int times) {
        // Hands the same frame in repeatedly, as successive camera frames would arrive.
        for (int i = 0; i < times; i++) verifier.onImageProxy(() -> frame, rotation);
    }

    @Test
    public void compareMatchesTheBaseFaceOnce() {
        // Three frames of face A against A's own photo must give a single match, not one per
        // frame.
        feed(new CompareFaceVerifier(builder().setBaseBitmap(Recorder.photo(false)).create()),
                Recorder.frame(false), 0, 3);
        assertEquals(Collections.singletonList("completed true"), recorder.events);
    }

    @Test
    public void compareRejectsAnotherFaceAfterTheFourthFrame() {
        CompareFaceVerifier verifier = new CompareFaceVerifier(builder().setBaseBitmap(Recorder.photo(false)).create());
        // Face B against A's photo: nothing after three frames, then one non-match within the next
        // three, so a rejection needs more frames than a match.
        feed(verifier, Recorder.frame(true), 0, 3);
        assertTrue(recorder.events.isEmpty());
        feed(verifier, Recorder.frame(true), 0, 3);
        assertEquals(Collections.singletonList("completed false"), recorder.events);
    }

    @Test
    public void compareWithoutBaseFails() {
        // With no base bitmap set, one frame must report ACTION_NO_BASE_IMG through onFailed
        // rather than as a tip.
        feed(new CompareFaceVerifier(builder().create()), Recorder.frame(false), 0, 1);
        assertEquals(Collections.singletonList("failed " + VERIFY_DETECT_TIPS_ENUM.ACTION_NO_BASE_IMG), recorder.events);
    }

    @Test
    public void frameIsTurnedByItsRotationBeforeItIsLocated() {
        Matrix counterClockwise = new Matrix();
        counterClockwise.postRotate(-90);
        Bitmap upright = Recorder.frame(false);
        // The upright frame is turned 90 degrees counter-clockwise and handed in with rotation 90,
        // so it matches only if the verifier turns it back clockwise by 90.
        Bitmap sideways = Bitmap.createBitmap(upright, 0, 0, 240, 240, counterClockwise, true);
        feed(new CompareFaceVerifier(builder().setBaseBitmap(Recorder.photo(false)).create()), sideways, 90, 1);
        assertEquals(Collections.singletonList("completed true"), recorder.events);
    }

    @Test
    public void albumGivesTheMostSimilarFile() throws Exception {
        File folder = temp.newFolder("faces");
        File fileA = new File(folder, "a.png");
        // An empty .nomedia file sits beside the two photos; the expected events show it neither
        // wins nor causes a failure.
        new File(folder, ".nomedia").createNewFile();
        for (boolean faceB : new boolean[]{false, true}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, faceB ? "b.png" : "a.png"))) {
                Recorder.photo(faceB).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Two frames of face A must give one ACTION_PROCESS tip, then the absolute path of a.png
        // as the most similar file.
        feed(new AlbumFaceVerifier(builder().setFaceLibFolder(folder.getPath()).create()), Recorder.frame(false), 0, 2);
        assertEquals(Arrays.asList("tips " + VERIFY_DETECT_TIPS_ENUM.ACTION_PROCESS,
                "mostSimilar " + fileA.getAbsolutePath()), recorder.events);
    }

    @Test
    public void albumFindsNoMatchInAMissingOrUnlistableFolder() throws Exception {
        // One path does not exist yet and the other is a plain file, so neither can be listed as a
        // folder.
        File missing = new File(temp.getRoot(), "new/faces");
        File unlistable = temp.newFile("faces.txt");
        for (File folder : new File[]{missing, unlistable}) {
            recorder.events.clear();
            feed(new AlbumFaceVerifier(builder().setFaceLibFolder(folder.getPath()).create()), Recorder.frame(false), 0, 1);
            // Both cases expect ACTION_PROCESS, then an empty most-similar path, then
            // ACTION_NO_MATCH.
            assertEquals(Arrays.asList("tips " + VERIFY_DETECT_TIPS_ENUM.ACTION_PROCESS, "mostSimilar ",
                    "tips " + VERIFY_DETECT_TIPS_ENUM.ACTION_NO_MATCH), recorder.events);
        }
        // The missing folder is expected to exist as a directory once the verifier has run.
        assertTrue(missing.isDirectory());
    }

    @Test
    public void frameWithoutAFaceOrNoFrameGivesNoFace() {
        CompareFaceVerifier verifier = new CompareFaceVerifier(builder().setBaseBitmap(Recorder.photo(false)).create());
        Bitmap empty = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        // Only Recorder's blue backdrop, with no face drawn on it.
        empty.eraseColor(Color.rgb(40, 60, 200));
        feed(verifier, empty, 0, 1);
        // A null frame passed to verifyFrame must also give ACTION_NO_FACE, which is the second
        // tip.
        verifier.verifyFrame(null);
        String noFace = "tips " + VERIFY_DETECT_TIPS_ENUM.ACTION_NO_FACE;
        assertEquals(Arrays.asList(noFace, noFace), recorder.events);
    }
}
