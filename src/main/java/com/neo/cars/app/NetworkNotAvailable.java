/*
 * Holds the user on a no-connection screen until connectivity returns. The refresh text asks
 * ConnectionDetector and finishes the activity only when it reports a connection; otherwise it
 * shows a toast.
 */
package com.neo.cars.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.ConnectionDetector;

public class NetworkNotAvailable extends AppCompatActivity {
	private TextView tv_refresh;
	private ConnectionDetector cd;
	private SharedPrefUserDetails prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_network_not_available);
		new AnalyticsClass(this);
		cd=new ConnectionDetector(this);
		prefs=new SharedPrefUserDetails(this);
		tv_refresh=(TextView)findViewById(R.id.tv_refresh);
		tv_refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When there is still no connection, the screen stays and only a short toast is
				// shown.
				if(cd.isConnectingToInternet())
				{
					finish();
				}
				else
				{
					Toast.makeText(NetworkNotAvailable.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Left empty, so back cannot dismiss the screen. A refresh tap while connected is the only way
	 * out.
	 */
	@Override
	public void onBackPressed() {
	}
}
