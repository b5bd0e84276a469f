/*
 * Button whose constructors each call init after super, so a TitilliumWeb SemiBold face read from
 * the app's assets replaces any typeface the XML attributes set.
 */
package com.neo.cars.app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CustomButtonTitilliumSemibold extends AppCompatButton {
    public CustomButtonTitilliumSemibold(Context context) {
        super(context);
        init();
    }

    public CustomButtonTitilliumSemibold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomButtonTitilliumSemibold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Public, so calling it again reads the asset into a new Typeface; it is skipped in the layout
     * editor preview, and style NORMAL adds no synthetic bold or italic.
     */
    public void init(){
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/TitilliumWeb-SemiBold.ttf");
            setTypeface(tf, Typeface.NORMAL);
        }
    }
}
