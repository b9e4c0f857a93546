/*
 * Robolectric tests of the find-word screen and of the search key on the other look-up screens. A
 * search only succeeds on an exact match: the word typed or picked must be in the dictionary, and
 * the test then reads the started description intent. An unknown word must toast and start
 * nothing. findWord builds a fully set-up activity. openedWord reads the next started intent,
 * checks that it targets the description screen and returns the word carried in its parcelable
 * extra.
 */
package com.telrenix.grepa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.telrenix.grepa.AppTestCase;
import com.telrenix.grepa.R;
import com.telrenix.grepa.dao.WordDefinitionDAOImpl;
import com.telrenix.grepa.vo.WordDefinition;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FindWordTest extends AppTestCase {

	static FindWordActivity findWord() {
		return Robolectric.buildActivity(FindWordActivity.class).setup().get();
	}

	static String openedWord() {
		// If no intent was started, nextStarted gives null (as the last assertion of the first
		// test relies on), so getComponent fails here rather than passing silently.
		Intent intent = nextStarted();
		assertEquals(WordDescriptionActivity.class.getName(), intent.getComponent().getClassName());
		return ((WordDefinition) intent.getParcelableExtra("com.telrenix.grepa.intent.DISPLAY_WORD")).getWord();
	}

	@Test
	public void typedWordOpensItsDescriptionAndAnUnknownOneToasts() {
		FindWordActivity find = findWord();
		TextView typed = (TextView) find.findViewById(R.id.text_word);
		typed.setText("lucid");
		find.findViewById(R.id.search).performClick();
		assertEquals("lucid", openedWord());

		// The only change from the found word is the capital first letter, so this proves the
		// lookup compares case exactly.
		typed.setText("Lucid");
		find.findViewById(R.id.search).performClick();
		assertEquals("No such word in the list", toastText());
		assertEquals(null, nextStarted());
	}

	@Test
	public void suggestionPickOpensThePickedWord() throws Exception {
		AutoCompleteTextView box = (AutoCompleteTextView) findWord().findViewById(R.id.autocomplete_find_word);
		// The box is given the prefix c and the suggestion at position 2 is picked; with the test
		// dictionary that entry is cogent.
		pickSuggestion(box, "c", 2);
		assertEquals("cogent", openedWord());
	}

	@Test
	public void marketLinkAndBack() {
		FindWordActivity find = findWord();
		// Passing a null view shows the handler builds its intent without touching its argument.
		find.gotoMarket(null);
		Intent market = nextStarted();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.telrenix.grepa", market.getDataString());

		// Back is delivered through onKeyDown, not onBackPressed, so it is the key override that
		// must both start home and finish this screen.
		find.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertOpens(HomeActivity.class);
		assertTrue(find.isFinishing());
	}

	@Test
	public void searchKeyOpensFindWordFromTheLookUpScreens() {
		// The first stored word gives the description screen a real definition to build from.
		WordDefinition word = new WordDefinitionDAOImpl(app()).getAllWords()[0];
		Activity[] screens = { Robolectric.buildActivity(HomeActivity.class).setup().get(),
				WordListTest.wordList(0), WordDescriptionTest.describe(word), Robolectric.buildActivity(WordOfTheDayActivity.class).setup().get(),
				Robolectric.buildActivity(AboutActivity.class).setup().get(),
				Robolectric.buildActivity(HelpActivity.class).setup().get() };
		for (Activity screen : screens) {
			// The screen's simple name is the failure message, so a screen that ignores the search
			// key is named in the report.
			screen.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
			assertEquals(screen.getClass().getSimpleName(), FindWordActivity.class.getName(),
					nextStarted().getComponent().getClassName());
		}
	}
}
