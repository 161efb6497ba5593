package com.galnovan.phototext.imaging.histogram;

import com.galnovan.phototext.imaging.FloatImage;
import com.galnovan.phototext.normalisation.Normaliser;

public class HistogramEqualizer {

    private static int minNonZero(int[] a) {
        // Returns Integer.MAX_VALUE when every count is zero.
        int min = Integer.MAX_VALUE;

        for (int v :a) {
            if (v > 0  && v < min) {
                min = v;
            }
        }
        return min;
    }

    public static void equalize(FloatImage image, int min, int max) {
        Histogram hist = new Histogram();
        hist.accumulate(image);

        Histogram cumulativeHist = hist.cumulative();

        // shift every non-zero bin down by the smallest non-zero count

        int minCount = minNonZero(cumulativeHist.bins);

        for (int i =0; i < cumulativeHist.bins.length; i++) {
            if (cumulativeHist.bins[i] > 0) {
                cumulativeHist.bins[i] = cumulativeHist.bins[i] - minCount;
            }
        }

        // min and max are passed straight to Normaliser.normaliseToRange.
        Normaliser.normaliseToRange(cumulativeHist.bins, min, max);


        // map the image back onto bins
        for (int i=0; i < image.size(); i++) {
            // Each pixel is truncated to the bin it was counted in, as Histogram.accumulate does,
            // and replaced by that bin's adjusted count; values of 256 and above throw.
            image.setPixel(i, cumulativeHist.binCount((int) image.getPixel(i)));
        }

    }
}
