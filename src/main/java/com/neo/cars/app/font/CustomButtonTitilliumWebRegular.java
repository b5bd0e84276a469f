/*
 * Button that, like the SemiBold variant, runs init after every super constructor so TitilliumWeb
 * Regular from the assets overrides any typeface coming from XML.
 */
package com.neo.cars.app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CustomButtonTitilliumWebRegular extends AppCompatButton {
    public CustomButtonTitilliumWebRegular(Context context) {
        super(context);
        init();
    }

    public CustomButtonTitilliumWebRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomButtonTitilliumWebRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Skipped in the layout editor preview; outside it each call creates a fresh Typeface from the
     * asset file, and style NORMAL leaves the face unslanted and unemboldened.
     */
    public void init(){
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/TitilliumWeb-Regular.ttf");
            setTypeface(tf, Typeface.NORMAL);
        }
    }
}
