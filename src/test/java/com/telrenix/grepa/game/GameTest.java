/*
 * Exercises the word-jumble game end to end: the menu, level and settings screens, and rounds of
 * StartGameActivity played by tapping letter tiles. Helpers find the tiles by generated ids from
 * 2000 upward and the answer boxes from 1000 upward. They recover the dictionary word from the
 * tiles' letters and tap tiles to spell a guess. Rounds take the level, time and hint choices from
 * the default preferences set beforehand. Scores and counters are read from GameActivity's static
 * fields and from preferences, and round() opens the menu before the first round.
 */
package com.telrenix.grepa.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telrenix.grepa.AppTestCase;
import com.telrenix.grepa.R;
import com.telrenix.grepa.dao.WordDefinitionDAOImpl;
import com.telrenix.grepa.ui.HomeActivity;
import com.telrenix.grepa.vo.WordDefinition;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GameTest extends AppTestCase {

	private static GameActivity menu() {
		return Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	@Test
	public void menuOpensTheScreensAndShowsTheInstructions() {
		GameActivity menu = menu();
		View instructions = menu.findViewById(R.id.instruction_lay);
		assertEquals(View.VISIBLE, instructions.getVisibility());
		// Tapping the instruction overlay hides it with INVISIBLE rather than GONE.
		instructions.performClick();
		assertEquals(View.INVISIBLE, instructions.getVisibility());

		menu.findViewById(R.id.text1).performClick();
		assertOpens(StartGameActivity.class);
		menu.findViewById(R.id.text3).performClick();
		assertOpens(GameLevelsActivity.class);
		menu.findViewById(R.id.text4).performClick();
		assertOpens(GameSettingsActivity.class);

		// A second menu opens with the overlay already GONE, and menu item 1 shows the
		// instructions again.
		GameActivity again = menu();
		assertEquals(View.GONE, again.findViewById(R.id.instruction_lay).getVisibility());
		shadowOf(again).clickMenuItem(1);
		assertEquals(View.VISIBLE, again.findViewById(R.id.instruction_lay).getVisibility());
		// Menu item 0 and the back key both lead to the home screen.
		shadowOf(again).clickMenuItem(0);
		assertOpens(HomeActivity.class);
		again.onBackPressed();
		assertOpens(HomeActivity.class);
	}

	@Test
	public void levelsStoreTheChosenModeAndMarkItAlone() {
		GameLevelsActivity levels = Robolectric.buildActivity(GameLevelsActivity.class).setup().get();
		int[] buttons = { R.id.lvl1, R.id.lvl2, R.id.lvl3 };
		// The first level is marked as selected before any choice is stored.
		assertEquals(R.drawable.game_level_selected,
				shadowOf(levels.findViewById(R.id.lvl1).getBackground()).getCreatedFromResId());
		// Modes are tried from 2 down to 0 so that each tap moves the mark off a different button.
		// After each tap only the chosen button has the selected background and violet text, and
		// the others have the plain background and white text.
		for (int mode = 2; mode >= 0; mode--) {
			levels.findViewById(buttons[mode]).performClick();
			assertEquals(mode, prefs().getInt("LEVEL_MODE", -1));
			for (int other = 0; other < buttons.length; other++) {
				TextView button = (TextView) levels.findViewById(buttons[other]);
				assertEquals(other == mode ? R.drawable.game_level_selected : R.drawable.game_buttonbackground,
						shadowOf(button.getBackground()).getCreatedFromResId());
				assertEquals(other == mode ? levels.getResources().getColor(R.color.violet) : Color.WHITE,
						button.getCurrentTextColor());
			}
		}
		// A stored mode of 1 marks the second button when the screen is opened again.
		prefs().edit().putInt("LEVEL_MODE", 1).commit();
		GameLevelsActivity reopened = Robolectric.buildActivity(GameLevelsActivity.class).setup().get();
		assertEquals(R.drawable.game_level_selected,
				shadowOf(reopened.findViewById(R.id.lvl2).getBackground()).getCreatedFromResId());
		reopened.onBackPressed();
		assertOpens(GameActivity.class);
	}

	/**
	 * Enters a time, turns undo off and leaves with back, which is when the settings are stored
	 * and the menu opens.
	 */
	private static void leaveSettings(String time) {
		GameSettingsActivity settings = Robolectric.buildActivity(GameSettingsActivity.class).setup().get();
		((TextView) settings.findViewById(R.id.edit_time)).setText(time);
		((CheckBox) settings.findViewById(R.id.check_undo)).setChecked(false);
		settings.onBackPressed();
		assertOpens(GameActivity.class);
	}

	@Test
	public void settingsKeepATimeFromTenToSixHundredSeconds() {
		// 10 and 600 are the bounds, and both are kept as entered.
		for (String kept : new String[] { "10", "600" }) {
			leaveSettings(kept);
			assertEquals(Integer.parseInt(kept), prefs().getInt("REFRESH_TIME", 0));
		}
		assertFalse(prefs().getBoolean("UNDO", true));
		// HINT is stored as true although this test never touches its box.
		assertTrue(prefs().getBoolean("HINT", false));

		// One past either bound, 9 or 601, resets the stored time to the default 60 and toasts the
		// range message.
		for (String refused : new String[] { "9", "601" }) {
			leaveSettings(refused);
			assertEquals(60, prefs().getInt("REFRESH_TIME", 0));
			assertEquals("Don't enter grater than 600 sec and less than 10 sec. Set to default time 60 sec",
					ShadowToast.getTextOfLatestToast());
		}
		ShadowToast.reset();
		// Text that is not a number also falls back to 60, with a single toast of its own.
		leaveSettings("abc");
		assertEquals(60, prefs().getInt("REFRESH_TIME", 0));
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Invalid time. Set to default 60 sec", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearSetsTheHighScoreToZeroAtOnce() {
		prefs().edit().putInt("GAME_SCORE", 140).commit();
		GameSettingsActivity settings = Robolectric.buildActivity(GameSettingsActivity.class).setup().get();
		assertEquals("140", text(settings, R.id.high_score));
		// Clear writes 0 to GAME_SCORE and updates the shown high score at once, without the
		// screen being reopened.
		settings.findViewById(R.id.clear).performClick();
		assertEquals(0, prefs().getInt("GAME_SCORE", -1));
		assertEquals("0", text(settings, R.id.high_score));
	}

	/** A round of the game, started from the game menu as the app does. */
	private static StartGameActivity round() {
		menu();
		return nextRound();
	}

	private static StartGameActivity nextRound() {
		StartGameActivity round = Robolectric.buildActivity(StartGameActivity.class).setup().get();
		// A round may open behind a help overlay; tapping dismisses it so the tiles can be tapped.
		if (round.findViewById(R.id.help_layout).getVisibility() == View.VISIBLE) {
			round.findViewById(R.id.help_layout).performClick();
		}
		return round;
	}

	private static String tiles(StartGameActivity round) {
		StringBuilder letters = new StringBuilder();
		// Tiles have consecutive ids from 2000, and the loop stops at the first id with no view,
		// so the string has one letter per tile.
		for (int id = 2000; round.findViewById(id) != null; id++) {
			letters.append(text(round, id));
		}
		return letters.toString();
	}

	/** The dictionary word whose letters the tiles show. */
	private static WordDefinition jumbled(StartGameActivity round) {
		// Both letter arrays are sorted, so tiles in any order match a word with the same letters.
		// The word is upper-cased first because the tiles show capitals.
		char[] tiles = tiles(round).toCharArray();
		Arrays.sort(tiles);
		for (WordDefinition word : new WordDefinitionDAOImpl(app()).getAllWords()) {
			char[] letters = word.getWord().toUpperCase().toCharArray();
			Arrays.sort(letters);
			if (Arrays.equals(tiles, letters)) {
				return word;
			}
		}
		throw new AssertionError("no word has the letters " + String.valueOf(tiles));
	}

	/** Taps the tiles that spell the letters, in order; a placed tile is not tapped again. */
	private static void place(StartGameActivity round, String letters) {
		boolean[] used = new boolean[tiles(round).length()];
		for (int i = 0; i < used.length; i++) {
			// A tile that has already been placed has lost its click listener, so it starts out
			// marked as used.
			used[i] = !round.findViewById(2000 + i).hasOnClickListeners();
		}
		for (char letter : letters.toUpperCase().toCharArray()) {
			for (int i = 0; i < used.length; i++) {
				// Each letter takes the first unused tile that shows it, so a repeated letter uses
				// different tiles.
				if (!used[i] && text(round, 2000 + i).charAt(0) == letter) {
					used[i] = true;
					round.findViewById(2000 + i).performClick();
					break;
				}
			}
		}
	}

	@Test
	public void placingTheLettersInOrderScoresAndStartsTheNextRound() {
		// Without a stored level the word has fewer than six letters. Spelling it scores 20,
		// toasts Correct, starts another round and finishes this one.
		StartGameActivity round = round();
		WordDefinition word = jumbled(round);
		assertTrue(word.getWord().length() < 6);
		place(round, word.getWord());

		assertEquals("Correct", text(ShadowToast.getLatestToast().getView(), R.id.textView1));
		assertEquals(20, GameActivity.finalscore);
		assertOpens(StartGameActivity.class);
		assertTrue(round.isFinishing());

		// The score is saved to GAME_SCORE and shown in the next round, and the score card counts
		// one attempted, one correct and none wrong.
		StartGameActivity second = nextRound();
		assertEquals(20, prefs().getInt("GAME_SCORE", 0));
		assertEquals("20", text(second, R.id.score));
		second.findViewById(R.id.score_lay).performClick();
		Dialog card = ShadowDialog.getLatestDialog();
		assertEquals("1", ((TextView) card.findViewById(R.id.words_attempt)).getText().toString());
		assertEquals("1", ((TextView) card.findViewById(R.id.words_correct)).getText().toString());
		assertEquals("0", ((TextView) card.findViewById(R.id.words_wrong)).getText().toString());
		assertEquals("20", ((TextView) card.findViewById(R.id.total_score)).getText().toString());
	}

	/**
	 * Overload for a plain view tree, used here on a toast's view.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void levelsPlayWordsOfTheirLength() {
		// Mode 1 plays words of 6 or 7 letters and mode 2 words of 8 to 20, bounds included.
		int[][] lengths = { { 6, 7 }, { 8, 20 } };
		for (int mode = 1; mode <= 2; mode++) {
			prefs().edit().putInt("LEVEL_MODE", mode).commit();
			int length = jumbled(round()).getWord().length();
			assertTrue(length >= lengths[mode - 1][0] && length <= lengths[mode - 1][1]);
		}
	}

	@Test
	public void aFullWrongGuessShowsTheAnswerAndUndoGivesALetterBack() {
		StartGameActivity round = round();
		WordDefinition word = jumbled(round);
		String reversed = new StringBuilder(word.getWord()).reverse().toString();
		// The first two letters of the reversed word fill answer boxes 1000 and 1001.
		place(round, reversed.substring(0, 2));
		assertEquals(reversed.substring(0, 2).toUpperCase(), text(round, 1000) + text(round, 1001));

		// The undo image follows the answer boxes in their row.
		ViewGroup boxes = (ViewGroup) round.findViewById(1000).getParent();
		// Undo takes back the last placed letter: box 1001 returns to a dash while box 1000 keeps
		// its letter.
		boxes.getChildAt(boxes.getChildCount() - 1).performClick();
		assertEquals("-", text(round, 1001));
		assertEquals(text(round, 1000), reversed.substring(0, 1).toUpperCase());

		// Placing the rest completes a wrong answer. It toasts Incorrect, counts one wrong word
		// and opens the answer dialog, whose button starts the next round.
		place(round, reversed.substring(1));
		assertEquals("Oops..!! Incorrect", text(ShadowToast.getLatestToast().getView(), R.id.textView1));
		Dialog answer = ShadowDialog.getLatestDialog();
		assertEquals("Correct Answer is:", ((TextView) answer.findViewById(R.id.heading)).getText().toString());
		assertEquals(word.getWord(), ((TextView) answer.findViewById(R.id.word_title)).getText().toString());
		assertEquals(1, GameActivity.wrongansweredwords);
		answer.findViewById(R.id.button1).performClick();
		assertOpens(StartGameActivity.class);
	}

	@Test
	public void hintsTakeTurnsAndAreInactiveWhenOff() {
		StartGameActivity round = round();
		WordDefinition word = jumbled(round);
		// Successive rounds show a different kind of hint on a tap: the meaning, then the
		// description, then the part of speech, each taken from the word being played.
		round.findViewById(R.id.hint).performClick();
		assertEquals("Meaning: " + word.getDefinition(), text(round, R.id.hint));

		StartGameActivity second = nextRound();
		second.findViewById(R.id.hint).performClick();
		assertEquals("Definition: " + jumbled(second).getDescription(), text(second, R.id.hint));
		StartGameActivity third = nextRound();
		third.findViewById(R.id.hint).performClick();
		assertEquals("Pos: " + jumbled(third).getPartsOfSpeech(), text(third, R.id.hint));
		// Within seven seconds the label returns to Hint.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertEquals("Hint", text(third, R.id.hint));

		// With HINT off, a tap leaves the label unchanged and the hint is drawn in its inactive
		// colour.
		prefs().edit().putBoolean("HINT", false).commit();
		StartGameActivity off = nextRound();
		off.findViewById(R.id.hint).performClick();
		assertEquals("Hint", text(off, R.id.hint));
		assertEquals(Color.parseColor("#737373"), ((TextView) off.findViewById(R.id.hint)).getCurrentTextColor());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aLongHintLeavesTheClockAndGiveUpWhole() {
		// Native graphics measure real text in landscape. The hint is given the longest definition
		// in the dictionary and the row is laid out at its own width. The clock and give-up labels
		// must each stay on one line, and the give-up area must end inside the row.
		RuntimeEnvironment.setQualifiers("+land");
		StartGameActivity round = round();
		TextView hint = (TextView) round.findViewById(R.id.hint);
		hint.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		String longest = "";
		for (WordDefinition word : new WordDefinitionDAOImpl(app()).getAllWords()) {
			longest = word.getDefinition().length() > longest.length() ? word.getDefinition() : longest;
		}
		hint.setText("Meaning: " + longest);
		ViewGroup row = (ViewGroup) hint.getParent();
		layOut(row, row.getWidth());
		assertEquals(1, ((TextView) round.findViewById(R.id.time)).getLineCount());
		assertEquals(1, ((TextView) round.findViewById(R.id.giveup)).getLineCount());
		assertTrue(round.findViewById(R.id.giveup_lay).getRight() <= row.getWidth());
	}

	@Test
	public void leavingByTheMenuStopsTheClock() {
		// With a 15-second clock, leaving through menu item 2 finishes the round. Sixteen seconds
		// later there is still no time-up dialog, so the clock stopped.
		prefs().edit().putInt("REFRESH_TIME", 15).commit();
		StartGameActivity left = round();
		assertTrue(shadowOf(left).clickMenuItem(2));
		assertOpens(GameActivity.class);
		assertTrue(left.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void giveUpAndTimeUpShowTheAnswer() {
		StartGameActivity round = round();
		// Giving up shows the word in a details dialog and counts one give-up.
		round.findViewById(R.id.giveup_lay).performClick();
		Dialog details = ShadowDialog.getLatestDialog();
		assertEquals("Word Details", ((TextView) details.findViewById(R.id.heading)).getText().toString());
		assertEquals(jumbled(round).getWord(), ((TextView) details.findViewById(R.id.word_title)).getText().toString());
		assertEquals(1, GameActivity.giveUpwords);

		prefs().edit().putInt("REFRESH_TIME", 15).commit();
		StartGameActivity timed = nextRound();
		// Five seconds into a 15-second round the clock shows 9 or 10, a range that allows for
		// when the first tick lands. No new dialog has opened yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		int left = Integer.parseInt(text(timed, R.id.time));
		assertTrue(left >= 9 && left <= 10);
		assertSame(details, ShadowDialog.getLatestDialog());
		// Eleven more seconds, sixteen in all, bring the clock to 0 and open the Time Up dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		Dialog timeUp = ShadowDialog.getLatestDialog();
		assertNotNull(timeUp);
		assertEquals("Time Up!!", ((TextView) timeUp.findViewById(R.id.heading)).getText().toString());
		assertEquals("0", text(timed, R.id.time));
	}
}
