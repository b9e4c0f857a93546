/*
 * Tests the home-screen widget and the screens it opens, under Robolectric. widget() creates a
 * widget instance from the provider class and returns its view. TEMP_STORE holds the day of the
 * year a word was chosen and TEMP_VALUE its position in the 26-word list; the tests seed both
 * before creating a widget. The search, voice-result and speak screens are also built directly,
 * each with the intent it would receive.
 */
package com.telrenix.grepa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import com.telrenix.grepa.AppTestCase;
import com.telrenix.grepa.R;
import com.telrenix.grepa.dao.WordDefinitionDAOImpl;
import com.telrenix.grepa.vo.WordDefinition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The home-screen widget and the screens it opens. */
public class WidgetTest extends AppTestCase {

	/**
	 * Each call adds a new widget instance, which runs the provider's update, and returns the view
	 * built from the widget layout.
	 */
	private static View widget() {
		ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app()));
		int id = manager.createWidget(WidgetActivity.class, R.layout.app_widget);
		return manager.getViewFor(id);
	}

	@Test
	public void updateDrawsTheDayWordAndWiresTheButtons() {
		int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		// Storing today as the chosen day keeps the widget from picking a new word, so it must
		// draw position 4 and leave it stored unchanged.
		prefs().edit().putInt("TEMP_STORE", today).putInt("TEMP_VALUE", 4).commit();
		View widget = widget();

		// The word, meaning and part of speech are drawn as bitmaps in image views, not as text
		// views.
		for (int image : new int[] { R.id.word, R.id.meaning, R.id.pos }) {
			assertTrue(((ImageView) widget.findViewById(image)).getDrawable() instanceof BitmapDrawable);
		}
		assertEquals(4, prefs().getInt("TEMP_VALUE", -1));

		// Each tap fires the pending intent wired to that view, so the screen it should open is
		// the next one started.
		widget.findViewById(R.id.widget).performClick();
		assertOpens(WordOfTheDayActivity.class);
		widget.findViewById(R.id.search).performClick();
		assertOpens(WidgetSearchActivity.class);
		widget.findViewById(R.id.text_speech).performClick();
		assertOpens(TextToSpeechActivity.class);

		// The speak button starts the system recognizer, which is told to deliver its results to
		// SpeechToTextActivity through a pending intent.
		widget.findViewById(R.id.speak).performClick();
		Intent voice = nextStarted();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
		PendingIntent results = voice.getParcelableExtra(RecognizerIntent.EXTRA_RESULTS_PENDINGINTENT);
		assertEquals(SpeechToTextActivity.class.getName(),
				shadowOf(results).getSavedIntent().getComponent().getClassName());
	}

	/** True when no pixel of the bitmap's row y is drawn. */
	private static boolean blankRow(Bitmap bitmap, int y) {
		for (int x = 0; x < bitmap.getWidth(); x++) {
			// Only alpha is checked, so any pixel with nonzero alpha counts as drawn; a bitmap of
			// width 0 gives a blank row.
			if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Native graphics mode gives bitmaps real pixels to inspect, and the checks repeat at three
	 * densities so a fit at one density is also tested at the others.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theWordAndItsPartOfSpeechShowWholeBesideTheButtons() {
		int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		prefs().edit().putInt("TEMP_STORE", today).putInt("TEMP_VALUE", 4).commit();
		for (String density : new String[] { "mdpi", "xhdpi", "xxhdpi" }) {
			RuntimeEnvironment.setQualifiers(density);
			View widget = widget();
			// Lays the widget out at that density's full screen width so that every view gets a
			// real size.
			int width = app().getResources().getDisplayMetrics().widthPixels;
			layOut(widget, width);
			for (int image : new int[] { R.id.word, R.id.pos }) {
				ImageView shown = (ImageView) widget.findViewById(image);
				Bitmap drawn = ((BitmapDrawable) shown.getDrawable()).getBitmap();
				// The view must be at least as wide as its bitmap, so the text is not cut at the
				// sides.
				assertTrue(density, shown.getWidth() >= drawn.getWidth());
				// A blank top row with ink in the middle row shows the text sits inside the bitmap
				// and is not clipped at the top.
				assertTrue(density, blankRow(drawn, 0) && !blankRow(drawn, drawn.getHeight() / 2));
			}
			for (int button : new int[] { R.id.text_speech, R.id.speak, R.id.search }) {
				ImageView shown = (ImageView) widget.findViewById(button);
				// The button width must equal the icon's width plus the left padding counted
				// twice, for example a 48 pixel icon with 8 padding gives 64, so the icon is not
				// squeezed.
				assertEquals(density, shown.getDrawable().getIntrinsicWidth(), shown.getWidth() - shown.getPaddingLeft() * 2);
			}
			// The meaning must still get some width after the word, part of speech and buttons
			// take theirs.
			assertTrue(density, widget.findViewById(R.id.meaning).getWidth() > 0);
		}
	}

	@Test
	public void updateOnANewDayPicksAndStoresTheWordOfTheDay() {
		int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		// Any stored day other than today (2 when today is 1) makes the widget treat this as a new
		// day.
		prefs().edit().putInt("TEMP_STORE", today == 1 ? 2 : 1).commit();
		widget();
		assertEquals(today, prefs().getInt("TEMP_STORE", 0));
		int position = prefs().getInt("TEMP_VALUE", -1);
		// The new position must index one of the 26 dictionary words.
		assertTrue(position >= 0 && position < 26);
	}

	@Test
	public void widgetSearchPickOpensTheWordAndTapsClose() throws Exception {
		WidgetSearchActivity search = Robolectric.buildActivity(WidgetSearchActivity.class).setup().get();
		AutoCompleteTextView box = (AutoCompleteTextView) search.findViewById(R.id.autocomplete_find_word);
		// Suggestion 0 for hap is hapless; picking it opens that word and clears the box.
		pickSuggestion(box, "hap", 0);
		assertEquals("hapless", FindWordTest.openedWord());
		assertEquals("", box.getText().toString());

		// Tapping the outer layout or the previous button closes the search; a second screen is
		// built because the first is already finishing.
		search.findViewById(R.id.layout).performClick();
		assertTrue(search.isFinishing());
		WidgetSearchActivity again = Robolectric.buildActivity(WidgetSearchActivity.class).setup().get();
		again.findViewById(R.id.previous).performClick();
		assertTrue(again.isFinishing());
	}

	/**
	 * The extras bundle is always present, but EXTRA_RESULTS is added only when words are given,
	 * so with none the list is absent rather than empty.
	 */
	private static SpeechToTextActivity heard(String... results) {
		Intent intent = new Intent().putExtras(new Bundle());
		if (results.length > 0) {
			intent.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(results)));
		}
		return Robolectric.buildActivity(SpeechToTextActivity.class, intent).setup().get();
	}

	@Test
	public void voiceSearchOpensAHeardDictionaryWordOrCloses() {
		// lucy is not a dictionary word, so the next result is used; Lucid is matched regardless
		// of case and lucid is opened.
		SpeechToTextActivity found = heard("lucy", "Lucid");
		assertEquals("lucid", FindWordTest.openedWord());
		assertTrue(found.isFinishing());

		SpeechToTextActivity unknown = heard("hello", "world");
		assertEquals("None of the spoken words is in the list", toastText());
		assertEquals(null, nextStarted());
		assertTrue(unknown.isFinishing());

		// With no results at all the screen still closes.
		assertTrue(heard().isFinishing());
	}

	@Test
	public void speakHidesTheSearchAndSpeaksTheWidgetWord() {
		// The speak screen reads its word from TEMP_VALUE, here the word at index 7, with no day
		// stored.
		prefs().edit().putInt("TEMP_VALUE", 7).commit();
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		TextToSpeechActivity speak = Robolectric.buildActivity(TextToSpeechActivity.class).setup().get();
		assertEquals(View.GONE, speak.findViewById(R.id.adView).getVisibility());
		assertEquals(View.GONE, speak.findViewById(R.id.lay).getVisibility());

		ShadowTextToSpeech engine = lastSpeechEngine();
		// The shadow engine does not initialise on its own, so the test calls the screen's init
		// listener with SUCCESS to make it speak.
		engine.getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
		WordDefinition word = new WordDefinitionDAOImpl(app()).getAllWords()[7];
		assertEquals(word.getWord(), engine.getLastSpokenText());
		// The screen finishes right after speaking, but its engine is shut down only once queued
		// work runs.
		assertTrue(speak.isFinishing());
		assertFalse(engine.isShutdown());
		idle();
		assertTrue(engine.isShutdown());
	}
}
