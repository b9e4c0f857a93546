/*
 * Exercises the add-word screen: checks on empty fields, the Yes/No confirmation dialog, repeated
 * words, reset and the help overlay. After adding, it checks the stored row and that the word
 * reaches the word list and Find Word. fill writes its values into the fields in FIELDS order and
 * leaves later fields as they are. add taps Add and returns the latest dialog, or null if none
 * opened.
 */
package com.telrenix.grepa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.telrenix.grepa.AppTestCase;
import com.telrenix.grepa.R;
import com.telrenix.grepa.dao.WordDefinitionDAOImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AddWordTest extends AppTestCase {

	/**
	 * Form order, which is also the order in which empty fields are reported: word, meaning,
	 * description, part of speech, synonyms.
	 */
	private static final int[] FIELDS = { R.id.sword, R.id.smean, R.id.sdesc, R.id.spspeech, R.id.ssyn };

	private static AddWordActivity addWord() {
		return Robolectric.buildActivity(AddWordActivity.class).setup().get();
	}

	private static void fill(AddWordActivity screen, String... values) {
		for (int i = 0; i < values.length; i++) {
			((TextView) screen.findViewById(FIELDS[i])).setText(values[i]);
		}
	}

	/** Taps Add and returns the confirmation dialog. */
	private static Dialog add(AddWordActivity screen) {
		screen.findViewById(R.id.button1).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void eachEmptyFieldToastsItsOwnMessage() {
		AddWordActivity screen = addWord();
		String[] messages = { "Please enter a word", "Please enter the meaning", "Please enter the description",
				"Please enter the part of speech", "Please enter synonyms separated by commas" };
		String[] values = { "zest", "great enthusiasm", "enthusiasm", "noun" };
		// The same screen is reused, so each pass fills one more field and the toast names the
		// first field still empty. No confirmation dialog opens while any field is empty.
		for (int filled = 0; filled < messages.length; filled++) {
			fill(screen, java.util.Arrays.copyOf(values, filled));
			add(screen);
			assertEquals(messages[filled], toastText());
			assertEquals(null, ShadowDialog.getLatestDialog());
		}
	}

	@Test
	public void yesStoresTheWordForTheListsAndFindWord() throws Exception {
		AddWordActivity screen = addWord();
		// The word is stored upper-cased as ZEST with code Z, its first letter. The synonyms are
		// trimmed and joined by commas without spaces.
		fill(screen, "zest", "great enthusiasm", "enthusiasm,relish", "noun", " gusto, relish ");
		Dialog confirm = add(screen);
		assertEquals("Add Word", ((TextView) confirm.findViewById(R.id.textView1)).getText().toString());
		confirm.findViewById(R.id.yes).performClick();

		assertEquals("Word added", toastText());
		assertFalse(confirm.isShowing());
		for (int field : FIELDS) {
			assertEquals("", ((TextView) screen.findViewById(field)).getText().toString());
		}
		// The seeded database holds 26 words, so the new row gets id 27 and index 26 in the DAO's
		// list.
		assertEquals(27, queryNumber("SELECT _id FROM WORDS WHERE WORD = ? AND CODE = ? AND SYNONYMS = ?",
				"ZEST", "Z", "gusto,relish"));
		assertEquals("ZEST", new WordDefinitionDAOImpl(app()).getAllWords()[26].getWord());
		assertEquals(22, WordListTest.wordList(0).getListView().getAdapter().getCount());

		// Both the exact search and the first suggestion for "zes" open the new word.
		TextView typed = (TextView) FindWordTest.findWord().findViewById(R.id.text_word);
		typed.setText("ZEST");
		((View) typed.getParent()).findViewById(R.id.search).performClick();
		assertEquals("ZEST", FindWordTest.openedWord());
		AutoCompleteTextView box = (AutoCompleteTextView) FindWordTest.findWord()
				.findViewById(R.id.autocomplete_find_word);
		pickSuggestion(box, "zes", 0);
		assertEquals("ZEST", FindWordTest.openedWord());
	}

	@Test
	public void synonymsOfOnlyACommaStoreTheWordWithNone() {
		AddWordActivity screen = addWord();
		// A lone comma leaves no synonyms, stored as an empty string, and the word is still added.
		fill(screen, "zest", "great enthusiasm", "enthusiasm", "noun", ",");
		add(screen).findViewById(R.id.yes).performClick();

		assertEquals("Word added", toastText());
		assertEquals(1, queryNumber("SELECT COUNT(*) FROM WORDS WHERE WORD = ? AND SYNONYMS = ?", "ZEST", ""));
	}

	@Test
	public void theSameWordAgainToastsThatItExists() {
		AddWordActivity screen = addWord();
		fill(screen, "zest", "great enthusiasm", "enthusiasm", "noun", "gusto");
		add(screen).findViewById(R.id.yes).performClick();
		// Words are matched ignoring case, so Zest after zest is refused and only one ZEST row
		// exists.
		fill(screen, "Zest", "keen interest", "interest", "noun", "relish");
		add(screen).findViewById(R.id.yes).performClick();

		assertEquals("This word is already in the list", toastText());
		assertEquals(1, queryNumber("SELECT COUNT(*) FROM WORDS WHERE WORD = ?", "ZEST"));
	}

	@Test
	public void noResetAndTheHelpOverlay() {
		AddWordActivity screen = addWord();
		View help = screen.findViewById(R.id.help_layout);
		assertEquals(View.VISIBLE, help.getVisibility());
		help.performClick();
		assertEquals(View.INVISIBLE, help.getVisibility());

		fill(screen, "zest", "great enthusiasm", "enthusiasm", "noun", "gusto");
		Dialog confirm = add(screen);
		// No closes the dialog without storing anything, so the count stays at the seeded 26.
		confirm.findViewById(R.id.no).performClick();
		assertFalse(confirm.isShowing());
		assertEquals(26, queryNumber("SELECT COUNT(*) FROM WORDS"));

		// goReset is called directly, without a view, and empties every field.
		screen.goReset(null);
		for (int field : FIELDS) {
			assertEquals("", ((TextView) screen.findViewById(field)).getText().toString());
		}
		// A second screen opens with its help overlay already GONE.
		assertEquals(View.GONE, addWord().findViewById(R.id.help_layout).getVisibility());
	}
}
