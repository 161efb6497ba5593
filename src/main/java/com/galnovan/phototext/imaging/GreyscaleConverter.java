/*
 * Converts a bitmap pixel by pixel into a FloatImage of the same size that holds either raw
 * luminance in 0..1 or luminance multiplied by a scale and rounded to a whole number.
 */
package com.galnovan.phototext.imaging;

import android.graphics.Bitmap;

public class GreyscaleConverter {


    static public FloatImage toLuminanceGrid(Bitmap b){

        FloatImage img = new FloatImage(b.getWidth(), b.getHeight());

        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int pixel = b.getPixel (x, y);
                img.setPixel(x, y, Luminance.luminance(pixel));
            }

        }
        return img;
    }


    static public FloatImage toScaledGrid(Bitmap b, float scale){
        FloatImage img = new FloatImage( b.getWidth(), b.getHeight());

        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int pixel = b.getPixel(x, y);

                // With scale 255, a luminance of 0.5 becomes 128, a whole value that can serve as
                // a Histogram bin index.
                img.setPixel(x, y, Math.round( scale * Luminance.luminance(pixel)));
            }
        }
        return img;
    }


}
