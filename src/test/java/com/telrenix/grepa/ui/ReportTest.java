/*
 * Drives the report screen under Robolectric and checks what a submit does. A word picked from the
 * suggestions plus at least one other filled field sends a mail and thanks the user. Anything less
 * shows a toast and starts the screen over without sending. Reset clears every field, and back
 * goes home. One test uses the data layer directly: looking up a single word by id first still
 * lets getAllWords return all 26 words.
 */
package com.telrenix.grepa.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.telrenix.grepa.AppTestCase;
import com.telrenix.grepa.R;
import com.telrenix.grepa.dao.WordDefinitionDAOImpl;
import com.telrenix.grepa.vo.WordDefinition;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReportTest extends AppTestCase {

	/**
	 * Runs the screen through its whole start-up lifecycle, so each call gives a new, independent
	 * form.
	 */
	private static ReportActivity report() {
		return Robolectric.buildActivity(ReportActivity.class).setup().get();
	}

	private static void set(ReportActivity screen, int field, String value) {
		((TextView) screen.findViewById(field)).setText(value);
	}

	/**
	 * Named for the rejected-submit case, where the report screen is the next one started.
	 */
	private static void assertRestarted() {
		assertOpens(ReportActivity.class);
	}

	@Test
	public void pickedWordWithOneFieldSendsTheMail() throws Exception {
		ReportActivity screen = report();
		// Types luc and takes suggestion 0, which must be lucid for the mail subject to match.
		pickSuggestion((AutoCompleteTextView) screen.findViewById(R.id.sword), "luc", 0);
		set(screen, R.id.smean, "clear, plain");
		set(screen, R.id.ssyn, "limpid");
		screen.findViewById(R.id.submit).performClick();

		// The mail composer opens on top, and the screen is not started again over it.
		Intent mail = nextStarted();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "feedback@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Correction for the word lucid", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body starts with the fixed Error at line and adds only the filled fields, one per
		// line; sdesc and spspeech were left empty and do not appear.
		assertEquals("Error at :\nMeaning: clear, plain\nSynonyms: limpid", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Thank you for your report", toastText());
		assertEquals(null, nextStarted());
	}

	@Test
	public void aWordFetchedByIdFirstLeavesTheWholeDictionaryToLoad() {
		WordDefinitionDAOImpl dao = new WordDefinitionDAOImpl(app());
		// The id lookup is the first call on this DAO, yet the full load after it must still give
		// every word, abate at index 0 through zealous at 25.
		assertEquals("abate", dao.getWords(1).getWord());
		WordDefinition[] words = dao.getAllWords();
		assertEquals(26, words.length);
		assertEquals("zealous", words[25].getWord());
	}

	@Test
	public void missingWordFieldOrPickToastsAndSendsNothing() throws Exception {
		ReportActivity screen = report();
		// On an empty form the word check fails first, so the toast asks for a word and no screen
		// starts.
		screen.findViewById(R.id.submit).performClick();
		assertEquals("Please enter a word", toastText());
		assertEquals(null, nextStarted());

		// A picked word with no other field filled is still rejected, and the screen starts over.
		pickSuggestion((AutoCompleteTextView) screen.findViewById(R.id.sword), "luc", 0);
		screen.findViewById(R.id.submit).performClick();
		assertEquals(screen.getString(R.string.please_enter_valid_data), toastText());
		assertRestarted();

		// Picking lucid and then typing lucent over it fails even with sdesc filled, so the box
		// text must still be the pick.
		ReportActivity typedOver = report();
		pickSuggestion((AutoCompleteTextView) typedOver.findViewById(R.id.sword), "luc", 0);
		set(typedOver, R.id.sword, "lucent");
		set(typedOver, R.id.sdesc, "bright");
		typedOver.findViewById(R.id.submit).performClick();
		assertEquals(screen.getString(R.string.please_enter_valid_data), toastText());
		assertRestarted();

		// Typing lucid without picking it also fails, so a valid submit needs both the pick and
		// matching text.
		ReportActivity typedOnly = report();
		set(typedOnly, R.id.sword, "lucid");
		set(typedOnly, R.id.spspeech, "noun");
		typedOnly.findViewById(R.id.submit).performClick();
		assertEquals(screen.getString(R.string.please_enter_valid_data), toastText());
	}

	@Test
	public void resetEmptiesTheFormAndBackGoesHome() {
		ReportActivity screen = report();
		int[] fields = { R.id.sword, R.id.smean, R.id.sdesc, R.id.spspeech, R.id.ssyn };
		for (int field : fields) {
			set(screen, field, "x");
		}
		// Reset must empty all five fields, the word box included.
		screen.findViewById(R.id.btn_reset).performClick();
		for (int field : fields) {
			assertEquals("", ((TextView) screen.findViewById(field)).getText().toString());
		}
		screen.onBackPressed();
		assertOpens(HomeActivity.class);
	}
}
