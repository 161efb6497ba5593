package com.galnovan.phototext.parametersactivity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.R;

/**
 * A labelled colour swatch. Clicking it opens a ColourPickerDialog, which writes the chosen colour
 * back into this view.
 */
public class ColourView extends LinearLayout {
    private int colour = Color.BLUE;
    private String label;
    
    public ColourView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        initView();
    }
    
    public ColourView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initView();
    }
    
    public ColourView(Context context) {
        super(context);
        
        initView();
    }
    
    /**
     * Inflates layout_colourview into this view, so colourBox and colourLabel become its children
     * and can be found with findViewById afterwards.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_colourview, this);
        
        // Set a click listener for the entire layout.
        AppGlobals.appContext = getContext();
        this.setOnClickListener(new ColourViewClickListener(this));
    }
    
    /*
     * When the user clicks on the ColourView, this should result in showing
     * a ColourPickerDialog. This method creates the dialog and displays it.
     */
    final void showColourPicker() {
        // The dialog starts at the current colour and gets this view so it can report the choice
        // back.
        Dialog dlg = new ColourPickerDialog(getContext(), colour, this);
        dlg.setTitle(label);
        dlg.show();
        
        // The colour picker dialog will update the colour of this control when
        // the colour has been changed.
    }
    
    public int getColour() {
        return colour;
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        // The swatch shows the default blue until setColour is called.
        findViewById(R.id.colourBox).setBackgroundColor(colour);
    }
    
    public void setColorByPicker(ColourPickerDialog pickerDlg) {
        setColour(pickerDlg.getColour());
    }
    
    /**
     * Updates both the stored colour and the swatch. The layout must already be inflated, because
     * colourBox is looked up here.
     */
    public void setColour(int newColor) {
        colour = newColor;
        findViewById(R.id.colourBox).setBackgroundColor(colour);
    }
    
    /**
     * The label also becomes the picker dialog's title.
     */
    public void setText(String labelText) {
        this.label = labelText;
        TextView textview = (TextView)findViewById(R.id.colourLabel);
        textview.setText(this.label);
    }
    
}
