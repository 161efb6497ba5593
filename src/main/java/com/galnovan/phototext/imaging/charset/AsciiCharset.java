/*
 * Maps a brightness value to one of 25 characters ordered from dense to sparse, so low values give
 * heavy symbols such as @ and the highest values give a space.
 */
package com.galnovan.phototext.imaging.charset;

public class AsciiCharset {
    static String[] characters =
            {
                    "@",
                    "0",
                    "#",
                    "E",
                    "F",
                    "I",
                    "T",
                    "1",
                    "|",
                    "/",
                    "+",
                    "=",
                    "*",
                    "!",
                    "\"",
                    "~",
                    ";",
                    ":",
                    ",",
                    "_",
                    "-",
                    "'",
                    ".",
                    "`",
                    " "
            };


    public static  String charFor(float value) {
        // value is assumed to lie from 0 -> 1

        int bucketIndex = (int)(value / (1f / characters.length) );

        if (bucketIndex > characters.length-1){
            bucketIndex = characters.length-1;
        }

        return characters[bucketIndex];
    }
}
