/*
 * Lists three colour modes with their display labels; ColourAlgorithms matches against these
 * labels to convert between a label and a mode.
 */
package com.galnovan.phototext.imaging.charset;

public enum ColourAlgorithm {
        SINGLE_COLOUR("Single Color"),
        MULTI_COLOUR_MESSAGE("Multi Color"),
        MULTI_COLOUR_FAKE("Multi Color Random")
        ;

        String label;

        private ColourAlgorithm(String label){
            this.label = label;
        }

        public String getLabel(){
            return label;
        }
}
