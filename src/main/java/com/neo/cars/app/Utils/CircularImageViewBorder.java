/*
 * Draws its drawable, stretched to the view's full size, into an offscreen bitmap, then paints
 * that bitmap through a shader as a circle centred in the view. The circle's diameter is the
 * shorter side, and the area outside it stays empty. The view's scale type plays no part in this
 * path, and a new bitmap is made on every draw.
 */
package com.neo.cars.app.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that draws its image cut to a circle.
 */
public class CircularImageViewBorder extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularImageViewBorder(Context context) {
        super(context);
    }

    public CircularImageViewBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageViewBorder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn when there is no image, or before layout gives a size; createBitmap
        // would throw on a zero size.
        if (drawable == null || width == 0 || height == 0) {
            return;
        }

        // draw the image at view size into a bitmap, then paint that bitmap as a circle
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        // Puts back the drawable's earlier bounds so that other code using it keeps its layout.
        drawable.setBounds(bounds);

        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For a 200 by 100 view, the circle is centred at (100, 50) with radius 50.
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
    }
}
