/*
 * A Matrix whose getScale copies the nine matrix values into a reused array and returns the
 * horizontal scale entry.
 */
package com.galnovan.phototext.imaging;

import android.graphics.Matrix;

public class ScaleMatrix extends Matrix {

    private float[] values = new float[9];

    public ScaleMatrix(){
        super();
    }


    public float getScale(){
        this.getValues(values);
        return values[MSCALE_X];
    }
    
}
