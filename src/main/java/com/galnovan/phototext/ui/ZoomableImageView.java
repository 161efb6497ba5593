package com.galnovan.phototext.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.imaging.ScaleMatrix;

/**
 * Shows a bitmap through a ScaleMatrix and supports one-finger drag and pinch zoom. After a
 * gesture, fitToBounds pulls the image back into the view.
 */
public class ZoomableImageView extends View 
{
    TouchMode touchMode = TouchMode.NONE;
    private ScaleGestureDetector scaleDetector;
    ScaleMatrix matrix = new ScaleMatrix();
    
    /**
     * Image corners (0,0) and (width,height) in bitmap coordinates, set by setImage. mappedPoints
     * holds the same corners after the matrix, so [2]-[0] is the on-screen width.
     */
    private float[] originalPoints = {0, 0, 0, 0};
    private float[] mappedPoints = {0, 0, 0, 0};

    /** the image being displayed by this view */
    private Bitmap image;

    /**
     * Static, so it is shared by every instance. It is stored rounded to whole pixels.
     */
    private static Point lastTouchPoint = new Point();
    
    /** 
        Keeps the image within the view: fits and centres it when it is smaller than the view,
        otherwise pins its edges to the view edges.
     * @return true if the matrix was reset, or if both translations had to be clamped
    */
    final boolean fitToBounds()
    {
        float scale = matrix.getScale();
        matrix.mapPoints(mappedPoints, originalPoints);
        float startX = mappedPoints[0];
        float startY = mappedPoints[1];
        float endX = mappedPoints[2];
        float endY = mappedPoints[3];

        float mappedImageHeight = endY - startY;
        float mappedImageWidth =  endX - startX;

        // Positive means spare room: the image is narrower than the view.
        float horizontalOverflow = getWidth() - mappedImageWidth;
        float verticalOverflow = getHeight() - mappedImageHeight;
        
        // Example: image 2000x1000 in a 1000x1000 view gives zoom min(0.5, 1) = 0.5, size
        // 1000x500, translate (0, 250).
        if(horizontalOverflow >= 0 && verticalOverflow >= 0)
        {
            // case I = scaling the image to fit the screen
            float zoom = Math.min(getWidth() / originalPoints[2], getHeight() / originalPoints[3]);
            
            float imageWidth = originalPoints[2] * zoom;
            float imageHeight = originalPoints[3] * zoom;
            
            float newHorizontalOverflow = getWidth() - imageWidth;
            float newVerticalOverflow = getHeight() - imageHeight;
            
            // Reset first so the result does not depend on the previous matrix.
            matrix.reset();
            matrix.postScale(zoom, zoom);
            matrix.postTranslate( newHorizontalOverflow / 2, newVerticalOverflow / 2);
            invalidate();
            return true;
        }
        
        // Case II keeps the current scale. It centres horizontally and only clamps the vertical
        // position.
        if (horizontalOverflow >= 0 && verticalOverflow < 0) 
        {
            // case II = image width is small enough but image height is large 
            
            float newTransY = 0;
            if (startY > 0)
                newTransY = 0; // top edge is inside the view: align it with the top
            else if (endY < getHeight())
                newTransY = getHeight() - mappedImageHeight;
            else 
                newTransY = startY;

            // Rebuilt from scratch, so any earlier horizontal translation is dropped in favour of
            // centring.
            matrix.reset();
            matrix.postScale(scale, scale);
            matrix.postTranslate( horizontalOverflow / 2, newTransY);
            return true;
        }
        
        if (horizontalOverflow < 0 && verticalOverflow >= 0)
        {
            // case III = image height is small enough but image width is large
            
            float newTransX = 0;
            if (startX > 0)
                newTransX = 0; // left edge is inside the view: align it with the left
            else if (endX < getWidth())
                newTransX = getWidth() - mappedImageWidth;
            else 
                newTransX = startX;
            
            matrix.reset();
            matrix.postScale(scale, scale);
            matrix.postTranslate(newTransX, verticalOverflow / 2);
            return true;
        }
        
        // case IV = image width is large enough to fill the screen horizontally
        //  AND image height is large enough to fill the screen vertically
        
        return clampTranslation();
    }
    
