/*
 * Checks the rated-words pager. The rating to show comes in the intent extra, and the tests cover
 * which words get pages, what a page shows, deleting from favourites and the screen shown when
 * nothing is rated. rate changes a word's rating through the DAO, found by its index in
 * getAllWords, before a screen is built.
 */
package com.telrenix.grepa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telrenix.grepa.AppTestCase;
import com.telrenix.grepa.R;
import com.telrenix.grepa.dao.WordDefinitionDAO;
import com.telrenix.grepa.dao.WordDefinitionDAOImpl;
import com.telrenix.grepa.vo.WordDefinition;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FavouritesTest extends AppTestCase {

	private static RatedWordsActivity favourites(int rating) {
		RatedWordsActivity favourites = Robolectric.buildActivity(RatedWordsActivity.class,
				new Intent().putExtra("com.telrenix.grepa.intent.RATE_WORD", rating)).setup().get();
		// idle runs the work the screen queued on the main looper before the pager is read.
		idle();
		return favourites;
	}

	static void rate(int index, int rating) {
		WordDefinitionDAO dao = new WordDefinitionDAOImpl(app());
		WordDefinition word = dao.getAllWords()[index];
		word.setRating(rating);
		dao.updateWordDefinition(word);
	}

	private static ViewPager pager(RatedWordsActivity favourites) {
		return (ViewPager) favourites.findViewById(R.id.Gallery);
	}

	@Test
	public void pagesAllRatedWordsOrThoseOfOneRating() {
		rate(0, 1);
		// Index 4 is banal, so rating it 3 makes it the only word with that rating.
		rate(4, 3);
		assertEquals(2, pager(favourites(0)).getAdapter().getCount());
		ViewPager three = pager(favourites(3));
		assertEquals(1, three.getAdapter().getCount());

		View page = three.getChildAt(0);
		assertEquals("banal", ((TextView) page.findViewById(R.id.word)).getText().toString());
		// The definition view shows the synonyms joined by commas, and the synonym list has one
		// row for each of the three.
		assertEquals("trite,commonplace,hackneyed", ((TextView) page.findViewById(R.id.definition)).getText().toString());
		assertEquals("lacking originality, commonplace", ((TextView) page.findViewById(R.id.meaning)).getText().toString());
		assertEquals("adjective", ((TextView) page.findViewById(R.id.partsofspeech)).getText().toString());
		assertEquals(3, ((ListView) page.findViewById(R.id.synonyms)).getAdapter().getCount());
		// The speech button speaks the word through the last created speech engine.
		page.findViewById(R.id.speech).performClick();
		assertEquals("banal", lastSpeechEngine().getLastSpokenText());
	}

	@Test
	public void deleteClearsTheRatingAndTheWordLeavesThePages() {
		rate(0, 2);
		rate(5, 2);
		RatedWordsActivity favourites = favourites(2);
		// Deleting from the first page clears that word's rating, which leaves one page and one
		// row with rating 2.
		pager(favourites).getChildAt(0).findViewById(R.id.delete).performClick();
		idle();

		assertEquals("deleted from favorite", toastText());
		assertEquals(1, pager(favourites).getAdapter().getCount());
		assertEquals(1, queryNumber("SELECT COUNT(*) FROM WORDS WHERE RATING = ?", "2"));
	}

	@Test
	public void withNoRatedWordTheDefaultScreenShows() {
		RatedWordsActivity favourites = favourites(0);
		// With nothing rated the pager is absent from the layout, and the content's first child
		// shows the no_stared text instead.
		assertNull(favourites.findViewById(R.id.Gallery));
		ViewGroup content = (ViewGroup) favourites.findViewById(android.R.id.content);
		assertEquals(favourites.getString(R.string.no_stared), ((TextView) content.getChildAt(0)).getText());
	}
}
