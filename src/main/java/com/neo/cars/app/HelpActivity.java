package com.neo.cars.app;

/**
 * Help page of an individual user: the CMS page "help".
 */
public class HelpActivity extends CmsPageActivity {

    static final String HELP_SLUG = "help";

    @Override
    protected String getSlug() {
        return HELP_SLUG;
    }
}
