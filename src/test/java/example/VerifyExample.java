package example;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.AI.FaceVerify.verify.AlbumFaceVerifier;
import com.AI.FaceVerify.verify.BaseFaceVerifier;
import com.AI.FaceVerify.verify.CompareFaceVerifier;
import com.AI.FaceVerify.verify.FaceProcessBuilder;
import com.AI.FaceVerify.verify.ProcessCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An app's part, run under Robolectric as the library's host: builds the FaceProcessBuilder,
 * creates the verifier, hands a frame image in through onImageProxy and prints every callback.
 * -Dframe=FILE, then -Dbase=FILE for 1:1 or -Dfolder=DIR for 1:N, and -Dthreshold (0.8).
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyExample {
    /**
     * It asserts nothing; the printed callbacks are the output.
     */
    @Test
    public void run() {
        // decodeFile gives null when the file is missing or unreadable.
        Bitmap frame = BitmapFactory.decodeFile(System.getProperty("frame"));
        FaceProcessBuilder.Builder builder = new FaceProcessBuilder.Builder(RuntimeEnvironment.getApplication())
                .setThreshold(Float.parseFloat(System.getProperty("threshold", "0.8")))
                .setProcessCallBack(new ProcessCallBack() {
                    public void onProcessTips(int tips) {
                        System.out.println("onProcessTips(" + tips + ")");
                    }

                    public void onFailed(int code) {
                        System.out.println("onFailed(" + code + ")");
                    }

                    public void onCompleted(boolean isMatched) {
                        System.out.println("onCompleted(" + isMatched + ")");
                    }

                    public void onMostSimilar(String similarPath) {
                        System.out.println("onMostSimilar(\"" + similarPath + "\")");
                    }
                });
        // A base chooses 1:1 even when a folder is given too.
        String base = System.getProperty("base");
        BaseFaceVerifier verifier = base != null
                ? new CompareFaceVerifier(builder.setBaseBitmap(BitmapFactory.decodeFile(base)).create())
                : new AlbumFaceVerifier(builder.setFaceLibFolder(System.getProperty("folder")).create());
        // As four camera frames: 1:1 reports a non-match after the fourth.
        for (int i = 0; i < 4; i++) {
            verifier.onImageProxy(() -> frame, 0);
        }
        // Stops the verifier's timer, as releaseStopsTheTimer checks.
        verifier.release();
    }
}
