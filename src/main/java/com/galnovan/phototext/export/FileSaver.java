/*
 * Writes the app's results to files and the clipboard. Callers get a target from createPublicFile,
 * which names it from the current time inside a public external-storage folder, then pass it to
 * save, which picks PNG, plain-text or HTML output by OutputFormat and reads the content from
 * AppGlobals. HTML is built by HtmlBuilder and then written through saveText, and every writer
 * returns a success flag instead of throwing.
 */
package com.galnovan.phototext.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.parametersactivity.AsciifyParameters;
import com.galnovan.phototext.permission.PermissionHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.Calendar;

public class FileSaver {	
    public static File createPublicFile(String subfolder, String ext) {
        File f = null;
    	File dir = Environment.getExternalStoragePublicDirectory(subfolder);
        // The folder is created first so the returned File's parent exists for a later write; the
        // File itself is only a path and nothing is written here.
        if (!dir.exists()) dir.mkdirs();
        try {
			f = new File(dir, FileSaver.timestampedName(ext));
        } catch (NullPointerException ne) {}

        return f;
    }
    
    public static String timestampedName(String extensionWithDot) {
    	Calendar c = Calendar.getInstance();
    	// Calendar fields are joined with no separators or zero padding, and Calendar.MONTH counts
    	// from zero, so month index 0 followed by day 5 adds "05" to the name.
    	String filename = "PhotoText"
    	                    + c.get(Calendar.YEAR)
    	                    + c.get(Calendar.MONTH)
    	                    + c.get(Calendar.DAY_OF_MONTH)
    	                    + c.get(Calendar.HOUR_OF_DAY)
    	                    + c.get(Calendar.MINUTE)
    	                    + c.get(Calendar.SECOND)
    	                    + extensionWithDot;   	
    	return filename;
    }
    
    public static void copyToClipboard(Context context, String text) {
		int sdk = android.os.Build.VERSION.SDK_INT;
		// Before Honeycomb only the older android.text ClipboardManager exists, which takes plain
		// text directly; newer releases need a ClipData, labelled "Copied Text" here.
		if(sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
		    android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
		        context.getSystemService(Context.CLIPBOARD_SERVICE);
		    clipboard.setText(text);
		} else {
		    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) 
		        context.getSystemService(Context.CLIPBOARD_SERVICE);
		    android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
		    clipboard.setPrimaryClip(clip);
		}
    }
    
    /**
     * Every branch reports the outcome with a toast. NONE reaches the default branch. PNG saves
     * AppGlobals.resultImage.bitmap, and HTML takes its colours from stored preferences.
     */
    public static void save(OutputFormat of, File file, Context context) {
		switch (of) {
		case PNG_IMAGE:
			// AppGlobals.resultImage must be set before a PNG save, since its bitmap field is read
			// here.
			boolean success = saveBitmapPng(AppGlobals.resultImage.bitmap, context, file);
			if (success) AppGlobals.showToast("Saved as " + file.toString());
			else AppGlobals.showToast("Could not save image to local file :(");
			break;
		case PLAIN_TEXT:
			success = saveText(AppGlobals.asciiText, file);
			if (success) AppGlobals.showToast("Saved as " + file.toString());
			else AppGlobals.showToast("Could not save text to local file :(");
			break;
		case HTML:
			AsciifyParameters params = AsciifyParameters.fromPreferences(context);
			success = saveHtml(AppGlobals.asciiText, file, params);
			if (success) AppGlobals.showToast("Saved as " + file.toString());
			else AppGlobals.showToast("Could not save html to local file :(");
			break;
		default:
			AppGlobals.showToast("unhandled save format " + of.name());
			break;
		}
	}
    
	public static boolean saveBitmapPng(Bitmap bitmapImage, Context context, File file) {
		boolean success = false;		
		// Without write-storage permission nothing is attempted, the case is only logged, and
		// false is returned.
		if (!PermissionHelper.hasStoragePermission(context)) {
			AppGlobals.log("this action requires write permission");
		} else {
			try (FileOutputStream outputStream = new FileOutputStream(file)) {
				// PNG is lossless, so Android ignores the quality value of 100; success becomes
				// true only if no exception is thrown before it is set.
				bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				outputStream.flush();
				outputStream.close();
				success = true;
			} catch (Exception e) {
				AppGlobals.log("error writing to :" + file.toString());
				AppGlobals.log(e.getMessage());
			}
		}
		return success;
	}
	
	public static boolean saveText(String text, File file) {
		boolean success = true;
		// Opening the FileWriter creates or truncates the file before the text is read, so a
		// failure further down can leave an empty or partial file.
		try (BufferedWriter outputStream = new BufferedWriter(new FileWriter(file))) {
			// split drops trailing empty strings and each line is written with the platform
			// separator, so "ab\ncd\n\n" becomes "ab" and "cd", each followed by a separator. A
			// null text throws here and is caught below, returning false.
			String[] lines = text.split("\n");
			for (int i=0; i < lines.length; i++) {
				outputStream.write(String.format("%s%n", lines[i]));
			}
			outputStream.close();
		} catch (Exception e) {
			AppGlobals.log("error writing to : " + file.toString());
			AppGlobals.log(e.getMessage());
			success = false;
		}
		return success;
	}
	
	public static boolean saveHtml(String text, File file, AsciifyParameters params) {
		HtmlBuilder hb = new HtmlBuilder();
		String htmlText = hb.buildHtml(text, params.getTextColour(), params.getBackgroundColour());
		// Goes through saveText, so the HTML gets the same line splitting and the same
		// false-on-error result.
		return saveText(htmlText, file);
	}
}
