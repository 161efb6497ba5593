package com.galnovan.phototext.imaging.histogram;

import com.galnovan.phototext.imaging.FloatImage;
import com.galnovan.phototext.normalisation.Normaliser;

public class HistogramEqualizer {

    private static int minNonZero(int[] a) {
        // Returns Integer.MAX_VALUE when every count is zero.
        int nzm = Integer.MAX_VALUE;

        for (int v :a) {
            if (v > 0  && v < nzm) {
                nzm = v;
            }
        }
        return nzm;
    }

    public static void equalize(FloatImage image, int norm, int scale) {
        Histogram hist = new Histogram();
        hist.accumulate(image);

        Histogram cumulativeHist = hist.cumulative();

        // shift every non-zero bin down by the smallest non-zero count

        int cv = minNonZero(cumulativeHist.bins);

        for (int i =0; i < cumulativeHist.bins.length; i++) {
            if (cumulativeHist.bins[i] > 0) {
                cumulativeHist.bins[i] = cumulativeHist.bins[i] - cv;
            }
        }

        // norm and scale are passed straight to Normaliser.normaliseToRange.
        Normaliser.normaliseToRange(cumulativeHist.bins, norm, scale);


        // map the image back onto bins
        for (int i=0; i < image.size(); i++) {
            // Each pixel is truncated to the bin it was counted in, as Histogram.accumulate does,
            // and replaced by that bin's adjusted count; values of 256 and above throw.
            image.setPixel(i, cumulativeHist.binCount((int) image.getPixel(i)));
        }

    }
}
