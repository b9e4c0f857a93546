/*
 * Tests the syllabus list and its section screen, the about screen with its store links and house
 * ad, the seven-screen help, and the options menu shared by these screens. The syllabus tests wait
 * for the parse that starts with the application before building screens that read it. The menu
 * test maps each item id to the class it must start, and checks the list type extra where one is
 * sent.
 */
package com.telrenix.grepa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrenix.grepa.AppTestCase;
import com.telrenix.grepa.R;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.vo.SyllabusItem;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Syllabus, about and help. */
public class InfoScreensTest extends AppTestCase {

	@Test
	public void syllabusListsTheTitlesAndATapOpensThatSection() throws Exception {
		// The list is filled from the application's parsed syllabus, so the parse must finish
		// before the screen is built.
		awaitSyllabus();
		SyllabusActivity syllabus = Robolectric.buildActivity(SyllabusActivity.class).setup().get();
		ListView titles = (ListView) syllabus.findViewById(R.id.list);
		// Five titles are listed; position 2 is Verbal Reasoning, and the click passes 2 as both
		// position and id.
		assertEquals(5, titles.getAdapter().getCount());
		View row = titles.getAdapter().getView(2, null, titles);
		assertEquals("Verbal Reasoning", ((TextView) row).getText().toString());

		titles.performItemClick(row, 2, 2);
		Intent intent = nextStarted();
		assertEquals(SyllabusItemActivity.class.getName(), intent.getComponent().getClassName());
		SyllabusItem item = intent.getParcelableExtra("com.telrenix.grepa.intent.SELECTED_SYLLABUS_ITEM");
		assertEquals("Verbal Reasoning", item.getTitle());

		SyllabusItemActivity section = Robolectric.buildActivity(SyllabusItemActivity.class, intent).setup().get();
		assertEquals("Verbal Reasoning", ((TextView) section.findViewById(R.id.title)).getText().toString());
		// The shadow records the last data given to loadDataWithBaseURL; the section content must
		// appear inside an html body wrapper.
		String page = shadowOf((WebView) section.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains(app().getSyllabus()[2].getContent()));
		assertTrue(page.startsWith("<html><body"));
	}

	@Test
	public void aboutShowsTheDescriptionAndOpensTheStore() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		String description = ((TextView) about.findViewById(R.id.desc_about)).getText().toString();
		assertTrue(description.startsWith(about.getString(R.string.about_desc)));
		assertTrue(description.contains(about.getString(R.string.email_us)));
		assertEquals("click here", ((TextView) about.findViewById(R.id.nav_apps)).getText().toString());

		about.findViewById(R.id.nav_apps).performClick();
		assertEquals("market://search?q=sample+devhouse&c=apps", nextStarted().getDataString());

		View houseAd = about.findViewById(R.id.adlay);
		// The house ad's background resource id shows which entry of APP_IMAGES was drawn.
		int shown = shadowOf(houseAd.getBackground()).getCreatedFromResId();
		int index = -1;
		for (int i = 0; i < ApplicationConstants.PlayStore.APP_IMAGES.length; i++) {
			if (ApplicationConstants.PlayStore.APP_IMAGES[i] == shown) {
				index = i;
			}
		}
		// STORE_APPS is indexed in parallel with APP_IMAGES, so the store page is expected at the
		// same index; if no image matched, index stays -1 and the lookup throws.
		houseAd.performClick();
		assertEquals(ApplicationConstants.PlayStore.STORE_APPS[index], nextStarted().getDataString());
	}

	@Test
	public void helpMovesOneScreenAtATimeAndCloses() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		// There are seven screens; next[i] sits on screen i and leads to i + 1, and previous[i]
		// sits on screen i + 1 and leads back to i.
		int[] screens = { R.id.screen1, R.id.screen2, R.id.screen3, R.id.screen4, R.id.screen5, R.id.screen6,
				R.id.screen7 };
		int[] next = { R.id.next1, R.id.next2, R.id.next3, R.id.next4, R.id.next5, R.id.next6 };
		int[] previous = { R.id.previous2, R.id.previous3, R.id.previous4, R.id.previous5, R.id.previous6,
				R.id.previous7 };
		for (int i = 0; i < next.length; i++) {
			help.findViewById(next[i]).performClick();
			assertEquals(View.INVISIBLE, help.findViewById(screens[i]).getVisibility());
			assertEquals(View.VISIBLE, help.findViewById(screens[i + 1]).getVisibility());
		}
		// The backward walk starts at the last screen, where the forward loop left off.
		for (int i = previous.length - 1; i >= 0; i--) {
			help.findViewById(previous[i]).performClick();
			assertEquals(View.INVISIBLE, help.findViewById(screens[i + 1]).getVisibility());
			assertEquals(View.VISIBLE, help.findViewById(screens[i]).getVisibility());
		}
		help.findViewById(R.id.close).performClick();
		assertTrue(help.isFinishing());

		HelpActivity again = Robolectric.buildActivity(HelpActivity.class).setup().get();
		assertFalse(again.isFinishing());
		// On a fresh instance a tap on the final screen itself closes the help.
		again.findViewById(R.id.screen7).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void menuItemsOpenTheScreensTheyMapTo() {
		// An empty syllabus lets the screen build without waiting for the parse, since only its
		// menu is tested.
		app().setSyllabus(new SyllabusItem[0]);
		SyllabusActivity screen = Robolectric.buildActivity(SyllabusActivity.class).setup().get();
		Class<?>[] expected = { SyllabusActivity.class, WordOfTheDayActivity.class, WordListActivity.class,
				WordListActivity.class, FlashcardActivity.class, AddWordActivity.class, TestYourselfActivity.class,
				com.telrenix.grepa.game.GameActivity.class, HelpActivity.class, AboutActivity.class,
				FlashcardActivity.class };
		// The position in the array is the menu item id; ids 2 and 3 both open the word list, with
		// list type id - 2, which is 0 and 1, and every other id sends no list type, so the -1
		// default is read.
		for (int id = 0; id < expected.length; id++) {
			assertTrue(shadowOf(screen).clickMenuItem(id));
			Intent intent = nextStarted();
			assertEquals(expected[id].getName(), intent.getComponent().getClassName());
			int listType = intent.getIntExtra("com.telrenix.grepa.intent.WORD_LIST_TYPE", -1);
			assertEquals(Arrays.asList(2, 3).contains(id) ? id - 2 : -1, listType);
		}
		// This screen does not handle the favourite item, so the call returns false and starts
		// nothing.
		assertFalse(shadowOf(screen).clickMenuItem(ApplicationConstants.MenuKeys.FAVOURITE));
		assertEquals(null, nextStarted());
	}
}
