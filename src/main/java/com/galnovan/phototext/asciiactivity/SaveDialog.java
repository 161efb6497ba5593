/*
 * Two-step save flow. showFormatDialog lets the user pick an OutputFormat through listeners that
 * receive this instance. saveAs then opens a file-name dialog, whose OK runs SaveRunnable to write
 * the file. The format field is the state shared between the two steps.
 */
package com.galnovan.phototext.asciiactivity;

import android.app.Activity;
import android.app.AlertDialog;

import com.galnovan.dialog.ResizableDialog;
import com.galnovan.dialog.SaveFileDialogFactory;
import com.galnovan.dialog.SaveNamedFileDialog;
import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.export.FileSaver;
import com.galnovan.phototext.export.OutputFormat;

/**
 * Save dialog for an ASCII image
 */
public class SaveDialog {
	
	final Activity activity;
	
	/**
	 * Selected format, PNG by default. Its code is the preselected index in the choice list, and
	 * SaveRunnable reads it at save time.
	 */
	OutputFormat format = OutputFormat.PNG_IMAGE;
	
	public SaveDialog(Activity activity) {
		this.activity = activity;
	}
		
	final void saveAs() {
		// The suggested file name is a timestamp, placed in the app's photo directory with the
		// format's extension.
		String fileName = FileSaver.timestampedName("");
		String saveDirectory = AppGlobals.getPhotoTextDir().toString();
		
		SaveNamedFileDialog fileDialog = 
			SaveFileDialogFactory.create(activity).					
				setTitle("Saving as").
					setDirectory(saveDirectory).
						setFileName(fileName).
							setExtension(format.getExtension());
		Runnable action = new SaveRunnable(this, fileDialog);
		fileDialog.setPositiveButton("OK", action);			
		ResizableDialog resizableDialog = fileDialog.build();
		resizableDialog.show();
		// The size is applied after show.
		resizableDialog.setSize(1.0f, 0.0f);
	}
	
	/**
	 * Make the user select the file format
	 */
	public void showFormatDialog() {			
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle("Save as");
		dialog.setSingleChoiceItems(OutputFormat.labels, format.getCode(), new FormatPickListener(this));
		dialog.setNegativeButton("Cancel", new FormatClearListener(this));
		dialog.setPositiveButton("OK", new FormatConfirmListener(this));				
		dialog.show();		
	}
}
