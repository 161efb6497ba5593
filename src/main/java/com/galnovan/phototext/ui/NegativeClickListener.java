/*
 * Negative button handler: runs the owner's negative action if one is set, then cancels the
 * owner's dialog.
 */
package com.galnovan.phototext.ui;

import android.view.View;

class NegativeClickListener implements View.OnClickListener
{
    final BinaryDecisionDialog owner;
    NegativeClickListener(BinaryDecisionDialog owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v)
    {
        if(owner.negativeAction != null)
            owner.negativeAction.run();
        
        owner.dialog.cancel();
    }
    
}
