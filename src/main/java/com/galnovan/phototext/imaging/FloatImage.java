/*
 * Pixels are addressed either by flat index or by (x, y), which maps to y * width + x. normalize
 * uses min and max to rescale every value into 0..1 in place.
 */
package com.galnovan.phototext.imaging;

/**
 * Brightness values of an image, stored row by row as floats, without a bitmap.
 */


public class FloatImage {

    float[] pixels;

    final int width;
    final int height;

    public FloatImage(int w, int h) {
        this.width = w;
        this.height = h;
        pixels = new float[width * height];
    }

    public float min() {
        // Both min and max start from pixels[0], so calling them on an image with no pixels
        // throws.
        float min = pixels[0];
        for (float val : pixels)
            if (val < min) min = val;

        return min;
    }

    public float getPixel(int idx) {
        return pixels[idx];
    }

    /**
     * Gets the pixel the normal way, by (x,y)
     */
    public float getPixel(int x, int y) {
        // Row-major order: with width 4, (1, 2) reads index 9.
        return pixels[y * width + x];
    }

    public void setPixel(int idx, float val) {
        pixels[idx] = val;
    }

    public void setPixel(int x, int y, float val) {
        pixels[y * width + x] = val;
    }

    public float max() {
        float max = pixels[0];
        for (float val : pixels)
            if (val > max) max = val;

        return max;
    }

    public void normalize() {

        float min = this.min();
        float max = this.max();

        // For values spanning 2..6, newRange is 4, so a pixel of 3 becomes 0.25 and 6 becomes 1.
        float newRange = max - min;

        for (int i = 0; i < pixels.length; i++) {
            float relativeVal = (pixels[i] - min);
            float newVal = relativeVal / newRange;
            pixels[i] = newVal;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int size() {return this.pixels.length;}
}
