/*
 * Shows the splash layout and hands control to DatabaseMgmtTask; this activity never navigates by
 * itself.
 */
package com.telrenix.grepa.ui;

import android.app.Activity;
import android.os.Bundle;

import com.telrenix.grepa.R;
import com.telrenix.grepa.task.DatabaseMgmtTask;

/**
 * Launcher screen. It shows the splash while DatabaseMgmtTask loads the words, and that task opens
 * the license or the home screen.
 */
public class SplashActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// The task starts only after setContentView, so the splash is already in place while the
		// task works; every onCreate starts a new task.
		new DatabaseMgmtTask(this).execute();
	}
}
