package com.neo.cars.app;

/**
 * Help page of a company: the same CMS page as HelpActivity.
 */
public class CompanyHelpActivity extends HelpActivity {
}
