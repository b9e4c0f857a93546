/*
 * Shared base for the Robolectric tests. Its helpers reach the application, its preferences and
 * its database, drive the main looper, and read what the app showed or started. resetAppState runs
 * before every test. The waiting helpers sleep between looper idles because some of the work they
 * wait for runs on real threads.
 */
package com.telrenix.grepa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.telrenix.grepa.dao.WordDefinitionDAOImpl;
import com.telrenix.grepa.vo.WordDefinition;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's Robolectric tests. Each test gets a fresh database, so the DAO's static word
 * cache, which outlives a test, is emptied first; AsyncTasks run their background part inline.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@Before
	public void resetAppState() throws Exception {
		// WORDS is a private static field, so reflection is the only way in. Clearing it keeps
		// words cached by an earlier test from hiding the new database's contents.
		Field words = WordDefinitionDAOImpl.class.getDeclaredField("WORDS");
		words.setAccessible(true);
		((SparseArray<?>) words.get(null)).clear();
		// With this executor, doInBackground runs on the calling thread, while onPostExecute is
		// still posted to the main looper, so tests call idle() to see results.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	protected static GREPApplication app() {
		return (GREPApplication) RuntimeEnvironment.getApplication();
	}

	protected static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	protected static void idle() {
		// Runs every task already due on the paused main looper without advancing its clock, so
		// delayed posts stay pending.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Measures and lays out a view as a parent that many pixels wide does. */
	protected static void layOut(View view, int width) {
		// EXACTLY fixes the width while UNSPECIFIED lets the height grow to fit the content, so
		// line counts show how the text wraps at that width.
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	}

	/** The text of a TextView on the screen. */
	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The dictionary's entry for a word, found by its exact text. */
	protected static WordDefinition dictionaryWord(String text) {
		// Linear search over every word; the first exact, case-sensitive match wins.
		for (WordDefinition word : new WordDefinitionDAOImpl(app()).getAllWords()) {
			if (word.getWord().equals(text)) {
				return word;
			}
		}
		throw new AssertionError("not a dictionary word: " + text);
	}

	/** Lets the syllabus parse, started on a real thread when the application was created, finish. */
	protected static void awaitSyllabus() throws InterruptedException {
		// Polls at most 200 times with 20 ms sleeps, about four seconds. It returns quietly if the
		// syllabus is still null, so a caller must check the result itself.
		for (int i = 0; i < 200 && app().getSyllabus() == null; i++) {
			Thread.sleep(20);
			idle();
		}
	}

	/**
	 * Types into an autocomplete box, waits for its filter, opens the drop-down and picks the
	 * suggestion at index, as a tap on the popup does.
	 */
	protected static void pickSuggestion(AutoCompleteTextView box, String typed, int index)
			throws InterruptedException {
		box.setText(typed);
		// Waits up to 200 times 10 ms, about two seconds, for the filter, which runs off the main
		// thread, to leave only matching suggestions.
		for (int i = 0; i < 200 && !filtered(box, typed); i++) {
			Thread.sleep(10);
			idle();
		}
		box.showDropDown();
		idle();
		box.setListSelection(index);
		box.performCompletion();
	}

	private static boolean filtered(AutoCompleteTextView box, String typed) {
		ListAdapter adapter = box.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Every suggestion must start with the typed text, ignoring case. An empty adapter
			// counts as filtered, so a prefix with no matches passes at once.
			if (!adapter.getItem(i).toString().toLowerCase().startsWith(typed.toLowerCase())) {
				return false;
			}
		}
		return true;
	}

	/** One number from the app's database, read by a query that takes its values as parameters. */
	protected static long queryNumber(String sql, String... args) {
		// Opens its own read-only connection to the app's database file, separate from the app's
		// helper, and closes it before returning.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("GREPA.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery(sql, args);
		// Reads the first column of the first row, so the query must return at least one row.
		cursor.moveToFirst();
		long number = cursor.getLong(0);
		cursor.close();
		db.close();
		return number;
	}

	/** The text of the latest toast, shown in the app's toast_layout. */
	protected static String toastText() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView1)).getText()
				.toString();
	}

	/** Asserts that the next intent the app started opens the screen. */
	protected static void assertOpens(Class<?> expected) {
		// Consumes the next started intent, so successive calls check screens in the order the app
		// started them.
		assertEquals(expected.getName(), nextStarted().getComponent().getClassName());
	}

	/** The speech engine the app created last. */
	protected static ShadowTextToSpeech lastSpeechEngine() {
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
	}

	/** The next intent the app started, or null. */
	protected static Intent nextStarted() {
		// Each call removes the intent it returns from the shadow's queue of started activities.
		return shadowOf(app()).getNextStartedActivity();
	}
}