    /**
     * Only meaningful when the image covers the view on both axes. It shifts the image so no
     * background shows at any edge.
     */
    private boolean clampTranslation()
    {
        matrix.mapPoints(mappedPoints, originalPoints);
        float startX = mappedPoints[0];
        float endX = mappedPoints[2];
        float startY = mappedPoints[1];
        float endY = mappedPoints[3];        
        
        float transX = 0;
        float transY = 0;

        // make sure the image does not go out of bounds        
        if(startX > 0)
            transX = -startX;
        else if(endX < getWidth())
            transX = getWidth() - endX;
        
        if(startY > 0)
            transY = -startY;
        else if(endY < getHeight())
            transY = getHeight() - endY;
            
        matrix.postTranslate(transX, transY);
        return transX != 0 && transY != 0;
    }
    
    private float originalWidth()
    {
        return originalPoints[2] - originalPoints[0];
    }

    private float originalHeight()
    {
        return originalPoints[3] - originalPoints[1];
    }

    private float mappedWidth()
    {
        return mappedPoints[2] - mappedPoints[0];
    }

    private float mappedHeight()
    {
        return mappedPoints[3] - mappedPoints[1];
    }

    
    /**
     * Expects a laid-out view with non-zero size. The axis with the larger ratio fills the view;
     * the image is centred along the other axis.
     */
    public void fitToView()
    {
        float viewWidth  = getWidth();
        float viewHeight = getHeight();
        
        float ratioX = originalWidth() / viewWidth;
        float ratioY = originalHeight() / viewHeight;

        matrix.reset();
        
        // Image 2000x1000 in a 1000x1000 view: ratioX 2, ratioY 1, so scale 0.5, mapped height
        // 500, transY 250.
        float scale = ratioX > ratioY ? 1 / ratioX : 1 / ratioY;
        matrix.postScale(scale, scale);
        
        // Mapped size is needed for centring, so it is taken after scaling and before translating.
        matrix.mapPoints(mappedPoints, originalPoints);

        float transX = ratioX > ratioY ? 0 : 0.5f * (viewWidth - mappedWidth());
        float transY = ratioX > ratioY ? 0.5f * (viewHeight - mappedHeight()) : 0;
        
        
        matrix.postTranslate(transX, transY);
        
        AppGlobals.log(String.format("scale %f, translate %f, %f", scale, transX, transY));
        
        invalidate();
    }
    
    
    
    public ZoomableImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Drawing a recycled bitmap throws, so one is skipped.
        if(image != null && ! image.isRecycled())
            canvas.drawBitmap(image, matrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt)
    {
        if(image == null)
            return false;
        
        boolean changed = false;
        
        // The detector sees every event first, so ScaleListener can switch the mode to SCALING
        // before the checks below.
        scaleDetector.onTouchEvent(evt);
        
        // While scaling, every event is consumed until ACTION_UP.
        if(touchMode == TouchMode.SCALING)
        {
            if (evt.getAction() == MotionEvent.ACTION_UP)
                touchMode = TouchMode.NONE;
            
            invalidate();
            return true;
        }
            
        // if the scale detector is in progress we should not be processing any other events
        if(touchMode == TouchMode.SCALING)
            AppGlobals.log("unhandled touch event " + evt);

        // A single-finger down starts a drag and records the start point.
        if(evt.getAction() == MotionEvent.ACTION_DOWN && evt.getPointerCount() == 1)
        {
            touchMode = TouchMode.TRANSLATING;
            lastTouchPoint.set(Math.round(evt.getX()), Math.round(evt.getY()));
            return true;
        }

        if(touchMode == TouchMode.TRANSLATING && evt.getAction() == MotionEvent.ACTION_MOVE && evt.getPointerCount() == 1)
        {
            // The delta is measured from the previous move, not from the down point.
            float deltaX = evt.getX() - lastTouchPoint.x;
            float deltaY = evt.getY() - lastTouchPoint.y;
            matrix.postTranslate(deltaX, deltaY);
            lastTouchPoint.set(Math.round(evt.getX()), Math.round(evt.getY()));
            changed = true;
        }
        else if(touchMode == TouchMode.TRANSLATING && evt.getAction() == MotionEvent.ACTION_UP && evt.getPointerCount() == 1)
        {
            touchMode = TouchMode.NONE;
            fitToBounds();
            changed = true;
        }
        else
        {
            // Any other event, such as a second pointer, ends the drag and snaps the image back
            // into bounds.
            touchMode = TouchMode.NONE;
            fitToBounds();
            invalidate();
        }
        
        if(changed)
            invalidate();

        return changed;
    }

    /**
     * The image must be non-null. Its corners are recorded before fitToView uses them.
     */
    public void setImage(Bitmap image)
    {
        this.image = image;
        originalPoints[0] = 0;
        originalPoints[1] = 0;
        originalPoints[2] = this.image.getWidth();
        originalPoints[3] = this.image.getHeight();
        
        fitToView();
    }
}
