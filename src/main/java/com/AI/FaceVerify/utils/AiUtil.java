package com.AI.FaceVerify.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import compare.FaceComparator;
import detect.FaceCropper;

public class AiUtil {
    /**
     * Lowercase hex MD5 of the string's UTF-8 bytes.
     */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Formatter treats a negative byte as unsigned, so each byte gives exactly two
                // digits: 32 in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The face inside rect, as a square bitmap of the size FaceComparator compares at.
     */
    public static Bitmap alignFace(Bitmap image, Rect rect) {
        Bitmap face = FaceCropper.crop(image, rect);
        // A non-square rect is stretched to the square.
        return Bitmap.createScaledBitmap(face, FaceComparator.FACE_SIZE, FaceComparator.FACE_SIZE, true);
    }
}
