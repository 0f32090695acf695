package com.AI.FaceVerify.verify;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Records every callback as text, and draws the test frames: a skin-toned face on blue, whose
 * eyes and mouth sit higher for face A than for face B.
 */
public class Recorder implements ProcessCallBack {
    public final List<String> events = new ArrayList<>();

    public void onProcessTips(int tips) {
        events.add("tips " + tips);
    }

    public void onFailed(int code) {
        events.add("failed " + code);
    }

    public void onCompleted(boolean isMatched) {
        events.add("completed " + isMatched);
    }

    public void onMostSimilar(String similarPath) {
        events.add("mostSimilar " + similarPath);
    }

    public static Bitmap frame(boolean faceB) {
        Bitmap frame = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        // Red 40 fails the skin rule, so the background is never a face.
        canvas.drawColor(Color.rgb(40, 60, 200));
        Paint paint = new Paint();
        // Passes the skin rule: red 225, 50 above green and 85 above blue.
        paint.setColor(Color.rgb(225, 175, 140));
        canvas.drawOval(new RectF(60, 40, 180, 200), paint);
        // Dark features fail the rule and leave holes inside the one oval area.
        paint.setColor(Color.rgb(40, 30, 30));
        int eyeY = faceB ? 120 : 100;
        int eyeDx = faceB ? 35 : 25;
        canvas.drawCircle(120 - eyeDx, eyeY, 10, paint);
        canvas.drawCircle(120 + eyeDx, eyeY, 10, paint);
        canvas.drawRect(100, eyeY + 50, 140, eyeY + 60, paint);
        return frame;
    }

    /** A photo of the face alone, as a base image or a face-library file holds it. */
    public static Bitmap photo(boolean faceB) {
        // x and y 60 to 180: the oval's full width with eyes and mouth, less 20 rows top and
        // bottom.
        return Bitmap.createBitmap(frame(faceB), 60, 60, 120, 120);
    }
}
