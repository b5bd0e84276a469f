/*
 * Shows one image full screen, loaded by Picasso from the URL in the "imgUrl" extra; with no URL
 * or an empty one the view stays blank. The toolbar's back area and the back key both mark the
 * exit as backward before finishing, and onPause hands the current direction to OnPauseSlider.
 */
package com.neo.cars.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.squareup.picasso.Picasso;

/**
 * Full-screen view of one image (profile picture or vehicle photo) from the "imgUrl" extra.
 */
public class ImageFullActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RelativeLayout rlBackLayout;
    private ImageView ivFullImage;
    /**
     * Direction of the next exit, passed to OnPauseSlider on every pause. It starts as forward and
     * is switched to backward only just before finish.
     */
    private int transitionflag = StaticClass.transitionflagNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full);

        new AnalyticsClass(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        ivFullImage = (ImageView) findViewById(R.id.ivFullImage);

        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });

        // A missing extra gives null, which TextUtils.isEmpty treats like an empty string, so
        // Picasso is never asked to load an empty path.
        String strImgUrl = getIntent().getStringExtra("imgUrl");
        if (!TextUtils.isEmpty(strImgUrl)) {
            try {
                Picasso.get().load(strImgUrl).into(ivFullImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        transitionflag = StaticClass.transitionflagBack;
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(this, transitionflag);
    }
}
