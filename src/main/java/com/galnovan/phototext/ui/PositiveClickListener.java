/*
 * Positive button handler: runs the owner's positive action if one is set, then cancels the
 * owner's dialog.
 */
package com.galnovan.phototext.ui;

import android.view.View;

class PositiveClickListener implements View.OnClickListener
{
    final BinaryDecisionDialog owner;
    
    PositiveClickListener(BinaryDecisionDialog owner)
    {
        this.owner = owner;
    }
     
    @Override
    public void onClick(View v)
    {
        if(owner.positiveAction != null)
            owner.positiveAction.run();
        
        owner.dialog.cancel();
    }
}
