/*
 * Shows the license agreement with two buttons styled in the application's light font. agree and
 * notAgree take a View so they can serve as click handlers. Agreeing saves a counter value and
 * opens the home screen. Declining sends the user to the launcher and finishes this activity.
 */
package com.telrenix.grepa.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.telrenix.grepa.GREPApplication;
import com.telrenix.grepa.R;
import com.telrenix.grepa.enums.AppFontFace;
import com.telrenix.grepa.util.ApplicationConstants;

public class LicenseActivity extends Activity  {

	private Button notAgree, agree;
	private Typeface light;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_license);

		setTitle(getResources().getString(R.string.license_agreement));

		agree = (Button) findViewById(R.id.agree);
		notAgree = (Button) findViewById(R.id.notagree);
		GREPApplication application = (GREPApplication) getApplication();
		light = application.getApplicationFont(AppFontFace.LIGHT.value());
		agree.setTypeface(light);
		notAgree.setTypeface(light);

	}

	/**
	 * Stores 1 under PreferenceKeys.COUNTER, not under the KEY_COUNTER launch count that
	 * HomeActivity uses. It then starts HomeActivity without finishing this screen.
	 */
	public void agree(View view) {
		
		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		app_preferences.edit().putInt(ApplicationConstants.PreferenceKeys.COUNTER,1).commit();
		Intent intent = new Intent(this,HomeActivity.class);
		startActivity(intent);
		
		
	}

	public void notAgree(View view) {

		// FLAG_ACTIVITY_NEW_TASK launches the launcher home as its own task. finish() then removes
		// this screen so it is not shown again on return.
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);

		finish();
	}
	

}
