/*
 * Counts how many FloatImage pixels fall into each of 256 integer bins and can build a
 * running-total histogram from them. Pixel values are truncated to ints and must lie in 0..255.
 */
package com.galnovan.phototext.imaging.histogram;

import com.galnovan.phototext.imaging.FloatImage;

public class Histogram {
    int bins[] = new int[256];

    public int binCount(int binIdx) {
        if ( binIdx < 0 || binIdx >= 256 ) {
            throw new IllegalArgumentException("binIdx must be in range 0 -> 255, got " + binIdx);
        }

        return bins[binIdx];
    }


    public Histogram cumulative() {
        Histogram cumulative = new Histogram();

        cumulative.bins[0] = bins[0];
        int total = bins[0];
             for (int i=1; i < 256; i++) {
            // Empty bins are skipped and stay 0 instead of carrying the running total: counts
            // 2,0,3 give 2,0,5.
            if (bins[i]==0) continue;

                total += bins[i];
                cumulative.bins[i] = total;
        }
        return cumulative;

    }

    public Histogram accumulate(FloatImage i) {

        for (int c = 0; c < i.size(); c++) {
            int idx = (int) i.getPixel(c);
            bins[idx]++;
        }

        return this;
    }
}
