/*
 * Tests the home screen. The section buttons must start their screens, and the two list buttons
 * must pass list type 0 and 1. The first-run overlay shows once, the options menu opens its
 * screens and the ratings dialog, and back leaves for the device home. The rate prompt is driven
 * by the counter, status and v_code preferences. home() builds a new activity each time, so a test
 * can write preferences, build again and check what the next start does with them.
 */
package com.telrenix.grepa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.telrenix.grepa.AppTestCase;
import com.telrenix.grepa.R;
import com.telrenix.grepa.game.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestCase {

	private static HomeActivity home() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	@Test
	public void eachSectionButtonOpensItsScreen() {
		HomeActivity home = home();
		Object[][] sections = { { R.id.info, SyllabusActivity.class }, { R.id.word_of_day, WordOfTheDayActivity.class },
				{ R.id.flash_cards, FlashcardActivity.class }, { R.id.add_word, AddWordActivity.class },
				{ R.id.test_yourself, TestYourselfActivity.class }, { R.id.word_game, GameActivity.class } };
		for (Object[] section : sections) {
			home.findViewById((Integer) section[0]).performClick();
			// assertOpens is the shared check that the next started intent targets the given
			// class.
			assertOpens((Class<?>) section[1]);
		}
		home.findViewById(R.id.word_list).performClick();
		Intent list = nextStarted();
		assertEquals(WordListActivity.class.getName(), list.getComponent().getClassName());
		// A default of -1 makes a missing extra fail instead of matching type 0.
		assertEquals(0, list.getIntExtra("com.telrenix.grepa.intent.WORD_LIST_TYPE", -1));
		home.findViewById(R.id.rare_word_list).performClick();
		assertEquals(1, nextStarted().getIntExtra("com.telrenix.grepa.intent.WORD_LIST_TYPE", -1));
	}

	@Test
	public void firstRunOverlayShowsOnceAndHidesOnATap() {
		View overlay = home().findViewById(R.id.instruction_lay);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		overlay.performClick();
		assertEquals(View.INVISIBLE, overlay.getVisibility());

		assertEquals(View.GONE, home().findViewById(R.id.instruction_lay).getVisibility());
	}

	@Test
	public void menuOpensHelpAboutReportAndFavourites() {
		HomeActivity home = home();
		// clickMenuItem returns whether the screen handled the item; only the first call checks
		// it, and the others rely on the intent checked next.
		assertTrue(shadowOf(home).clickMenuItem(8));
		assertOpens(HelpActivity.class);
		shadowOf(home).clickMenuItem(9);
		assertOpens(AboutActivity.class);
		shadowOf(home).clickMenuItem(12);
		assertOpens(ReportActivity.class);

		// Opening the menu sets its font factory, which builds the dialog's text views in the app's
		// regular font.
		home.openOptionsMenu();
		// Item 11 shows the favourites dialog instead of starting a screen.
		shadowOf(home).clickMenuItem(11);
		Dialog favourites = ShadowDialog.getLatestDialog();
		assertTrue(favourites.isShowing());
		// Idling lets the dialog finish building its views before the typeface is read.
		idle();
		Typeface font = ((TextView) favourites.findViewById(R.id.all)).getTypeface();
		assertNotNull(font);
		// The shadow typeface keeps the family name it was created from, here the font file.
		assertEquals("Roboto-Regular.ttf", shadowOf(font).getFontDescription().getFamilyName());
		int[] choices = { R.id.all, R.id.one, R.id.two, R.id.three };
		// The loop index is the expected extra: all gives 0, one gives 1, two gives 2 and three
		// gives 3.
		for (int rating = 0; rating < choices.length; rating++) {
			favourites.findViewById(choices[rating]).performClick();
			Intent rated = nextStarted();
			assertEquals(RatedWordsActivity.class.getName(), rated.getComponent().getClassName());
			assertEquals(rating, rated.getIntExtra("com.telrenix.grepa.intent.RATE_WORD", -1));
		}
	}

	@Test
	public void backLeavesForTheDeviceHome() {
		HomeActivity home = home();
		home.onBackPressed();
		assertTrue(home.isFinishing());
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void ratePromptShowsOnEveryThirdStartWhileLater() {
		// A counter of 3 shows the prompt, as does 6 in the next test, while 4 does not, so it
		// shows on every multiple of three.
		prefs().edit().putInt("counter", 3).commit();
		home();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());

		prompt.findViewById(R.id.rate).performClick();
		// Tapping rate stores the Rate status, starts the store page and closes the prompt.
		assertEquals("Rate", prefs().getString("status", null));
		Intent store = nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.telrenix.grepa", store.getDataString());
		assertFalse(prompt.isShowing());
	}

	@Test
	public void laterAndNeverStoreTheirStatus() {
		prefs().edit().putInt("counter", 6).commit();
		home();
		ShadowDialog.getLatestDialog().findViewById(R.id.later).performClick();
		assertEquals("Later", prefs().getString("status", null));

		prefs().edit().putInt("counter", 3).commit();
		home();
		ShadowDialog.getLatestDialog().findViewById(R.id.never).performClick();
		assertEquals("Never", prefs().getString("status", null));
	}

	@Test
	public void noPromptOffTheThirdStartOrAfterNever() {
		prefs().edit().putInt("counter", 4).commit();
		home();
		// With a counter of 4 no dialog is ever created, so the latest dialog stays null.
		assertNull(ShadowDialog.getLatestDialog());

		// The stored version matches, so Never is not reset to Later.
		prefs().edit().putInt("counter", 3).putInt("v_code", 1).putString("status", "Never").commit();
		home();
		assertNull(ShadowDialog.getLatestDialog());
		// The counter still rose from 3 to 4, so a start counts even when Never suppresses the
		// prompt.
		assertEquals(4, prefs().getInt("counter", -1));
	}
}
