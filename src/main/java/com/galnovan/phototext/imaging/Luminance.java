/*
 * Computes a pixel's brightness as a weighted sum of its red, green and blue channels, each scaled
 * to 0..1; alpha is ignored.
 */
package com.galnovan.phototext.imaging;

import android.graphics.Color;

public class Luminance {
    static public float luminance(int pixel) {
        // Y' (luma) from R'G'B'

        float r = Color.red(pixel)   / 255f;
        float g = Color.green(pixel) / 255f;
        float b = Color.blue(pixel)  / 255f;

        return 0.2989f*r + 0.5870f*g + 0.1140f*b;
    }
}
