/*
 * Renders the colour modes. The source is scaled so that each pixel becomes one text cell. Each
 * cell then gets the next character from a CharCycler, drawn in that pixel's colour onto a
 * background-filled bitmap. Allocation failures set the out-of-memory state and return early, and
 * the row loop checks for abort and updates the progress message after each row.
 */
package com.galnovan.phototext.asciiactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.imaging.BitmapUtils;
import com.galnovan.phototext.imaging.charset.CharCycler;
import com.galnovan.phototext.imaging.charset.ColourAlgorithm;
import com.galnovan.phototext.parametersactivity.AsciifyParameters;

public class BitmapAsciiTask extends AsciiTask {
		
	public BitmapAsciiTask(Context context, AsciiResultListener listener, AsciifyParameters parameters) {
		super(context, listener, parameters);
	}
	
	/*
	 * Create a bitmap of ASCII text!
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return renderBitmap((String[]) params);
	}
	
	/*
	 * Create a bitmap of ASCII text!
	 */
	protected Void renderBitmap(String... param) {
		// Cell width is the monospace width of one character, and cell height is the font size.
		// Their ratio goes to BitmapUtils.scale with the requested width.
		Rect cellRect = TextMetrics.measureCellSize(parameters.getFontSize());
		float cellWidth = cellRect.width();
		float cellHeight = cellRect.height();
		float cellRatio = cellWidth / cellHeight;
		
		Bitmap asciiSource = null;
		asciiBitmap = null;
		// Placeholder so that deliverResult's non-null text check passes, since this mode builds
		// no text string; this value also becomes AppGlobals.asciiText.
		asciiText = "NON-NULL TEXT";
		Rect gridRect = null;
		
	    try {
	    	int asciiWidth = parameters.getWidth();	    	
	    	asciiSource = BitmapUtils.scale(AppGlobals.clippedBitmap, asciiWidth, cellRatio);
	    	gridRect = TextMetrics.measureGridRect(asciiSource.getWidth(), asciiSource.getHeight(), parameters.getFontSize());	    	
	    	asciiBitmap = Bitmap.createBitmap(gridRect.width(), gridRect.height(), Bitmap.Config.ARGB_8888);
	    } catch (OutOfMemoryError e) {
	    	if (asciiSource != null) {
	    		asciiSource.recycle();
	    	}
	    	if (asciiBitmap != null) {
	    		asciiBitmap.recycle();
	    	}
	    	asciiBitmap = null;
	    	asciiText = null;
	    	outOfMemory = true;
	    	error = e;
	    	// the grid size is only known when scaling the source succeeded
	    	if (gridRect != null) {
	    		AppGlobals.log("out of memory detected, size " + gridRect.width() + ", " + gridRect.height());
	    	}
	    	return null;
	    }
	    AppGlobals.log("starting colorifying " + asciiBitmap);
	    Canvas canvas = new Canvas(asciiBitmap);
		Paint pt = new Paint();
		pt.setColor(parameters.getBackgroundColourInColourMode());
		canvas.drawRect(canvas.getClipBounds(), pt);
			    
		int rows = asciiSource.getHeight(); 
	    int cols = asciiSource.getWidth();
	    int fontSize = parameters.getFontSize();
	    Paint paint = new Paint();
	    paint.setARGB(255, 0, 0, 0);
	    paint.setTextAlign(Paint.Align.CENTER);
	    paint.setTextSize(fontSize);	    
	    
	    boolean randomOrder = parameters.getAlgorithm() == ColourAlgorithm.MULTI_COLOUR_FAKE;
	    CharCycler charCycler = new CharCycler(
	    		randomOrder, 
	    		parameters.getAsciiPalette());
	    for (int y = 0; y < rows; y++) {
	    	// The baseline sits at the bottom of row y: with cellHeight 12, row 0 draws at 12 and
	    	// row 2 at 36. Text is centre-aligned, so x equals the column times cellWidth.
	    	int yoffset = Math.round(y * cellHeight + cellHeight);
	    	for (int x = 0; x < cols; x++) {
	    		int color = asciiSource.getPixel(x, y);
	    		paint.setColor(color);
	    		String ch = charCycler.next();
	    		int xoffset = Math.round(x * cellWidth);
	    		canvas.drawText(ch, xoffset, yoffset, paint);
	    	}
	    	// Abort is checked once per row. The partly drawn bitmap is kept, and deliverResult
	    	// reports the abort.
	    	if (this.isAborted()) {
	    		break;
	    	}
	    	String template = "Progress %d/%d";
	    	// Reports the index of the completed row; for example, "Progress 0/50" after the first
	    	// of 50 rows.
	    	progressMessage = String.format(template, y, rows);
	    }

	    progressMessage = "Almost there";
		finished = true;
		return null;
	}
}
