package com.neo.cars.app;

/**
 * One notification of the company's inbox; same screen as InboxDetails.
 */
public class CompanyInboxDetails extends InboxDetails {
}
