/*
 * A Dialog whose window can be sized to a fraction of the screen after its content view has been
 * set.
 */
package com.galnovan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/*
 * a dialog that can resize after the layout is inflated
 */
public class ResizableDialog extends Dialog {
    Context context;

    public ResizableDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setSize(float widthFraction, float heightFraction) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // A fraction of 0 or less picks WRAP_CONTENT for height and MATCH_PARENT for width;
        // otherwise a fraction of 0.5 on a 1920-pixel-tall screen gives 960.
        int height = (heightFraction > 0) ? Math.round(metrics.heightPixels * heightFraction) : WindowManager.LayoutParams.WRAP_CONTENT;
        int width = (widthFraction > 0) ? Math.round(metrics.widthPixels * widthFraction) : WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setLayout(width, height);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
