/*
 * Two tests check which screen the app opens on for a given stored login. With nobody logged in,
 * the login screen comes up with its font applied. With a stored company login, the company home
 * shows the company's name.
 */
package com.neo.cars.app;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import static org.junit.Assert.assertEquals;

/** The launch routes by the stored login. */
public class LaunchTest extends AppTest {

    @Test
    public void nobodyLoggedInEndsOnLogin() {
        LoginStepOneActivity login = launch(LoginStepOneActivity.class);
        TextView forgot = login.findViewById(R.id.tvForgotPassword);
        // Robolectric's legacy typeface shadow records the asset path the font was loaded from, so
        // the family name is compared as that path.
        ShadowLegacyTypeface font = Shadow.extract(forgot.getTypeface());
        assertEquals("fonts/TitilliumWeb-Regular.ttf", font.getFontDescription().getFamilyName());
    }

    @Test
    public void storedCompanyEndsOnCompanyHomeWithItsName() {
        loginCompany();
        CompanyHomeProfileActivity home = launch(CompanyHomeProfileActivity.class);
        waitForText(home, "Neo Travels");
    }
}
