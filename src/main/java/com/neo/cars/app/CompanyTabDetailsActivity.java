/*
 * Base of the company vehicle and driver detail screens. onCreate reads the id extra named by
 * idKey into strId, then builds a two-tab pager whose first tab title and adapter come from
 * subclass overrides. Subclasses call super.onCreate first and can then use strId and the shared
 * layout. transitionflag is protected so subclasses can set it before opening another screen, and
 * it is passed to OnPauseSlider on every pause.
 */
package com.neo.cars.app;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

/**
 * One company vehicle or driver, opened with its id extra: tab 0 the details, tab 1 the
 * availability calendar. Subclasses give the extra key, the titles and the pager.
 */
public abstract class CompanyTabDetailsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private RelativeLayout rlBackLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Set before Initialize, so newPager already sees it. It is "" without extras, and null if
     * extras exist but lack the key.
     */
    protected String strId = "";
    protected int transitionflag = StaticClass.transitionflagNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_tab_pager);
        new AnalyticsClass(this);

        if (getIntent().getExtras() != null) {
            strId = getIntent().getStringExtra(idKey());
        }
        Initialize();
        Listener();
    }

    private void Initialize() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        // Both titles come from subclass hooks called while onCreate runs, so they must not depend
        // on subclass state that is set after super.onCreate.
        tv_toolbar_title.setText(getResources().getString(titleRes()));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(infoTabRes())));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.cs_tab_availability)));
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // newPager receives the tab count, which is always 2 here: the info tab and the
        // availability tab.
        viewPager.setAdapter(newPager(tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    private void Listener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
    }

    /** The intent extra (and pager argument) holding the vehicle or driver id. */
    protected abstract String idKey();

    /**
     * String resource of the toolbar title.
     */
    protected abstract int titleRes();

    /**
     * String resource of the first tab; the second tab is always availability.
     */
    protected abstract int infoTabRes();

    /**
     * Builds the adapter for the given number of tabs. It is called once, from Initialize, after
     * strId has been read.
     */
    protected abstract PagerAdapter newPager(int tabCount);

    @Override
    protected void onResume() {
        super.onResume();
        // A set isLoginFalg closes the screen on resume, marked as a back exit.
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        transitionflag = StaticClass.transitionflagBack;
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(this, transitionflag);
    }
}
