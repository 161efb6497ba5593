package com.galnovan.phototext.imaging;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns and scales bitmaps; each method returns a new bitmap and leaves its source as it was.
 */
public class BitmapUtils {

    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * One pixel per character cell: width pixels wide, and as tall as the source's aspect ratio
     * times cellRatio gives, at least 1.
     */
    public static Bitmap scale(Bitmap bitmap, int width, float cellRatio) {
        float aspect = (float) bitmap.getHeight() / bitmap.getWidth();
        int height = Math.max(Math.round(width * aspect * cellRatio), 1);
        return scaled(bitmap, width, height);
    }

    /**
     * The largest copy with the source's aspect ratio that fits in maxWidth by maxHeight.
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        float zoom = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        int width = Math.max(Math.round(bitmap.getWidth() * zoom), 1);
        int height = Math.max(Math.round(bitmap.getHeight() * zoom), 1);
        return scaled(bitmap, width, height);
    }

    /** createScaledBitmap hands back an immutable source itself when the size is unchanged. */
    private static Bitmap scaled(Bitmap bitmap, int width, int height) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return scaled != bitmap ? scaled : bitmap.copy(bitmap.getConfig(), false);
    }
}
