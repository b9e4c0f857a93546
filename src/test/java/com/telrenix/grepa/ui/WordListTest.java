/*
 * Drives the word list screen, whose WORD_LIST_TYPE extra picks the list. Type 0 gives 21 regular
 * words and type 1 gives 5 rare ones; any other value shows a toast and closes the screen. Row
 * taps, suggestion picks and the letter index all act on the list shown. An opened word goes to
 * the description screen with the list type passed along. The tests also cover the help overlay
 * shown on the first visit only and the back key returning home.
 */
package com.telrenix.grepa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrenix.grepa.AppTestCase;
import com.telrenix.grepa.R;
import com.telrenix.grepa.vo.WordDefinition;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WordListTest extends AppTestCase {

	/**
	 * Each call builds a new screen, so state kept outside the screen, such as the record of the
	 * first visit for the help overlay, carries across calls in one test.
	 */
	static WordListActivity wordList(int type) {
		return Robolectric.buildActivity(WordListActivity.class,
				new Intent().putExtra("com.telrenix.grepa.intent.WORD_LIST_TYPE", type)).setup().get();
	}

	/**
	 * Checks that the next started screen is the description screen, that the list type is passed
	 * on, and returns the word sent in the DISPLAY_WORD extra.
	 */
	private static WordDefinition openedWord(int listType) {
		Intent intent = nextStarted();
		assertEquals(WordDescriptionActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(listType, intent.getIntExtra("com.telrenix.grepa.intent.WORD_LIST_TYPE", -1));
		return intent.getParcelableExtra("com.telrenix.grepa.intent.DISPLAY_WORD");
	}

	@Test
	public void regularListShowsRegularWordsAndARowTapOpensTheWord() {
		WordListActivity list = wordList(0);
		assertEquals("Word List", ((TextView) list.findViewById(R.id.wordlist_title)).getText());
		ListView rows = list.getListView();
		assertEquals(21, rows.getAdapter().getCount());

		// Position 1 in the regular list is the second word, acumen.
		rows.performItemClick(null, 1, 1);
		WordDefinition word = openedWord(0);
		assertEquals("acumen", word.getWord());
		assertEquals("keen judgement in practical matters, shrewdness", word.getDefinition());
	}

	@Test
	public void rareListShowsRareWordsAndOtherTypesClose() {
		WordListActivity rare = wordList(1);
		assertEquals("Rare Words", ((TextView) rare.findViewById(R.id.wordlist_title)).getText());
		assertEquals(5, rare.getListView().getAdapter().getCount());
		assertEquals("aberrant", ((WordDefinition) rare.getListView().getAdapter().getItem(0)).getWord());

		// Type 7 is neither list, so the screen shows a toast and finishes.
		WordListActivity none = wordList(7);
		assertEquals("No Words Are Retreived", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());
	}

	@Test
	public void letterIndexKeepsThatLettersWordsAndAllRestoresThem() {
		WordListActivity list = wordList(0);
		ListView index = (ListView) list.findViewById(R.id.indexer_list);
		// There are 27 entries: position 0 restores the full list, and positions 1 to 26 pick
		// letters, with A at 1.
		assertEquals(27, index.getAdapter().getCount());

		index.performItemClick(null, 1, 1);
		assertEquals("A", toastText());
		ListView rows = list.getListView();
		assertEquals(3, rows.getAdapter().getCount());
		// Row positions count within the filtered list, so position 2 of the three A words is
		// alacrity.
		rows.performItemClick(null, 2, 2);
		assertEquals("alacrity", openedWord(0).getWord());

		// Position 26 leaves one word, and position 0 brings back all 21.
		index.performItemClick(null, 26, 26);
		assertEquals(1, rows.getAdapter().getCount());
		index.performItemClick(null, 0, 0);
		assertEquals(21, rows.getAdapter().getCount());
	}

	@Test
	public void suggestionPickOpensThatWordAndEmptiesTheBox() throws Exception {
		WordListActivity list = wordList(1);
		AutoCompleteTextView box = (AutoCompleteTextView) list.findViewById(R.id.searchTextAutoComplete);
		// In the rare list, suggestion 0 for ga is garrulous; it opens with list type 1 and the
		// box is emptied.
		pickSuggestion(box, "ga", 0);

		assertEquals("garrulous", openedWord(1).getWord());
		assertEquals("", box.getText().toString());
	}

	@Test
	public void helpOverlayShowsOnFirstVisitOnly() {
		// A tap makes the help overlay INVISIBLE, and the next screen built starts with it GONE.
		View help = wordList(0).findViewById(R.id.help_layout);
		assertEquals(View.VISIBLE, help.getVisibility());
		help.performClick();
		assertEquals(View.INVISIBLE, help.getVisibility());
		assertEquals(View.GONE, wordList(0).findViewById(R.id.help_layout).getVisibility());
	}

	@Test
	public void backKeyReturnsHome() {
		WordListActivity list = wordList(0);
		// The back key goes straight to onKeyDown; the screen opens home with CLEAR_TOP, which
		// drops the screens above home, then finishes itself.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent home = nextStarted();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(list.isFinishing());
	}
}
