/*
 * Rescales an int array in place so its minimum maps to the lower requested bound and its maximum
 * to the upper one.
 */
package com.galnovan.phototext.normalisation;

public class Normaliser {
	// scale values to minRequested, maxRequested
	public static boolean normaliseToRange(int[] values, int minRequested, int maxRequested) {
		boolean success = false;
		if (maxRequested <= minRequested) throw new IllegalArgumentException("bad requested range " + (maxRequested - minRequested));
		// values must hold at least one element, since the first one seeds min and max.
		int min = values[0];
		int max = values[0];
		for (int v : values) {
			if (v < min) min = v;
			if (v > max) max = v;
		}
		int range = max - min;
		int requestedRange = maxRequested - minRequested;
		// When every value is equal nothing changes and false is returned. Otherwise e.g. {10, 20,
		// 30} into 0..100 gives fractions 0, 0.5, 1 and results 0, 50, 100.
		if (range != 0) {
			for (int i=0; i < values.length; i++) {
				float frac = ((float)values[i] - min) / range; 
				values[i] = Math.round(requestedRange * frac + minRequested);
			}
			success = true;
		}
		return success;
	}
}
