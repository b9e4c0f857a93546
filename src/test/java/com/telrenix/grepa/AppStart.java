/*
 * Walks through the app's first screens in Robolectric and prints each screen's class and title as
 * it opens. open() builds and starts whatever activity an intent names, then runs pending
 * main-thread work. start() feeds it the launch intent and then each intent the app starts in
 * turn.
 */
package com.telrenix.grepa;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (mvn -q test -Dtest=AppStart): starts the app in Robolectric from
 * the manifest's MAIN/LAUNCHER activity, follows the screens it opens, agrees to the license and
 * prints each screen it reaches. It is not part of the test suite.
 */
public class AppStart extends AppTestCase {

	private static Activity open(Intent intent) throws Exception {
		// The class is loaded from the name in the intent's component, so the intent must name its
		// component explicitly.
		Class<? extends Activity> clazz = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(clazz, intent).setup().get();
		idle();
		System.out.println("Showing " + clazz.getSimpleName() + " (" + activity.getTitle() + ")");
		return activity;
	}

	@Test
	public void start() throws Exception {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		open(launcher);
		// By this point the splash's task is expected to have started the license screen; tapping
		// its agree view leads on to the next screen.
		Activity license = open(nextStarted());
		TextView agree = (TextView) license.findViewById(R.id.agree);
		System.out.println("Tapping " + agree.getText());
		agree.performClick();
		open(nextStarted());
	}
}
