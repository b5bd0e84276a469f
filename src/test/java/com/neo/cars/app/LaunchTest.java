package com.neo.cars.app;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 1: the launch routes by the stored login. */
public class LaunchTest extends AppTest {

    @Test
    public void nobodyLoggedInEndsOnLogin() {
        launch(LoginStepOneActivity.class);
    }

    @Test
    public void storedCompanyEndsOnCompanyHomeWithItsName() {
        loginCompany();
        CompanyHomeProfileActivity home = launch(CompanyHomeProfileActivity.class);
        waitForText(home, "Neo Travels");
    }
}
