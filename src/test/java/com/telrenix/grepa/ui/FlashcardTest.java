/*
 * Tests the flashcard pager, which builds each card from the word table and stamps that word's
 * LAST_VISITED as the card is built. The rating bar writes RATING, and the share and speak buttons
 * send intents and speech. Back saves the place in the FLASH_CARD preferences, and the help
 * overlay shows only on a first visit. flashcards() builds the activity and runs the main looper
 * so that posted page building and database writes have finished before any assertion. page and
 * shownWord tie a built card back to its dictionary row through the word text it shows.
 */
package com.telrenix.grepa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telrenix.grepa.AppTestCase;
import com.telrenix.grepa.R;
import com.telrenix.grepa.dao.WordDefinitionDAOImpl;
import com.telrenix.grepa.util.ApplicationUtil;
import com.telrenix.grepa.vo.WordDefinition;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

public class FlashcardTest extends AppTestCase {

	private static FlashcardActivity flashcards() {
		FlashcardActivity cards = Robolectric.buildActivity(FlashcardActivity.class).setup().get();
		// Without this idle, work posted during setup may not have run, and the pager children and
		// visit stamps the tests count would be incomplete.
		idle();
		return cards;
	}

	private static List<WordDefinition> viewed() {
		return new WordDefinitionDAOImpl(app()).getViewedWords();
	}

