package com.galnovan.phototext.imaging.charset;

import java.util.Random;

public class CharCycler {

    private String source;
    private String[] symbols;
    private int index;
    private Random random;
    boolean cyclic = false;

    public CharCycler(boolean cyclic){
        this.source = "ABCDEFGHIJKLMNOPQRSTUVXYZ";
        this.index = 0;
        this.random = new Random();

        this.cyclic = cyclic;

        this.random.setSeed( System.currentTimeMillis());
        this.buildSymbols();
    }

    public CharCycler(boolean cyclic, String source){
        // The default symbols built by this() are replaced by the given source.
        this(cyclic);
        this.source = source;
        this.buildSymbols();
    }

    private void buildSymbols() {

        // Whitespace is stripped; a source with no other characters leaves no symbols, and next()
        // then throws.
        source = source.replaceAll("\\s", "");

        int length = source.length();
        this.symbols = new String[length];

        for (int i=0; i<length; i++) {
            symbols[i] = Character.toString(source.charAt(i));
        }
    }

    public String next() {

        String result = null;
        // With cyclic set, each pick is random; otherwise symbols repeat in order and wrap to the
        // start.
        if (cyclic){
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
