/*
 * Drives a CompareFaceVerifier with live check switched on under Robolectric. Each step puts a
 * face into the verifier's face detector and hands in a frame, and the main looper's clock is
 * advanced so that timeouts fire. Callbacks are read back from a Recorder. The tests cover the
 * two-action sequence, which face passes which action, what the overlay draws, the timeout and its
 * restart, release, and the toast shown when live check is on.
 */
package com.AI.FaceVerify.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;

import com.AI.FaceVerify.graphic.FaceTipsOverlay;
import com.AI.FaceVerify.verify.VerifyStatus.ALIVE_DETECT_TYPE_ENUM;
import com.AI.FaceVerify.verify.VerifyStatus.VERIFY_DETECT_TIPS_ENUM;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceContour;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveCheckTest {
    private final Recorder recorder = new Recorder();
    /**
     * One overlay is shared by every verifier built here, so the drawing test can read back what
     * the verifier put on it.
     */
    private final FaceTipsOverlay overlay = new FaceTipsOverlay(RuntimeEnvironment.getApplication(), null);

    /**
     * Threshold 0.8, the base photo of face A and a 5-second timeout; the frames shown are also
     * face A.
     */
    private CompareFaceVerifier verifier(boolean liveCheck) {
        return new CompareFaceVerifier(new FaceProcessBuilder.Builder(RuntimeEnvironment.getApplication())
                .setThreshold(0.8f).setBaseBitmap(Recorder.photo(false)).setLiveCheck(liveCheck)
                .setVerifyTimeOut(5).setGraphicOverlay(overlay).setProcessCallBack(recorder).create());
    }

    /** A face doing the given action alone, its lip contours placed by the action's code. */
    private static Face doing(int action) {
        // Each action places its lip-contour centre at x = 20 × code so the drawing test can tell
        // which face was drawn; for example, code 3 gives points at 50, 60 and 70 on y = 60.
        float x = 20 * action;
        // A lower lip at 80 opens the mouth 20 below the upper lip, while every other action
        // leaves a gap of 5.
        float lowerY = action == ALIVE_DETECT_TYPE_ENUM.OPEN_MOUSE ? 80 : 65;
        // Only the chosen action's signal moves: smile 0.9 instead of 0.2, both eyes 0.05 instead
        // of 0.9, pitch 15 or yaw -30; every other signal keeps its resting value.
        return new Face(action == ALIVE_DETECT_TYPE_ENUM.SMILE ? 0.9f : 0.2f,
                action == ALIVE_DETECT_TYPE_ENUM.BLINK ? 0.05f : 0.9f,
                action == ALIVE_DETECT_TYPE_ENUM.BLINK ? 0.05f : 0.9f,
                action == ALIVE_DETECT_TYPE_ENUM.NOD_HEAD ? 15f : 0f,
                action == ALIVE_DETECT_TYPE_ENUM.SHAKE_HEAD ? -30f : 0f,
                Arrays.asList(
                        new FaceContour(FaceContour.UPPER_LIP_BOTTOM, Arrays.asList(
                                new PointF(x - 10, 60), new PointF(x, 60), new PointF(x + 10, 60))),
                        new FaceContour(FaceContour.LOWER_LIP_TOP, Arrays.asList(
                                new PointF(x - 10, lowerY), new PointF(x, lowerY), new PointF(x + 10, lowerY)))));
    }

    private static void show(BaseFaceVerifier verifier, Face face) {
        // A null face leaves the detector holding the faces set before, so the frame is seen with
        // the last face again.
        if (face != null) verifier.faceDetector.setFaces(Collections.singletonList(face));
        Bitmap frame = Recorder.frame(false);
        // The lambda serves as the ImageProxy whose toBitmap returns the frame, handed in with
        // rotation 0.
        verifier.onImageProxy(() -> frame, 0);
    }

    private static void wait(int seconds) {
        // Runs the main-looper tasks due within that many seconds of fake time; the timeouts below
        // are expected to fire here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void bothActionsPassThenTheFaceIsCompared() {
        CompareFaceVerifier verifier = verifier(true);
        // The actions are read from stepOrder, so the test holds whatever order the verifier
        // chose.
        int first = verifier.stepOrder[0];
        int second = verifier.stepOrder[1];
        show(verifier, doing(first));
        show(verifier, doing(second));
        show(verifier, null);
        // Waiting past the 5-second timeout shows that, once both actions have passed, no timeout
        // tip follows the ACTION_OK tip and the match.
        wait(10);
        assertEquals(Arrays.asList("tips " + first, "tips " + second, "tips " + VERIFY_DETECT_TIPS_ENUM.ACTION_OK,
                "completed true"), recorder.events);
    }

    @Test
    public void eachActionPassesOnlyOnAFaceDoingIt() {
        CompareFaceVerifier verifier = verifier(true);
        // Each of the five codes in turn is made the first step with stepIndex reset; faces doing
        // the other actions must leave stepIndex at 0, and only the face doing that action moves
        // it to 1.
        for (int action = 1; action <= 5; action++) {
            verifier.stepOrder[0] = action;
            verifier.stepIndex = 0;
            for (int other = 1; other <= 5; other++) {
                if (other != action) show(verifier, doing(other));
            }
            assertEquals(0, verifier.stepIndex);
            show(verifier, doing(action));
            assertEquals(1, verifier.stepIndex);
        }
    }

    @Test
    public void overlayDrawsTheCheckedFaceAlone() {
        CompareFaceVerifier verifier = verifier(true);
        int first = verifier.stepOrder[0];
        int second = verifier.stepOrder[1];
        // 120 pixels square is enough, since the rightmost lip point lies at 110 and the points
        // checked sit on y = 60.
        Bitmap drawn = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        show(verifier, doing(first));
        overlay.draw(new Canvas(drawn));
        assertEquals(Color.GREEN, drawn.getPixel(20 * first, 60));
        show(verifier, doing(second));
        // Erasing before the second draw means the first face's point not being green shows that
        // the overlay now holds the second face alone.
        drawn.eraseColor(Color.TRANSPARENT);
        overlay.draw(new Canvas(drawn));
        assertEquals(Color.GREEN, drawn.getPixel(20 * second, 60));
        assertNotEquals(Color.GREEN, drawn.getPixel(20 * first, 60));
    }

    @Test
    public void noPassingActionInTimeTimesOutAndDropsLaterFrames() {
        CompareFaceVerifier verifier = verifier(true);
        // Six seconds pass the 5-second timeout before any face arrives; a passing face shown
        // afterwards must not advance the step, and the timeout tip must be the only event.
        wait(6);
        show(verifier, doing(verifier.stepOrder[0]));
        assertEquals(0, verifier.stepIndex);
        assertEquals(Collections.singletonList("tips " + VERIFY_DETECT_TIPS_ENUM.ACTION_TIME_OUT), recorder.events);
    }

    @Test
    public void initializeAgainRestartsTheTimeout() {
        CompareFaceVerifier verifier = verifier(true);
        // Three seconds, then initialize, then three more: six in total but only three since the
        // restart, so no timeout yet; the next three make five since the restart.
        wait(3);
        verifier.initialize();
        wait(3);
        assertEquals(Collections.emptyList(), recorder.events);
        wait(3);
        assertEquals(Collections.singletonList("tips " + VERIFY_DETECT_TIPS_ENUM.ACTION_TIME_OUT), recorder.events);
    }

    @Test
    public void releaseStopsTheTimer() {
        verifier(true).release();
        // Right after release the looper is expected to report a next scheduled time of zero, and
        // six seconds later still no timeout tip.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        wait(6);
        assertEquals(Collections.emptyList(), recorder.events);
    }

    @Test
    public void unlistedPackageIsToldWhenLiveCheckIsOn() {
        // With live check off no toast is expected; with it on, the latest toast must carry this
        // text.
        verifier(false);
        assertNull(ShadowToast.getTextOfLatestToast());
        verifier(true);
        assertEquals("Alive Detection? Send Me Email", ShadowToast.getTextOfLatestToast());
    }
}
