/*
 * Custom view that shows a bitmap, scaled to fit and centred over a grey backdrop, with a
 * CropSelector drawn on top and fed its touches. Once the view has a size, setSourceBitmap builds
 * the scaled copy and passes its on-screen rectangle to the selector. getClippedBitmap later maps
 * the selector's fractions back onto the full-resolution source.
 */
package com.galnovan.phototext.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.imaging.BitmapUtils;

public class CropImageView extends View
{
    private CropSelector cropSelector;
    private Paint overlayPaint;
    private Bitmap sourceBitmap = null;
    private Bitmap scaledBitmap = null;
    private Rect bitmapBounds = new Rect();

    private void initPaint()
    {
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setARGB(128, 100, 100, 100);
    }

    public CropImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaint();
        cropSelector = new CropSelector(this);
    }

    public void releaseBitmap()
    {
        // Only the scaled display copy is recycled; the sourceBitmap reference stays set.
        if(scaledBitmap != null)
            scaledBitmap.recycle();

        scaledBitmap = null;
        System.gc();
    }

    public Bitmap getClippedBitmap()
    {
        // Fractions apply to the full source: width 1000 with left 0.25 and crop width 0.5 gives
        // startX 250 and width 500. Sizes are floored at 1 pixel.
        int startX = Math.round(cropSelector.getCropLeft() * sourceBitmap.getWidth());
        int startY = Math.round(cropSelector.getCropTop() * sourceBitmap.getHeight());
        int width  = Math.max(Math.round(cropSelector.getCropWidth() * sourceBitmap.getWidth()), 1);
        int height = Math.max(Math.round(cropSelector.getCropHeight() * sourceBitmap.getHeight()), 1);

        // If rounding pushes the region past the edge, the whole width from 0 is taken instead of
        // a trimmed width.
        if(startX + width > sourceBitmap.getWidth())
        {
            width = sourceBitmap.getWidth();
            startX = 0;
        }

        if(startY + height > sourceBitmap.getHeight())
        {
            height = sourceBitmap.getHeight();
            startY = 0;
        }

        System.gc();
        return Bitmap.createBitmap(sourceBitmap, startX, startY, width, height);
    }

   
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getRight(), getHeight(), overlayPaint);

        // The crop overlay is drawn only once a scaled bitmap exists, because that is when its
        // image bounds were set.
        if(scaledBitmap != null)
        {
            canvas.drawBitmap(scaledBitmap, bitmapBounds.left, bitmapBounds.top, null);

            cropSelector.drawOverlay(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt)
    {
        if(cropSelector.handleTouch(evt))
        {
            invalidate();
            return true;
        }

        return false;
    }
    
    public void setSourceBitmap(Bitmap bitmap)
    {
        sourceBitmap = bitmap;
        int maxHeight = getHeight();
        int maxWidth = getWidth();

        // Before layout the size is zero, so only the source is stored and nothing is scaled or
        // drawn.
        if(maxHeight <= 0 || maxWidth <= 0)
        {
            AppGlobals.log("screen height : " + maxHeight + " width : " + maxWidth);
            return;
        }

        scaledBitmap = BitmapUtils.scaleToFit(bitmap, maxWidth, maxHeight);
        
        // Centres the scaled image: view width 1080 and image width 800 give startX 140 and right
        // 940.
        int startX = (this.getWidth() - scaledBitmap.getWidth()) / 2;
        int right = startX + scaledBitmap.getWidth();
        
        int startY = (this.getHeight() - scaledBitmap.getHeight()) / 2;
        int bottom = startY + scaledBitmap.getHeight();

        bitmapBounds.set(startX, startY, right, bottom);
        cropSelector.setImageBounds(bitmapBounds);
        invalidate();
    }

   
}
