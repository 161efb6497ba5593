/*
 * Wraps an Android Dialog that shows a message and two labelled buttons. It is set up through
 * chained setters and finished with build(), which attaches the click listeners and returns the
 * Dialog for the caller to show. Each listener runs its stored Runnable, if any, and then cancels
 * the dialog.
 */
package com.galnovan.phototext.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.galnovan.phototext.R;

public class BinaryDecisionDialog
{
    /**
     * Package-private so the click listeners can read the dialog and the actions directly.
     */
    Dialog dialog;
    Context context;
    Runnable positiveAction;
    Runnable negativeAction;
    
    public BinaryDecisionDialog(Context context)
    {
        this.context = context;
        this.dialog = new Dialog(this.context);        
        this.dialog.setContentView(R.layout.layout_binary_decision_dialog);
    }
    
    public Dialog build()
    {
        // Listeners read the action when the button is clicked, so an action set after build()
        // still takes effect.
        dialog.findViewById(R.id.positiveButton).setOnClickListener(new PositiveClickListener(this));
        dialog.findViewById(R.id.negativeButton).setOnClickListener(new NegativeClickListener(this));
        return dialog;
    }
    
    public BinaryDecisionDialog setMessage(String message)
    {
        ((TextView)dialog.findViewById(R.id.textView)).setText(message);
        return this;
    }
    
    public BinaryDecisionDialog setPositiveButton(String label, Runnable action)
    {
        ((Button)dialog.findViewById(R.id.positiveButton)).setText(label);
        positiveAction = action;        
        return this;
    }
    
    public BinaryDecisionDialog setNegativeButton(String label, Runnable action)
    {
        ((Button)dialog.findViewById(R.id.negativeButton)).setText(label);
        negativeAction = action;
        return this;
    }
    
}
