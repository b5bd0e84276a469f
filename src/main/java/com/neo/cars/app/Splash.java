/*
 * Launch screen that prepares app state and then routes the user after a fixed delay. onCreate
 * saves Explore as the bottom menu selection and starts the token request and the local data
 * insert. Each onResume queues, through splashHandler, a delayed check of the saved login status
 * and user type, which opens the search screen, the company home screen or the login step one
 * screen. onPause drops that queued check, and with no network onResume drops it at once and opens
 * the no-network screen. Location permission results arrive in onRequestPermissionsResult, which
 * records grants in two flags.
 */
package com.neo.cars.app;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.ImageUtils;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.GetApiAccessToken_Webservice;
import com.neo.cars.app.db.DataInsert;

public class Splash extends RootActivity {

    //Time duration to wait
    private final int SPLASH_DURATION = 3000;
    /**
     * Shared by three methods: Next posts the delayed navigation to it, while onPause and the
     * offline branch of onResume drop every pending post with removeCallbacksAndMessages(null).
     */
    private final Handler splashHandler = new Handler();
    private int transitionflag = StaticClass.transitionflagNext;
    /**
     * Both flags start false and are set true only in onRequestPermissionsResult. Nothing in this
     * class sets them back to false, so a grant stays recorded for the activity's lifetime.
     */
    boolean isLocationPermissionAllowed = false;
    boolean isContactPermissionAllowed = false;
    private String TAG = Splash.class.getSimpleName();
    private ConnectionDetector cd;
    private TextView tvgetstartedText;
    private Context context;

    //SharedPreferencess
    private SharedPrefUserDetails sharedPref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //local initilization
        context = this;
        new AnalyticsClass(Splash.this);
        cd = new ConnectionDetector(Splash.this);
        sharedPref = new SharedPrefUserDetails(Splash.this);
        // Runs on every launch, so the saved bottom menu selection is Explore whatever the
        // previous session stored.
        sharedPref.putBottomView(StaticClass.Menu_Explore);
        //Id initializations
        tvgetstartedText = (TextView) findViewById(R.id.tvgetstartedText);
        // Every call to the server carries this token.
        new GetApiAccessToken_Webservice().GetApiAccessToken(Splash.this);
        // The local nationality table is seeded on every launch.
        new DataInsert().isDataInsert(Splash.this);
    }

    /*
     *
     * After waiting time duration call next method
     *
     */
    private void Next() {
        // The Handler is bound to the main thread, where this activity is created. That lets run
        // start activities; it fires SPLASH_DURATION, 3000 ms, later.
        splashHandler.postDelayed(new Runnable() {
            public void run() {

                // Both values are read when the runnable fires, not when it is posted, so anything
                // saved during the 3000 ms wait decides the route.
                boolean isLoginflag = sharedPref.getLoginStatus();
                String strUerType = sharedPref.getUserType();

                // Logged in with type U opens SearchActivity and type C opens
                // CompanyHomeProfileActivity; equalsIgnoreCase lets lower-case u and c match too.
                // A logged-in user of any other type starts nothing, and the splash stays open.
                // Each branch that navigates calls finish, so Back from the next screen does not
                // return here.
                if (isLoginflag) {
                    if (strUerType.equalsIgnoreCase("U")) {
                        Intent Intent = new Intent(Splash.this, SearchActivity.class);
                        startActivity(Intent);
                        finish();
                    } else if (strUerType.equalsIgnoreCase("C")) {
                        Intent Intent = new Intent(Splash.this, CompanyHomeProfileActivity.class);
                        startActivity(Intent);
                        finish();
                    }
                } else {
                    Intent Intent = new Intent(Splash.this, LoginStepOneActivity.class);
                    startActivity(Intent);
                    finish();
                }
            }
        }, SPLASH_DURATION);
    }

    //App is in pause(Minimize state)
    @Override
    public void onPause() {
        super.onPause();
        // Without this, the 3000 ms post could fire while the app is in the background; onResume
        // queues a fresh one with the full delay when the screen returns.
        splashHandler.removeCallbacksAndMessages(null);
        new OnPauseSlider(Splash.this, StaticClass.transitionflagNext);//Click event animation
    }

    //App is in onResume state
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onResume() {
        super.onResume();

        // Scheduling happens on every resume; onPause removes any pending navigation, so only one
        // delayed navigation is queued at a time.
        Next();

        // A set login flag closes the splash right after Next queued its post; finishing a resumed
        // activity runs onPause, which removes that post.
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
        //If network connection is not available then display the message and don't perform any activity further activity.
        if (!cd.isConnectingToInternet()) {
            // Drops the post Next queued a moment earlier, so no navigation fires 3000 ms later
            // over the no-network screen. The splash itself is not finished, so coming back to it
            // runs onResume again and queues a new check.
            splashHandler.removeCallbacksAndMessages(null);
            startActivity(new Intent(Splash.this, NetworkNotAvailable.class));
        }
        ImageUtils.deleteImageGallery();
    }

    /*
     *
     * Alert Dialog to intent the user to location enable
     *
     */
    private void locationAlert() {

        // Back and outside taps cannot dismiss the dialog. It closes only through Settings, which
        // opens the system location source settings with request code 111, or through Cancel,
        // which does nothing more.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Enable Location");
        builder.setCancelable(false);
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 111);

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    /*
     *
     * Check the location permission of marshmallow
     * and request it if it is not granted
     */

    public final static int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private boolean checkLocationPermission = false;

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void marshmallowGPSPremissionCheck() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The request runs only when neither coarse nor fine location is granted; holding
            // either one skips it. If a rationale should be shown, the settings dialog appears and
            // the request below still runs straight after, because show returns without waiting
            // for a button.
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    new AlertDialog.Builder(this)
                            .setTitle("Permissions Required")
                            .setMessage("You have forcefully denied some of the required permissions " +
                                    "for this action. Please open settings, go to permissions and allow them.")
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                }
                // Request code 1 is the code onRequestPermissionsResult treats as location. Coarse
                // location is listed first, so grantResults[0] there is the coarse answer.
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        // Every result goes through both checks, so one callback can log twice. For example, code
        // 1 granted sets the location flag, then fails the code 2 test and also logs Permission
        // denied. An empty grantResults takes both else branches.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            isLocationPermissionAllowed = true;
            Log.d(TAG, "LocationPermissionAllowed");
        } else {
            Log.d(TAG, "Permission denied");
        }
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            isContactPermissionAllowed = true;
            Log.d(TAG, "ContactPermissionAllowed");
        } else {
            Log.d(TAG, "Permission denied");
        }
        // Since neither flag is reset, the two grants may come from separate callbacks.
        if (isLocationPermissionAllowed == true && isContactPermissionAllowed == true) {
            Log.d(TAG, "LocationContactAllowed");
        }
    }

}
