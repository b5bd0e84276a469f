package com.neo.cars.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.backend.Backend;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs on 127.0.0.1 and the app points at it; the
 * helpers follow the screens the way the app starts them, from Splash.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("neocars.basepath", "http://127.0.0.1:" + backend.port() + "/");
        }
    }

    @Before
    public void resetState() {
        backend.reset();
        // A device creates the providers its manifest declares; Robolectric leaves that to tests.
        Robolectric.setupContentProvider(PicassoProvider.class);
        StaticClass.isLoginFalg = false;
        StaticClass.IsPaymentDone = false;
    }

    /** Runs the main looper until the condition holds; replies from the backend arrive meanwhile. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the app to start a screen, and brings that screen up from the intent it sent. */
    static <T extends Activity> T next(Class<T> screen) {
        final Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    /** Launches the app as its launcher does and follows Splash to the screen it routes to. */
    static <T extends Activity> T launch(Class<T> expected) {
        Robolectric.buildActivity(Splash.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(expected);
    }

    /** Logs in through the login screen with e-mail and password. */
    static <T extends Activity> T login(String email, String password, Class<T> expected) {
        LoginStepOneActivity login = launch(LoginStepOneActivity.class);
        waitFor("token", () -> !new SharedPrefUserDetails(login).getKEY_Access_Token().isEmpty());
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, password);
        click(login, R.id.btnLogin);
        return next(expected);
    }

    static SearchActivity loginUser() {
        return login("user@example.com", "secret1", SearchActivity.class);
    }

    static CompanyHomeProfileActivity loginCompany() {
        return login("company@example.com", "secret2", CompanyHomeProfileActivity.class);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Every text the screen shows, one per line. */
    static String texts(Activity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    static void waitForText(Activity a, String text) {
        waitFor("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> texts(a).contains(text));
    }

    static void assertToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
