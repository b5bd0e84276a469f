/*
 * Shows one CMS page picked by a slug string from the intent. The slug sets the toolbar title
 * right away and is sent to CmsPage_Webservice, whose reply arrives through Slug and is rendered
 * as HTML in the content view. transitionflag is set to Back before each finish() and before the
 * network-error screen opens, and onPause hands it to OnPauseSlider.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Interface.Slug_Interface;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.CmsPage_Webservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

/**
 * Shows a CMS page (terms, privacy policy, help) loaded by CmsPage_Webservice for the slug in
 * the "cms" extra; the page text comes back through Slug_Interface.
 */
public class CmsPageActivity extends AppCompatActivity implements Slug_Interface {

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title, tvCmsContent;
    private RelativeLayout rlBackLayout;
    private int transitionflag = StaticClass.transitionflagNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms_page);

        new AnalyticsClass(this);
        // The slug is read first because both the title and the request depend on it.
        String strSlug = getSlug();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getPageTitle(strSlug));
        tvCmsContent = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvCmsContent);
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });

        if (NetWorkStatus.isNetworkAvailable(this)) {
            new CmsPage_Webservice().cmsPageWebservice(this, strSlug);
        } else {
            // The flag is set to Back before the network-error screen opens, so the pause that
            // follows uses the Back value.
            transitionflag = StaticClass.transitionflagBack;
            startActivity(new Intent(this, NetworkNotAvailable.class));
        }
    }

    /**
     * Protected, so a subclass can return another slug without changing onCreate.
     */
    protected String getSlug() {
        return getIntent().getStringExtra("cms");
    }

    private String getPageTitle(String strSlug) {
        // Example: a null or unknown slug matches neither constant and gets the help title.
        if (StaticClass.TermsCondition.equals(strSlug)) {
            return getResources().getString(R.string.acc_terms_conditions);
        } else if (StaticClass.PrivacyPolicy.equals(strSlug)) {
            return getResources().getString(R.string.acc_privacy_policy);
        }
        return getResources().getString(R.string.acc_help);
    }

    // The page body, as HTML.
    @Override
    public void Slug(String message) {
        // This two-argument Html.fromHtml form exists from Android API level 24 on.
        tvCmsContent.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the shared login flag is set the page closes on return, with the Back transition.
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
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
