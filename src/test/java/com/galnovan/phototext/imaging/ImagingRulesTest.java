/*
 * Plain JUnit tests of the imaging rules: brightness to character, cycling through palette
 * symbols, the histogram and its equalisation, integer normalisation, FloatImage.normalize, and
 * looking up colour algorithms by label. Each test builds a one-row FloatImage from literal values
 * and checks the exact numbers that come out.
 */
package com.galnovan.phototext.imaging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galnovan.phototext.imaging.charset.AsciiCharset;
import com.galnovan.phototext.imaging.charset.CharCycler;
import com.galnovan.phototext.imaging.charset.ColourAlgorithm;
import com.galnovan.phototext.imaging.charset.ColourAlgorithms;
import com.galnovan.phototext.imaging.histogram.Histogram;
import com.galnovan.phototext.imaging.histogram.HistogramEqualizer;
import com.galnovan.phototext.normalisation.Normaliser;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class ImagingRulesTest {

    /**
     * Builds a one-row image of the values and sets each pixel by its linear index.
     */
    private static FloatImage image(float... values) {
        FloatImage image = new FloatImage(values.length, 1);
        for (int i = 0; i < values.length; i++) {
            image.setPixel(i, values[i]);
        }
        return image;
    }

    /**
     * Needs the exact exception class, not a subclass. The AssertionError from fail() is caught
     * too, and the class check then fails the test.
     */
    private static void assertThrows(Class<? extends Throwable> expected, Runnable code) {
        try {
            code.run();
            fail("expected " + expected.getSimpleName());
        } catch (Throwable e) {
            assertEquals(expected, e.getClass());
        }
    }

    @Test
    public void charsetRunsFromHeaviestToSpaceAndClampsTheTop() {
        // 0 gives the heaviest glyph '@' and brighter values give lighter glyphs; 0.99 and 1 both
        // give a space, so values at the top are clamped.
        assertEquals("@", AsciiCharset.charFor(0f));
        assertEquals("0", AsciiCharset.charFor(0.05f));
        assertEquals("`", AsciiCharset.charFor(0.95f));
        assertEquals(" ", AsciiCharset.charFor(0.99f));
        assertEquals(" ", AsciiCharset.charFor(1f));
    }

    @Test
    public void cyclerGoesInOrderOrAtRandomAndFailsWithNoSymbols() {
        // Whitespace and newlines are not symbols, so "A B\nC" holds A, B, C and five draws in
        // order give ABCAB.
        CharCycler inOrder = new CharCycler(false, "A B\nC");
        StringBuilder drawn = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            drawn.append(inOrder.next());
        }
        assertEquals("ABCAB", drawn.toString());

        CharCycler random = new CharCycler(true, "XYZ");
        Set<String> picked = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            picked.add(random.next());
        }
        // With 200 random draws, all three of the three symbols are expected to turn up.
        assertEquals(Set.of("X", "Y", "Z"), picked);

        // A palette of only whitespace holds no symbols; drawing from it fails with
        // ArrayIndexOutOfBounds in order and IllegalArgument at random.
        assertEquals(0, new CharCycler(false, " \n").size());
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new CharCycler(false, " ").next());
        assertThrows(IllegalArgumentException.class, () -> new CharCycler(true, "").next());
    }

    @Test
    public void cumulativeHistogramCountsEveryPixelAtOrBelowEachBin() {
        // Pixels 0, 0, 3, 255: bin 0 reads 2, bin 3 reads 2 + 1 = 3 and bin 255 reads all 4, but
        // bin 4, which holds no pixel, reads 0 rather than 3.
        Histogram cumulative = new Histogram().accumulate(image(0, 0, 3, 255)).cumulative();
        assertEquals(2, cumulative.binCount(0));
        assertEquals(3, cumulative.binCount(3));
        assertEquals(0, cumulative.binCount(4));
        assertEquals(4, cumulative.binCount(255));
        // Bin 256 is outside 0..255 and is refused by binCount with IllegalArgumentException,
        // while a pixel of 256 fails during accumulate with ArrayIndexOutOfBounds.
        assertThrows(IllegalArgumentException.class, () -> cumulative.binCount(256));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new Histogram().accumulate(image(256)));
    }

    @Test
    public void equalizationSpreadsTheLevelsOverTheWholeRange() {
        // Two levels equalised into 0..255 are pushed to the ends: the 0 pixels to 0 and the 128
        // pixels to 255.
        FloatImage halves = image(0, 0, 128, 128);
        HistogramEqualizer.equalize(halves, 0, 255);
        assertEquals(0f, halves.getPixel(0), 0f);
        assertEquals(255f, halves.getPixel(3), 0f);

        FloatImage levels = image(10, 20, 20, 30);
        HistogramEqualizer.equalize(levels, 0, 255);
        assertTrue(levels.getPixel(0) < levels.getPixel(1) && levels.getPixel(2) < levels.getPixel(3));

        // Fractional values, and 255.5 above the top bin, are accepted and keep their order.
        FloatImage fractions = image(10.2f, 20.6f, 255.5f);
        HistogramEqualizer.equalize(fractions, 0, 255);
        assertTrue(fractions.getPixel(0) < fractions.getPixel(1) && fractions.getPixel(1) < fractions.getPixel(2));
    }

    @Test
    public void normaliserRescalesOrLeavesAFlatArrayAndRefusesABadRange() {
        // Rescales in place: 20 maps to (20 - 10) / (30 - 10) * 100 = 50. A flat array cannot be
        // rescaled, so it returns false and is left unchanged; an empty target range such as 5 to
        // 5 is refused.
        int[] values = {10, 20, 30};
        assertTrue(Normaliser.normaliseToRange(values, 0, 100));
        assertArrayEquals(new int[] {0, 50, 100}, values);
        int[] flat = {7, 7};
        assertFalse(Normaliser.normaliseToRange(flat, 0, 100));
        assertArrayEquals(new int[] {7, 7}, flat);
        assertThrows(IllegalArgumentException.class, () -> Normaliser.normaliseToRange(values, 5, 5));
    }

    @Test
    public void normalizeMapsMinToZeroAndMaxToOne() {
        // (30 - 20) / (60 - 20) = 0.25, with 20 going to 0 and 60 to 1.
        FloatImage image = image(20, 30, 60);
        image.normalize();
        assertEquals(0f, image.getPixel(0), 1e-6);
        assertEquals(0.25f, image.getPixel(1), 1e-6);
        assertEquals(1f, image.getPixel(2), 1e-6);
    }

    @Test
    public void algorithmsAreFoundByTheirLabelsOnly() {
        // Labels must match exactly, case included, so "multi color" is refused; labels() lists
        // the three in the order shown.
        assertEquals(ColourAlgorithm.MULTI_COLOUR_FAKE, ColourAlgorithms.fromLabel("Multi Color Random"));
        assertArrayEquals(new String[] {"Single Color", "Multi Color", "Multi Color Random"}, ColourAlgorithms.labels());
        assertThrows(IllegalArgumentException.class, () -> ColourAlgorithms.fromLabel("multi color"));
    }
}
