/*
 * Holds a crop rectangle as fractions of the displayed image's bounds and keeps four edge handles,
 * in screen pixels, in step with it. Touches go to the handles. A dragged handle's clamped
 * position is normalised back into a fraction, and updateHandles then recomputes every handle
 * position from the fractions. setImageBounds must run before drawing or touch handling, because
 * the conversions read imageBounds.
 */
package com.galnovan.phototext.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class CropSelector
{
    // all sizes are fractions of the image bounds : [0.0 - 1.0]
    static float cropTop    = 0.25f;
    /**
     * The fractions are static, so every selector shares one crop and a new image starts with the
     * previous crop.
     */
    static float cropBottom = 0.75f;
    static float cropLeft   = 0.25f;
    static float cropRight  = 0.75f;

    

    CropHandle leftHandle = new CropHandle();
    CropHandle rightHandle = new CropHandle();
    CropHandle topHandle = new CropHandle();
    CropHandle bottomHandle = new CropHandle();
    
    View view;
    Rect imageBounds;
    private Paint handlePaint;
    private Paint shadePaint;

    public CropSelector(View view)
    {
        this.view = view;
        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setARGB(200, 255, 255, 255);

        shadePaint = new Paint();
        shadePaint.setARGB(128, 0, 0, 0);
    }
    
    
    /**
     * Converts pixels to a fraction clamped to [0, 1]: with left 100 and width 401, x 300 maps to
     * 0.5 and x 50 maps to 0.
     */
    private float normalizeX(float x)
    {
        float nx = (x - imageBounds.left) / (imageBounds.width() - 1);
        
        nx = nx < 0 ? 0 : nx;
        nx = nx > 1 ? 1 : nx;
        
        return nx;
    }
    
    private float normalizeY(float y)
    {
        float ny = (y - imageBounds.top) / (imageBounds.height() - 1);
        
        ny = ny < 0 ? 0 : ny;
        ny = ny > 1 ? 1 : ny;
                
        return ny;
    }
    
    /**
     * Throws on values outside [0, 1] rather than clamping them, so callers pass only stored
     * fractions.
     */
    private float denormalizeX(float nx)
    {
        if(nx < 0 || nx > 1)
            throw new IllegalArgumentException("nx was not normalised " + nx);
        
        float x = imageBounds.left + Math.round(imageBounds.width() * nx);
        return x;
    }
    
    private float denormalizeY(float ny)
    {
        if(ny < 0 || ny > 1)
            throw new IllegalArgumentException("ny was not normalised " + ny);

        float y = imageBounds.top + Math.round(imageBounds.height() * ny);
        return y;
    }
    
    
    private void updateHandles()
    {
        float left = denormalizeX(cropLeft);
        float right = denormalizeX(cropRight);
        float cx = 0.5f * (left + right);
        
        float top = denormalizeY(cropTop);
        float bottom = denormalizeY(cropBottom);
        float cy = 0.5f * (top + bottom);
        
        // The left and right handles sit at the vertical middle of the crop, and the top and
        // bottom handles at its horizontal middle.
        leftHandle.setX(left).setY(cy);
        rightHandle.setX(right).setY(cy);
        topHandle.setX(cx).setY(top);
        bottomHandle.setX(cx).setY(bottom);
    }

    
    public float getCropLeft()
    {
        return cropLeft;
    }

    public void drawOverlay(Canvas canvas)
    {
        if(imageBounds == null)
            throw new NullPointerException("image position not set");
        
        // draw the shaded area
        canvas.drawRect(0, 0, denormalizeX(cropLeft), view.getBottom(), shadePaint);
        // The side strips span the full view height. The top and bottom strips fill only the space
        // between the crop's left and right edges, so no area is shaded twice.
        canvas.drawRect(denormalizeX(cropRight), 0, view.getRight(), view.getBottom(), shadePaint);
        canvas.drawRect(denormalizeX(cropLeft), 0, denormalizeX(cropRight), denormalizeY(cropTop), shadePaint);
        canvas.drawRect(denormalizeX(cropLeft), denormalizeY(cropBottom), denormalizeX(cropRight), view.getBottom(), shadePaint);
        
        // draw the handles
        leftHandle.draw(canvas, handlePaint);
        rightHandle.draw(canvas, handlePaint);
        topHandle.draw(canvas, handlePaint);
        bottomHandle.draw(canvas, handlePaint);
    }

    public void setImageBounds(Rect imageBounds)
    {
        this.imageBounds = imageBounds;        
        updateHandles();
    }

    public boolean handleTouch(MotionEvent evt)
    {
        boolean touched = true;
        
        // opposite handles are kept at least one handle radius apart
        int minDistance = (int)CropHandle.radius;
        
        // The first handle that claims the event wins, and the handles after it are not called. A
        // drag is clamped against the opposite handle: with the right handle at x 600 and the
        // finger at 580, the left edge goes to 550.
        if(leftHandle.handleTouch(evt))
            cropLeft = normalizeX((int)Math.min(evt.getX(), rightHandle.getX() - minDistance));
        else if(rightHandle.handleTouch(evt))
            cropRight = normalizeX((int)Math.max(evt.getX(), leftHandle.getX() + minDistance));

        else if(topHandle.handleTouch(evt))
            cropTop = normalizeY((int)Math.min(evt.getY(), bottomHandle.getY() - minDistance));
        else if(bottomHandle.handleTouch(evt))
            cropBottom = normalizeY((int)Math.max(evt.getY(), topHandle.getY() + minDistance));
        else
            touched = false;
        
        
        // Handle pixels are rebuilt from the new fractions so that drawing and the next distance
        // check use them.
        if(touched)
        {
            updateHandles();
        }

        return touched;
    }


    public float getCropTop()
    {
        return cropTop;
    }

    public float getCropWidth()
    {
        return cropRight - cropLeft;
    }

    public float getCropHeight()
    {
        return cropBottom - cropTop;
    }
}
