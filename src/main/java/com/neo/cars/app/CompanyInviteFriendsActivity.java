package com.neo.cars.app;

/**
 * Invite screen of a company; same screen as InviteFriendsActivity.
 */
public class CompanyInviteFriendsActivity extends InviteFriendsActivity {
}
