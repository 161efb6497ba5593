/*
 * A circular drag target with an integer centre that setters position and draw() paints.
 * handleTouch records whether a drag on it is under way, so the owner knows which events belong to
 * this handle.
 */
package com.galnovan.phototext.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;

public class CropHandle
{
    /**
     * Static, so this one value sets the size of every handle and the minimum gap the crop
     * selector keeps between opposite handles.
     */
    public static float radius = 50;

    private Point center = new Point();

    boolean dragging = false;

    public int getX()
    {
        return center.x;
    }

    public CropHandle setX(float x)
    {
        center.set((int)x, center.y);
        return this;
    }

    public void draw(Canvas c, Paint paint)
    {
        c.drawCircle(center.x, center.y, radius, paint);
    }

    /**
     * A drag starts only on ACTION_DOWN within the radius. After that every event is claimed until
     * ACTION_UP or ACTION_CANCEL, and that event also returns true.
     */
    public boolean handleTouch(MotionEvent evt)
    {
        boolean handled = true;

        float dx = evt.getX() - center.x;
        float dy = evt.getY() - center.y;

        // The boundary counts as inside: a centre at (100,100) and a touch at (130,140) are
        // exactly 50 apart.
        boolean insideCircle = Math.sqrt(dx * dx + dy * dy) <= radius;

        boolean touchDown = evt.getAction() == MotionEvent.ACTION_DOWN;
        boolean touchUp = evt.getAction() == MotionEvent.ACTION_UP || evt.getAction() == MotionEvent.ACTION_CANCEL;

        if(dragging && touchUp)
            dragging = false;
        else if(! dragging && touchDown && insideCircle)
            dragging = true;
        else if(! dragging)
            handled = false;

        return handled;

    }

    public int getY()
    {
        return center.y;
    }

    public CropHandle setY(float y)
    {
        center.set(center.x, (int)y);
        return this;
    }
}
