/*
 * Checks the word detail screen, which is built from a WordDefinition passed in the DISPLAY_WORD
 * extra. The tests cover its text fields, the synonym list, the heading chosen by the rare flag,
 * and speaking the word. The last test drives the word-of-the-day screen through the stored day
 * and position preferences. It shows that the screen keeps one word for the day and shows whatever
 * position is stored.
 */
package com.telrenix.grepa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.ListView;

import com.telrenix.grepa.AppTestCase;
import com.telrenix.grepa.R;
import com.telrenix.grepa.dao.WordDefinitionDAOImpl;
import com.telrenix.grepa.vo.WordDefinition;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WordDescriptionTest extends AppTestCase {

	/**
	 * Builds the screen anew from the given word, so any change made to the word before the call
	 * is what gets shown.
	 */
	static WordDescriptionActivity describe(WordDefinition word) {
		return Robolectric.buildActivity(WordDescriptionActivity.class,
				new Intent().putExtra("com.telrenix.grepa.intent.DISPLAY_WORD", word)).setup().get();
	}

	@Test
	public void showsTheWordAndSpeaksIt() {
		WordDefinition abate = new WordDefinitionDAOImpl(app()).getAllWords()[0];
		// Uneven spacing around commas is normalised on screen: "diminish ,subside,  lessen" shows
		// as "diminish, subside, lessen".
		abate.setDescription("diminish ,subside,  lessen");
		WordDescriptionActivity description = describe(abate);

		assertEquals("abate", text(description, R.id.wname));
		assertEquals("to lessen in intensity, to reduce", text(description, R.id.meng));
		assertEquals("diminish, subside, lessen", text(description, R.id.desc));
		assertEquals("verb", text(description, R.id.ps));
		assertEquals("Word List", text(description, R.id.heading));
		ListView synonyms = (ListView) description.findViewById(R.id.syn);
		assertEquals(3, synonyms.getAdapter().getCount());
		assertEquals("subside", synonyms.getAdapter().getItem(1));

		description.findViewById(R.id.speech).performClick();
		assertEquals("abate", lastSpeechEngine().getLastSpokenText());
	}

	@Test
	public void headingFollowsTheRareFlag() {
		WordDefinition word = new WordDefinitionDAOImpl(app()).getAllWords()[1];
		// Word 1 carries the rare flag, so its heading reads Rare Words; flag 2 gives Search
		// Result, and the screen must also cope with null synonyms.
		assertEquals("Rare Words", text(describe(word), R.id.heading));
		word.setRareWord(2);
		word.setSynonyms(null);
		assertEquals("Search Result", text(describe(word), R.id.heading));
	}

	@Test
	public void wordOfTheDayKeepsOneWordForTheDay() {
		int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		// A stored day other than today forces a new pick, which is then stored with today's day.
		prefs().edit().putInt("TEMP_STORE", today == 1 ? 2 : 1).commit();
		String first = text(Robolectric.buildActivity(WordOfTheDayActivity.class).setup().get(), R.id.wname);

		assertEquals(today, prefs().getInt("TEMP_STORE", 0));
		int position = prefs().getInt("TEMP_VALUE", -1);
		assertEquals(new WordDefinitionDAOImpl(app()).getAllWords()[position].getWord(), first);
		// Opening the screen again the same day shows the same word.
		assertEquals(first, text(Robolectric.buildActivity(WordOfTheDayActivity.class).setup().get(), R.id.wname));

		// Changing the stored position (to 3, or to 4 if it was 3) changes the word shown, so the
		// screen reads the position instead of picking again.
		prefs().edit().putInt("TEMP_VALUE", position == 3 ? 4 : 3).commit();
		assertNotEquals(first, text(Robolectric.buildActivity(WordOfTheDayActivity.class).setup().get(), R.id.wname));
	}
}
