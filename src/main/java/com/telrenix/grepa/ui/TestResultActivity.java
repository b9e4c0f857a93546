/*
 * Shows the result of a 20-question test from the SCORE extra: the raw count, a percentage and a
 * coloured rating that blinks. blink toggles the rating every 500 ms by handing work between a
 * sleeping background thread and a Handler on the main thread until the screen finishes. The
 * buttons and the back key go to TestYourselfActivity or HomeActivity with
 * FLAG_ACTIVITY_CLEAR_TOP. The search key opens FindWordActivity.
 */
package com.telrenix.grepa.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.telrenix.grepa.GREPApplication;
import com.telrenix.grepa.R;
import com.telrenix.grepa.enums.AppFontFace;
import com.telrenix.grepa.util.AdViewClickListener;
import com.telrenix.grepa.util.ApplicationConstants;

import java.util.Random;

public class TestResultActivity extends Activity {

	protected TextView tv;

	protected TextView performance;

	protected TextView tv2;

	private Button newtest, home;

	private Typeface regular;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key opens FindWordActivity and is still passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			Intent intent = new Intent(this, FindWordActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_test_result);

		// Ad mob ad loading
		AdView ad = (AdView) findViewById(R.id.adView);
		ad.loadAd(new AdRequest());
		// Random background
		LinearLayout ad_lay = (LinearLayout) findViewById(R.id.adlay);
		Random random = new Random();
		int position = random.nextInt(ApplicationConstants.PlayStore.APP_IMAGES.length);
		ad_lay.setBackgroundResource(ApplicationConstants.PlayStore.APP_IMAGES[position]);
		ad_lay.setOnClickListener(new AdViewClickListener(this, position));

		// performance is assigned further down, but the first toggle runs on the main thread only
		// after this method returns, so it is set by then.
		blink();

		GREPApplication application = (GREPApplication) getApplication();
		regular = application.getApplicationFont(AppFontFace.REGULAR.value());

		newtest = (Button) findViewById(R.id.new_test);
		home = (Button) findViewById(R.id.home);

		newtest.setTypeface(regular);
		home.setTypeface(regular);

		// get data from previous Intent
		Bundle b = getIntent().getExtras();
		// A missing score reads as 0. The percentage uses integer division over a fixed 20
		// questions: 13 gives 1300 / 20 = 65%, and 7 gives 35%.
		int count = b.getInt(ApplicationConstants.IntentKeys.SCORE, 0);

		// score will be out of 100 percent

		int percent = (count * 100) / 20;

		String configuredscore = "You Answered: " + count + "/20";

		tv = (TextView) findViewById(R.id.scorevalue);
		tv.setText(configuredscore);

		tv2 = (TextView) findViewById(R.id.percentage);
		tv2.setText(String.valueOf(percent) + "%");

		performance = (TextView) findViewById(R.id.thank);

		// Bands are below 10 poor, 10 to 14 average, 15 to 18 good, and anything else excellent; a
		// score of 17 (85%) shows a blue "Good Performance!!".
		if (count < 10) {

			performance.setText("Poor Performance");
			performance.setTextColor(0xffff0000);// red

		} else if (count < 15 & count > 9) {

			performance.setText("Average Performance");
			performance.setTextColor(0xffffff00);// yellow

		} else if (count < 19 & count > 14) {

			performance.setText("Good Performance!!");
			performance.setTextColor(0xff0000ff);// blue

		} else {

			performance.setText("Excellent Performance!!");
			performance.setTextColor(0xff00ff00);// green

		}

	}

	/**
	 * Each cycle sleeps 500 ms on a new thread, then toggles visibility on the main thread and
	 * starts the next cycle, so the text shows once per second. The cycles end once the screen is
	 * finishing.
	 */
	private void blink() {
		// Created on the main thread both in onCreate and in each repeat, so the posted toggles
		// touch the views on that thread.
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			public void run() {
				int timeToBlink = 500; // in ms
				try {
					Thread.sleep(timeToBlink);
				} catch (Exception e) {
				}
				handler.post(new Runnable() {
					public void run() {
						if (isFinishing()) {
							return;
						}
						if (performance.getVisibility() == View.VISIBLE) {
							performance.setVisibility(View.INVISIBLE);
						} else {
							performance.setVisibility(View.VISIBLE);
						}
						blink();
					}
				});
			}
		}).start();
	}

	public void newTest(View view) {
		Intent intent = new Intent(this, TestYourselfActivity.class);
		// If a TestYourselfActivity is already in the task, CLEAR_TOP closes the screens above it,
		// this one included.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void goHome(View view) {

		Intent intent = new Intent(this, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// finish also ends this screen when no HomeActivity was in the task to clear back to.
		finish();
	}

	@Override
	public void onBackPressed() {
		// The default handling finishes this screen first; TestYourselfActivity is then started
		// with CLEAR_TOP, like the new-test button.
		super.onBackPressed();
		Intent intent = new Intent(this, TestYourselfActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
