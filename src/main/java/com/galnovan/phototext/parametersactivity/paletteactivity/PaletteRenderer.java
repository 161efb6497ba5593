/*
 * Draws a preview grid of palette characters onto a bitmap through a Canvas bound to it at
 * construction. Order and background are set first through the chainable setters. Each render call
 * then repaints the whole bitmap, records whether the text yielded any characters and keeps the
 * last text that did. isValid and getText report that state.
 */
package com.galnovan.phototext.parametersactivity.paletteactivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.galnovan.phototext.asciiactivity.TextMetrics;
import com.galnovan.phototext.imaging.charset.CharCycler;

/**
 * Renders a Palette of characters onto a canvas.
 */
public class PaletteRenderer {

    Canvas canvas;
    Bitmap bitmap;
    private boolean hasValidPalette;
    private boolean randomOrder;
    private int backgroundColour;
    // store rendered text
    String text;

    public PaletteRenderer(Bitmap bitmap) {
        this.bitmap = bitmap;
        canvas = new Canvas(this.bitmap);
    }


    private int glyphWidth(int textSize) {
        return TextMetrics.measureCellSize(textSize).width();
    }


    /**
     * Sets the background colour.
     *
     */
    public PaletteRenderer setBackgroundColour(int colour) {
        backgroundColour = colour;
        return this;
    }

    /**
     * Sets whether the characters are picked at random or in order
     *
     */
    public PaletteRenderer setRandomOrder(boolean randomOrder) {
        this.randomOrder = randomOrder;
        return this;
    }

    /**
     * Renders the provided text, cycling through on each cell
     */
    public void render(String renderText) {
        CharCycler charCycler = new CharCycler(randomOrder, renderText);

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        Paint backgroundPaint = new Paint();
        // Alpha is forced to 255, so the fill is opaque and fully covers the previous render.
        backgroundPaint.setARGB(255,
                Color.red(backgroundColour), Color.green(backgroundColour),
                Color.blue(backgroundColour));
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), backgroundPaint);

        // Empty input leaves only the background and marks the palette invalid, while text keeps
        // the last valid string.
        if (charCycler.size() == 0) {
            hasValidPalette = false;
            return;
        }


        // Ten text rows fit the height; e.g. a 600-pixel bitmap gives size 60.
        int textSize = height / 10;
        int glyphWidth = glyphWidth(textSize);

        // Integer division drops partial cells; e.g. width 1080 with 36-pixel cells gives 30
        // columns.
        final int column = Math.round(width / glyphWidth);
        final int row = Math.round(height / textSize);


        Paint glyphPaint = new Paint();
        glyphPaint.setTextSize(textSize);
        glyphPaint.setTextAlign(Paint.Align.CENTER);
        float hsv[] = { 0, 0, 1 };



        for (int r = 0; r < row; ++r) {
            // Vary saturation from 0 to max
            hsv[1] = (float)(r*textSize)/(float)height;

            for (int c = 0; c < column; ++c) {
                // Vary hue from 0 to max
                hsv[0] = (float)(c*glyphWidth)/(float)width*360f;
                glyphPaint.setColor(Color.HSVToColor(hsv));
                // With centre alignment each glyph is centred on its cell's right edge, with the
                // cell's bottom as baseline.
                canvas.drawText(charCycler.next(), (c+1)*glyphWidth, (r+1)*textSize, glyphPaint);
            }
        }

        hasValidPalette = true;
        text = renderText;
    }

    public boolean isValid() {
        return hasValidPalette;
    }

    public String getText() {
        return text;
    }
}
