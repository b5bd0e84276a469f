/*
 * Text view that loads TitilliumWeb Regular from the app's assets in init, which every constructor
 * calls after super, replacing any typeface given by XML attributes.
 */
package com.neo.cars.app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextviewTitilliumWebRegular extends AppCompatTextView {

    public CustomTextviewTitilliumWebRegular(Context context) {
        super(context);
        init();
    }

    public CustomTextviewTitilliumWebRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextviewTitilliumWebRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        // check to make sure this code doesn't run in Android Studio
        if (!isInEditMode()) {
            // A new Typeface is read from the asset on each construction or extra init call; style
            // NORMAL means no synthetic bold or italic is layered on top.
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/TitilliumWeb-Regular.ttf");
            setTypeface(tf, Typeface.NORMAL);
        }
    }
}
