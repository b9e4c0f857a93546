package com.telrenix.grepa;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.SparseArray;

import com.telrenix.grepa.dao.WordDefinitionDAOImpl;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Base of the app's Robolectric tests. Each test gets a fresh database, so the DAO's static word
 * cache, which outlives a test, is emptied first; AsyncTasks run their background part inline.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@Before
	public void resetAppState() throws Exception {
		Field words = WordDefinitionDAOImpl.class.getDeclaredField("WORDS");
		words.setAccessible(true);
		((SparseArray<?>) words.get(null)).clear();
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	protected static GREPApplication app() {
		return (GREPApplication) RuntimeEnvironment.getApplication();
	}

	protected static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next intent the app started, or null. */
	protected static Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}
}
