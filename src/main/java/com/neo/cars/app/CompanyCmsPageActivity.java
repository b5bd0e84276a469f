package com.neo.cars.app;

/**
 * CMS page opened from the company settings (terms and conditions); same screen as
 * CmsPageActivity.
 */
public class CompanyCmsPageActivity extends CmsPageActivity {
}
