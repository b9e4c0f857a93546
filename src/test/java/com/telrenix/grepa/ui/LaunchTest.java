/*
 * Tests the first start and the license choice. launch() finds the manifest's launcher activity
 * through the package manager, builds it with the launcher intent and idles so its startup task
 * finishes. On the first start the words are loaded into the database and the license opens;
 * agreeing stores COUNTER and routes later starts to home. Not agreeing leaves for the device home
 * and stores nothing.
 */
package com.telrenix.grepa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telrenix.grepa.AppTestCase;
import com.telrenix.grepa.vo.WordDefinition;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTestCase {

	/** Starts the activity that the manifest names as MAIN/LAUNCHER and lets its task finish. */
	static Activity launch() throws Exception {
		// Resolving the launcher intent keeps the test independent of which activity class the
		// manifest declares.
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Class<? extends Activity> clazz = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(clazz, launcher).setup().get();
		idle();
		return activity;
	}

	@Test
	public void firstStartFillsTheDatabaseAndOpensTheLicense() throws Exception {
		launch();

		// With nothing stored yet, the first start ends on the license screen.
		assertOpens(LicenseActivity.class);
		WordDefinition[] words = app().getWords();
		assertEquals(26, words.length);
		assertEquals("abate", words[0].getWord());
		assertEquals("diminish", words[0].getSynonyms()[0]);
		// Five of the 26 loaded words carry RARE_WORD 1.
		assertEquals(5, queryNumber("SELECT COUNT(*) FROM WORDS WHERE RARE_WORD = ?", "1"));
	}

	@Test
	public void agreeStoresCounterOpensHomeAndLaterStartsGoHome() throws Exception {
		LicenseActivity license = Robolectric.buildActivity(LicenseActivity.class).setup().get();
		license.findViewById(com.telrenix.grepa.R.id.agree).performClick();

		// The key COUNTER differs in case from the counter key the rate prompt reads, so the two
		// are separate values.
		assertEquals(1, prefs().getInt("COUNTER", 0));
		assertOpens(HomeActivity.class);

		// Once COUNTER is stored, a relaunch goes straight to home instead of the license.
		launch();
		assertOpens(HomeActivity.class);
	}

	@Test
	public void notAgreeOpensTheDeviceHomeAndCloses() {
		LicenseActivity license = Robolectric.buildActivity(LicenseActivity.class).setup().get();
		View notAgree = license.findViewById(com.telrenix.grepa.R.id.notagree);
		notAgree.performClick();

		Intent home = nextStarted();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(license.isFinishing());
		// The default 0 comes back, so refusing writes no COUNTER.
		assertEquals(0, prefs().getInt("COUNTER", 0));
	}

	@Test
	public void syllabusIsParsedWhenTheApplicationStarts() throws Exception {
		awaitSyllabus();
		assertEquals(5, app().getSyllabus().length);
		assertEquals("Test Structure", app().getSyllabus()[0].getTitle());
		assertTrue(app().getSyllabus()[0].getContent().startsWith("<p>The General Test"));
	}
}