	/** The built page that shows the word. */
	private static View page(FlashcardActivity cards, String word) {
		// Only built children are searched, not the whole adapter, so a word whose page has not
		// been built yet fails with the AssertionError below.
		ViewPager pager = (ViewPager) cards.findViewById(R.id.Gallery);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (((TextView) page.findViewById(R.id.word)).getText().toString().equals(word)) {
				return page;
			}
		}
		throw new AssertionError("no page shows " + word);
	}

	/** The word that a built page shows, as the dictionary holds it. */
	private static WordDefinition shownWord(View page) {
		return dictionaryWord(((TextView) page.findViewById(R.id.word)).getText().toString());
	}

	@Test
	public void pagesShowWordsAndStampThemViewed() {
		FlashcardActivity cards = flashcards();
		ViewPager pager = (ViewPager) cards.findViewById(R.id.Gallery);
		// The adapter covers all 26 dictionary words, but only two pages are built at start, the
		// current one and its neighbour, and only those two are stamped as viewed.
		assertEquals(26, pager.getAdapter().getCount());
		assertEquals(2, pager.getChildCount());
		assertEquals(2, viewed().size());
		// A LAST_VISITED above zero marks a stamped row; the bound value is passed as a string, as
		// the query helper takes it.
		assertEquals(2, queryNumber("SELECT COUNT(*) FROM WORDS WHERE LAST_VISITED > ?", "0"));

		View page = pager.getChildAt(0);
		WordDefinition shown = shownWord(page);
		assertTrue(viewed().contains(shown));
		assertEquals(shown.getDefinition(), ((TextView) page.findViewById(R.id.meaning)).getText().toString());
		// The card capitalises only the first letter of the part of speech, so a stored verb shows
		// as Verb; substring(0, 1) assumes the stored value is not empty.
		assertEquals(shown.getPartsOfSpeech().substring(0, 1).toUpperCase() + shown.getPartsOfSpeech().substring(1),
				((TextView) page.findViewById(R.id.partsofspeech)).getText().toString());
		// The stamp the DAO reports must equal the raw column, so the DAO and the table are
		// checked against each other.
		assertEquals(shown.getLastVisited(),
				queryNumber("SELECT LAST_VISITED FROM WORDS WHERE _id = ?", String.valueOf(shown.getId())));
	}

	@Test
	public void ratingShareAndSpeech() {
		// Viewed before, in this order, so the first page shows the verb and the page built last the adjective.
		WordDefinitionDAOImpl dao = new WordDefinitionDAOImpl(app());
		// visited++ gives deride the stamp 1 and hapless the stamp 2, which fixes their order
		// among the viewed words.
		long visited = 1;
		for (String text : new String[] { "deride", "hapless" }) {
			WordDefinition word = dictionaryWord(text);
			word.setLastVisited(visited++);
			dao.updateWordDefinition(word);
		}
		View page = ((ViewPager) flashcards().findViewById(R.id.Gallery)).getChildAt(0);
		WordDefinition shown = shownWord(page);
		assertEquals("deride", shown.getWord());

		((RatingBar) page.findViewById(R.id.ratingBar1)).setRating(2);
		// Moving the bar writes the rating at once; since this is the only word rated 2,
		// getRatedWords(2) must return it first.
		assertEquals(2, queryNumber("SELECT RATING FROM WORDS WHERE _id = ?", String.valueOf(shown.getId())));
		assertEquals(shown.getWord(), new WordDefinitionDAOImpl(app()).getRatedWords(2).get(0).getWord());

		page.findViewById(R.id.share).performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The share text puts the word first, then each field on its own tab-indented line, with
		// synonyms joined by a bare comma and the part of speech capitalised.
		assertEquals(shown.getWord() + "\n\t \t \tDefinition: " + shown.getDescription() + "\n\t \t \tMeaning: "
				+ shown.getDefinition() + "\n\t \t \tParts of Speech: Verb\n\t \t \tSynonym: "
				+ String.join(",", shown.getSynonyms()), send.getStringExtra(Intent.EXTRA_TEXT));

		page.findViewById(R.id.speek).performClick();
		assertEquals(shown.getWord(), lastSpeechEngine().getLastSpokenText());
	}

	@Test
	public void aCardWithNoSynonymsSharesAnEmptySynonymLine() throws Exception {
		WordDefinitionDAOImpl dao = new WordDefinitionDAOImpl(app());
		WordDefinition zest = new WordDefinition();
		zest.setWord("ZEST");
		zest.setDefinition("great enthusiasm");
		zest.setDescription("enthusiasm");
		zest.setPartsOfSpeech("noun");
		// The synonym source holds only the delimiter, which is the no-synonym case this test
		// covers.
		zest.setSynonyms(ApplicationUtil.parseStringByDelimiter(",", ","));
		dao.addWordDefinition(zest);
		// The word is added first and then given a non-zero visit stamp, so it counts as viewed
		// and flashcards builds a page for it; page() would fail otherwise.
		zest.setLastVisited(1);
		dao.updateWordDefinition(zest);

		page(flashcards(), "ZEST").findViewById(R.id.share).performClick();
		Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("Parts of Speech: Noun\n\t \t \tSynonym: "));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aDozenLetterWordStaysOnOneLineAboveItsButtons() {
		View page = ((ViewPager) flashcards().findViewById(R.id.Gallery)).getChildAt(0);
		TextView word = (TextView) page.findViewById(R.id.word);
		word.setText("LUGUBRIOUSLY");
		// The page is laid out at 320 pixels wide: the twelve-letter word must stay on one line,
		// each button must keep its drawable's intrinsic width with equal padding on both sides,
		// and the rating bar must end within the width.
		layOut(page, 320);
		assertEquals(1, word.getLineCount());
		for (int button : new int[] { R.id.speek, R.id.share }) {
			ImageView shown = (ImageView) page.findViewById(button);
			assertEquals(shown.getDrawable().getIntrinsicWidth(), shown.getWidth() - shown.getPaddingLeft() * 2);
		}
		assertTrue(page.findViewById(R.id.ratingBar1).getRight() <= 320);
	}

	@Test
	public void backSavesThePlaceAndTheNextVisitReturnsToThatWord() {
		FlashcardActivity cards = flashcards();
		ViewPager pager = (ViewPager) cards.findViewById(R.id.Gallery);
		// Moving to item 1 and idling builds the next neighbour, so a third word gets stamped.
		pager.setCurrentItem(1);
		idle();
		cards.onBackPressed();
		int saved = app().getSharedPreferences("FLASH_CARD", 0).getInt("FLASH_CARD_POSITION", 0);
		List<WordDefinition> viewed = viewed();
		assertEquals(3, viewed.size());
		// The preference stores the word id of the current page, not the pager index; the next
		// visit turns it back into index 1.
		assertEquals(viewed.get(1).getId(), saved);

		FlashcardActivity again = flashcards();
		assertEquals(1, ((ViewPager) again.findViewById(R.id.Gallery)).getCurrentItem());
		page(again, viewed.get(1).getWord());
	}

	@Test
	public void helpOverlayShowsOnFirstVisitOnly() {
		View help = flashcards().findViewById(R.id.help_layout);
		assertEquals(View.VISIBLE, help.getVisibility());
		help.performClick();
		assertEquals(View.INVISIBLE, help.getVisibility());
		// A fresh instance hides the overlay entirely, so the tap on the first instance was
		// recorded beyond that activity.
		assertEquals(View.GONE, flashcards().findViewById(R.id.help_layout).getVisibility());
	}
}
