/*
 * Each check takes the most recently created shadow speech engine and confirms it is running. It
 * then ends the screen or page and confirms the engine was shut down. The favourites test first
 * rates two words with rating 2 so that the rated-words screen opens with pages.
 */
package com.telrenix.grepa.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.telrenix.grepa.AppTestCase;
import com.telrenix.grepa.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The screens that speak a word let their speech engine go once they are done with it. */
public class SpeechTest extends AppTestCase {

	/**
	 * The engine taken is the last one created, so call this right after setup, before anything
	 * else makes an engine.
	 */
	private static void assertShutDownWhenDestroyed(ActivityController<?> screen) {
		ShadowTextToSpeech engine = lastSpeechEngine();
		assertFalse(engine.isShutdown());
		screen.destroy();
		assertTrue(engine.isShutdown());
	}

	@Test
	public void leavingAScreenShutsItsEngineDown() {
		assertShutDownWhenDestroyed(Robolectric.buildActivity(WordDescriptionActivity.class,
				new Intent().putExtra("com.telrenix.grepa.intent.DISPLAY_WORD", dictionaryWord("abate"))).setup());
		assertShutDownWhenDestroyed(Robolectric.buildActivity(WordOfTheDayActivity.class).setup());
	}

	@Test
	public void favouritePagesShutTheirEnginesDownAsTheyGo() {
		FavouritesTest.rate(0, 2);
		FavouritesTest.rate(4, 2);
		ActivityController<RatedWordsActivity> favourites = Robolectric.buildActivity(RatedWordsActivity.class,
				new Intent().putExtra("com.telrenix.grepa.intent.RATE_WORD", 2)).setup();
		// Lets queued work run so the pages exist before the last engine is read; that engine is
		// the one expected to go with the deleted page.
		idle();
		ShadowTextToSpeech deleted = lastSpeechEngine();
		((ViewPager) favourites.get().findViewById(R.id.Gallery)).getChildAt(1).findViewById(R.id.delete)
				.performClick();
		// The shutdown is only seen after the work queued by the delete has run.
		idle();
		assertTrue(deleted.isShutdown());
		assertShutDownWhenDestroyed(favourites);
	}
}
