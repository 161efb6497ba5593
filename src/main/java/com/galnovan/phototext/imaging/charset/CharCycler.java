/*
 * Hands out single-character strings taken from a source text with whitespace removed. They come
 * either in order, wrapping back to the start, or picked at random from a Random seeded with the
 * current time.
 */
package com.galnovan.phototext.imaging.charset;

import java.util.Random;

public class CharCycler {

    private String source;
    private String[] symbols;
    private int index;
    private Random random;
    boolean randomOrder = false;

    public CharCycler(boolean randomOrder){
        this.source = "ABCDEFGHIJKLMNOPQRSTUVXYZ";
        this.index = 0;
        this.random = new Random();

        this.randomOrder = randomOrder;

        this.random.setSeed( System.currentTimeMillis());
        this.buildSymbols();
    }

    /**
     * Runs the other constructor first, which builds symbols from the default alphabet, then
     * replaces source and rebuilds the symbols.
     */
    public CharCycler(boolean randomOrder, String source){
        this(randomOrder);
        this.source = source;
        this.buildSymbols();
    }

    private void buildSymbols() {

        // Removing whitespace turns "A B" into two symbols; a source with nothing left gives an
        // empty array, and next then throws.
        source = source.replaceAll("\\s", "");

        int length = source.length();
        this.symbols = new String[length];

        for (int i=0; i<length; i++) {
            symbols[i] = Character.toString(source.charAt(i));
        }
    }

    public String next() {

        String result = null;
        // With randomOrder set, each pick is random; otherwise symbols repeat in order and wrap to
        // the start.
        if (randomOrder){
            int sourceIndex = random.nextInt(symbols.length);
            result = symbols[sourceIndex];
        }
        else{
            result = symbols[index];
            index++;
            if (index >= symbols.length) index = 0;
        }

        return result;
    }

    public int size(){
        return symbols.length;
    }
}
