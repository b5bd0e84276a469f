/*
 * Edit text whose three constructors each finish with init, so TitilliumWeb Regular loaded from
 * the app's assets replaces any typeface set by the XML attributes.
 */
package com.neo.cars.app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditTextTitilliumWebRegular extends AppCompatEditText {
    public CustomEditTextTitilliumWebRegular(Context context) {
        super(context);
        init();
    }

    public CustomEditTextTitilliumWebRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomEditTextTitilliumWebRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only runs on a device, not in the layout editor preview; each call reads the asset again,
     * and style NORMAL keeps the font's own weight without synthetic bold.
     */
    public void init(){
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/TitilliumWeb-Regular.ttf");
            setTypeface(tf, Typeface.NORMAL);
        }
    }
}
