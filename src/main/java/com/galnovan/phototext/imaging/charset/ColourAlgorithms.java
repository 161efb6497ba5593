/*
 * Converts between ColourAlgorithm values and their display labels: fromLabel compares against
 * each label in turn, and labels returns them in declaration order.
 */
package com.galnovan.phototext.imaging.charset;

public class ColourAlgorithms {


    public static ColourAlgorithm fromLabel(String label){
        ColourAlgorithm type = null;
        if (label.equals(ColourAlgorithm.SINGLE_COLOUR.label)){
            type = ColourAlgorithm.SINGLE_COLOUR;
        }
        else if (label.equals(ColourAlgorithm.MULTI_COLOUR_MESSAGE.label)){
            type = ColourAlgorithm.MULTI_COLOUR_MESSAGE;
        }
        else if ( label.equals(ColourAlgorithm.MULTI_COLOUR_FAKE.label)){
            type = ColourAlgorithm.MULTI_COLOUR_FAKE;
        }
        else {
            // Matching is exact and case-sensitive, so any other text throws, including a label in
            // a different case; a null label throws a NullPointerException at the first equals.
            throw new IllegalArgumentException("no algorithm with label " + label);
        }
        return type;
    }

    public static String[] labels(){

        int size = ColourAlgorithm.values().length;
        String[] labels = new String[size];
        for (int i = 0; i<size; i++ ){
            labels[i] = ColourAlgorithm.values()[i].label;
        }

        return labels;
    }
}
