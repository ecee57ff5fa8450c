// Stand-in for othershe's NiceImageView (a rounded ImageView): a plain ImageView.
package com.othershe.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NiceImageView extends ImageView {

    /**
     * Rounding and border attributes in the layout are ignored, unlike the library.
     */
    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
