/*
 * Draws the text onto an ARGB_8888 bitmap sized by TextMetrics.measureGridRect, checking the
 * Abortable before allocation, after allocation and after each drawn line so a long render can
 * stop early.
 */
package com.galnovan.phototext.asciiactivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * Draws the lines of a text in a monospaced font onto a new bitmap filled with
 * the background colour. Returns null whenever the halter reports an abort.
 */

public class TextBitmapRenderer {

    public Bitmap renderText(String text, int fontSize, int background, int textColour, Abortable halter){

        String [] lines = text.split("\n");
        int h = lines.length;
        // Grid width comes from the first line only, so the bitmap is sized as if every line had
        // that length.
        int w = lines[0].length();

        Paint paint = new Paint();

        // Only the RGB parts of each colour are used; alpha is forced to 255, so both the text and
        // the background come out opaque.
        paint.setARGB(255, Color.red(textColour), Color.green(textColour), Color.blue(textColour));
        paint.setTextSize (fontSize);
        paint.setTypeface (Typeface.MONOSPACE);
        paint.setTextAlign (Paint.Align.LEFT);

        float margin = 0f;


        if (halter.isAborted()) return null;

        Rect dimensions = TextMetrics.measureGridRect(w, h, fontSize);

        Bitmap b = null;
        try {
            b = Bitmap.createBitmap (dimensions.width(), dimensions.height(), Bitmap.Config.ARGB_8888);
        }
        catch (OutOfMemoryError e){
            if (b != null) b.recycle();
            throw new OutOfMemoryError(e.getMessage());
        }

        if (halter.isAborted()){
            if (b != null) b.recycle();
            return null;
        }

        Canvas canvas = new Canvas(b);

        Paint backgroundPaint = new Paint();
        backgroundPaint.setARGB ( 255, Color.red(background),
                                       Color.green(background),
                                      Color.blue(background)
                                 );

        canvas.drawRect (0f, 0f, dimensions.width(), dimensions.height(), backgroundPaint);

        for (int i = 0; i < h; i++) {
            float x = margin;
            float y = (i * fontSize) + fontSize;
            String line = lines[i];
            canvas.drawText (line, x, y, paint);

            // Aborting mid-draw recycles the partly drawn bitmap and returns null, so a null
            // result means the render was cancelled.
            if (halter.isAborted()){
                if (b != null) b.recycle();
                return null;
            }
        }

        return b;
    }

}
