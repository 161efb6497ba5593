/*
 * OK action of the file-name dialog. It reads the chosen file and saves it in the format held by
 * the SaveDialog when OK is pressed, using the application context.
 */
package com.galnovan.phototext.asciiactivity;

import java.io.File;

import com.galnovan.dialog.SaveNamedFileDialog;
import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.export.FileSaver;

class SaveRunnable implements Runnable {
	
	final SaveDialog dialog;
	
	final SaveNamedFileDialog saveDialog;
	
	SaveRunnable(SaveDialog dialog, SaveNamedFileDialog saveDialog) {
		this.dialog = dialog;
		this.saveDialog = saveDialog;
	}
	
	@Override
	public void run() {
		File f = saveDialog.getFile();
		AppGlobals.log("save path " + f);
		FileSaver.save(dialog.format, f, dialog.activity.getApplicationContext());
	}
}
