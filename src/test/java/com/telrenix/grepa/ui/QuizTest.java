/*
 * Tests the three test-yourself quizzes, their shared twenty-minute timer, the result screen and
 * the quiz menu. Each quiz runs 20 questions and scores at Next; a right answer adds one and a
 * missed or wrong one takes one away, never going below zero. The result dialog appears only after
 * the 20th Next or when the clock reaches 00:00. answer types into the answer field and presses
 * check, and next presses Next. asked looks the shown word up in the dictionary, so the expected
 * answers come from the data. result taps yes in the dialog and returns the intent for the result
 * screen.
 */
package com.telrenix.grepa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telrenix.grepa.AppTestCase;
import com.telrenix.grepa.R;
import com.telrenix.grepa.vo.WordDefinition;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Test yourself: the three quizzes, their timer and the result. */
public class QuizTest extends AppTestCase {

	/**
	 * The four radio choices of the choose-the-meaning quiz, in on-screen order.
	 */
	private static final int[] CHOICES = { R.id.check1, R.id.check2, R.id.check3, R.id.check4 };

	private static void answer(Activity screen, String answer) {
		((TextView) screen.findViewById(R.id.tans)).setText(answer);
		// Button01 is the check button, which judges the typed answer without moving on.
		screen.findViewById(R.id.Button01).performClick();
	}

	private static void next(Activity screen) {
		screen.findViewById(R.id.Button03).performClick();
	}

	/** The word the quiz shows, as the dictionary holds it. */
	private static WordDefinition asked(Activity screen, int id) {
		return dictionaryWord(text(screen, id));
	}

	/** Taps yes in the result dialog, which opens only at the 20th Next, and returns the result. */
	private static Intent result() {
		// Before the 20th Next there is no dialog, so getLatestDialog gives null and this call
		// fails.
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		Intent result = nextStarted();
		assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
		return result;
	}

	@Test
	public void fillTheSynonymScoresEachRightSynonymAndOpensTheResult() {
		FillTheSynonymActivity quiz = Robolectric.buildActivity(FillTheSynonymActivity.class).setup().get();
		// Answering every question with its first synonym must give the full score of 20.
		for (int question = 1; question <= 20; question++) {
			// The dialog must not exist before the 20th Next, so it cannot open early.
			assertEquals(null, ShadowDialog.getLatestDialog());
			assertEquals(String.valueOf(question), text(quiz, R.id.question));
			answer(quiz, asked(quiz, R.id.tword).getSynonyms()[0]);
			next(quiz);
		}
		assertEquals(20, result().getIntExtra("com.telrenix.grepa.intent.SCORE", -1));
	}

	@Test
	public void fillTheSynonymShowsTheSynonymsOfARightAnswer() {
		FillTheSynonymActivity quiz = Robolectric.buildActivity(FillTheSynonymActivity.class).setup().get();
		WordDefinition word = asked(quiz, R.id.tword);
		// An upper-cased second synonym still counts, so any synonym is accepted and case is
		// ignored.
		answer(quiz, word.getSynonyms()[1].toUpperCase());

		assertEquals("Right answer!", toastText());
		assertEquals("Correct answers are: " + String.join(", ", word.getSynonyms()), text(quiz, R.id.hintanswer));
		assertFalse(quiz.findViewById(R.id.tans).isEnabled());
		next(quiz);
		// After a right answer the score shows with two leading spaces, as "  1".
		assertEquals("  1", text(quiz, R.id.svalue));
		assertEquals("2", text(quiz, R.id.question));
		assertEquals(View.GONE, quiz.findViewById(R.id.hintanswer).getVisibility());
	}

	@Test
	public void fillTheSynonymWrongEmptyAndGiveUp() {
		FillTheSynonymActivity quiz = Robolectric.buildActivity(FillTheSynonymActivity.class).setup().get();
		answer(quiz, "");
		assertEquals("Please enter a word", toastText());
		assertTrue(quiz.findViewById(R.id.tans).isEnabled());

		WordDefinition word = asked(quiz, R.id.tword);
		answer(quiz, "xyzzy");
		assertEquals("Wrong answer", toastText());
		assertEquals("Correct answers are: " + String.join(", ", word.getSynonyms()), text(quiz, R.id.hintanswer));
		next(quiz);
		// A wrong first answer leaves the score at a plain "0", since it cannot go below zero.
		assertEquals("0", text(quiz, R.id.svalue));

		word = asked(quiz, R.id.tword);
		answer(quiz, word.getSynonyms()[0]);
		next(quiz);
		assertEquals("  1", text(quiz, R.id.svalue));
		answer(quiz, "xyzzy");
		next(quiz);
		// A wrong answer after a right one takes the score from 1 back to 0, shown as "  0".
		assertEquals("  0", text(quiz, R.id.svalue));

		word = asked(quiz, R.id.tword);
		View giveUp = quiz.findViewById(R.id.Button02);
		giveUp.performClick();
		assertFalse(giveUp.isEnabled());
		// Giving up disables the button and swaps its background to button_clicked; Next restores
		// both.
		assertEquals(R.drawable.button_clicked, shadowOf(giveUp.getBackground()).getCreatedFromResId());
		// The give-up hint uses a different form from the check hint: " : " and a line break
		// before the synonyms.
		assertEquals("Correct answers are : \n" + String.join(", ", word.getSynonyms()), text(quiz, R.id.hintanswer));
		next(quiz);
		assertTrue(giveUp.isEnabled());
		assertEquals(R.drawable.buttonbackground, shadowOf(giveUp.getBackground()).getCreatedFromResId());
	}

	@Test
	public void fillTheDefinitionAcceptsEachDescriptionPiece() {
		FillTheDefinitionActivity quiz = Robolectric.buildActivity(FillTheDefinitionActivity.class).setup().get();
		assertEquals("Fill the Definition", text(quiz, R.id.TextView01));
		WordDefinition word = asked(quiz, R.id.tword);
		// Each comma-separated piece of the description is accepted on its own; pieces[2] needs at
		// least three pieces.
		String[] pieces = word.getDescription().split(",");
		answer(quiz, pieces[2]);
		assertEquals("Right answer!", toastText());
		StringBuilder shown = new StringBuilder("Correct answers are: ");
		for (String piece : pieces) {
			// The reference comparison singles out the first array element; each piece is
			// capitalised, so calm,quiet would show as Calm, Quiet.
			shown.append(piece == pieces[0] ? "" : ", ").append(piece.substring(0, 1).toUpperCase()).append(piece.substring(1));
		}
		assertEquals(shown.toString(), text(quiz, R.id.hintanswer));
		next(quiz);
		// This quiz shows the score as a plain "1", with no leading spaces.
		assertEquals("1", text(quiz, R.id.svalue));

		// A leading space makes the answer wrong, so the input is not trimmed, and a wrong answer
		// clears the field.
		answer(quiz, " " + asked(quiz, R.id.tword).getDescription().split(",")[0]);
		assertEquals("Wrong answer", toastText());
		assertEquals("", text(quiz, R.id.tans));
		// The score drops from 1 to 0 with the wrong answer, and the skipped questions cannot push
		// it below zero, so the result is 0.
		for (int question = 2; question <= 20; question++) {
			next(quiz);
		}
		assertEquals(0, result().getIntExtra("com.telrenix.grepa.intent.SCORE", -1));
	}

	/**
	 * The choice that shows the asked word's meaning, or null where the same word was drawn for
	 * another choice too, so that two choices show it.
	 */
	private static RadioButton singleMeaningChoice(ChooseCorrectActivity quiz) {
		// The quiz shows the first comma piece of the definition as the meaning.
		String meaning = asked(quiz, R.id.cword).getDefinition().split(",")[0];
		RadioButton found = null;
		for (int choice : CHOICES) {
			if (text(quiz, choice).equals(meaning)) {
				// Two choices showing the same meaning make the right one ambiguous, so the caller
				// must skip this question.
				if (found != null) {
					return null;
				}
				found = (RadioButton) quiz.findViewById(choice);
			}
		}
		return found;
	}

	/** Presses Next until a question has a single right choice, and returns that choice. */
	private static RadioButton meaningChoice(ChooseCorrectActivity quiz) {
		// Each skip presses Next, which uses up a question and scores it as unanswered; 15 tries
		// stays within the 20 questions.
		for (int tries = 0; tries < 15; tries++) {
			RadioButton found = singleMeaningChoice(quiz);
			if (found != null) {
				return found;
			}
			next(quiz);
		}
		throw new AssertionError("no question with a single right choice");
	}

	@Test
	public void chooseTheMeaningMarksTheChoiceAndScores() {
		ChooseCorrectActivity quiz = Robolectric.buildActivity(ChooseCorrectActivity.class).setup().get();
		quiz.findViewById(R.id.Button01).performClick();
		assertEquals("Please select a choice", toastText());

		RadioButton right = meaningChoice(quiz);
		right.performClick();
		quiz.findViewById(R.id.Button01).performClick();
		assertEquals("Right answer!", toastText());
		// A right choice turns opaque green and is disabled; a wrong one turns opaque red, as
		// checked below.
		assertEquals(0xFF00FF00, right.getCurrentTextColor());
		assertFalse(right.isEnabled());
		next(quiz);
		assertEquals("  1", text(quiz, R.id.cvalue));

		RadioButton wrong = meaningChoice(quiz);
		// Takes the first choice that is not the single right one.
		for (int choice : CHOICES) {
			if (quiz.findViewById(choice) != wrong) {
				wrong = (RadioButton) quiz.findViewById(choice);
				break;
			}
		}
		wrong.performClick();
		quiz.findViewById(R.id.Button01).performClick();
		assertEquals("Wrong answer", toastText());
		assertEquals(0xFFFF0000, wrong.getCurrentTextColor());
		assertTrue(text(quiz, R.id.synndis).startsWith("Correct Answer: "));
		next(quiz);
		assertEquals("  0", text(quiz, R.id.cvalue));

		meaningChoice(quiz).performClick();
		next(quiz);
		quiz.findViewById(R.id.Button02).performClick();
		assertEquals("  0", text(quiz, R.id.cvalue));
		assertEquals("Correct Answer: " + asked(quiz, R.id.cword).getDefinition().split(",")[0],
				text(quiz, R.id.synndis));
		// After giving up, the right meaning is shown and the give-up button is disabled.
		assertFalse(quiz.findViewById(R.id.Button02).isEnabled());
	}

	@Test
	public void chooseTheMeaningScoresEachQuestionAtNextAndOpensTheResult() {
		ChooseCorrectActivity quiz = Robolectric.buildActivity(ChooseCorrectActivity.class).setup().get();
		int expected = 0;
		for (int question = 1; question <= 20; question++) {
			assertEquals(null, ShadowDialog.getLatestDialog());
			RadioButton right = singleMeaningChoice(quiz);
			if (right != null) {
				right.performClick();
				expected++;
			} else {
				// Without a clear right choice nothing is selected, so Next takes one away but
				// never below zero; right, right, skip gives 1, 2, 1.
				expected = Math.max(0, expected - 1);
			}
			next(quiz);
		}
		assertEquals(expected, result().getIntExtra("com.telrenix.grepa.intent.SCORE", -1));
	}

	@Test
	public void tappingTheInstructionsStartsTheTwentyMinuteCount() {
		FillTheSynonymActivity quiz = Robolectric.buildActivity(FillTheSynonymActivity.class).setup().get();
		// The clock does not run until the instructions overlay is tapped, so five idle seconds
		// still show 20:00.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("20:00", text(quiz, R.id.tvTimeCount));

		quiz.findViewById(R.id.help_layout).performClick();
		assertEquals(View.INVISIBLE, quiz.findViewById(R.id.help_layout).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
		// 125 seconds after the tap, 20:00 minus 2:05 gives 17:55.
		assertEquals("17:55", text(quiz, R.id.tvTimeCount));
		assertEquals(null, ShadowDialog.getLatestDialog());

		// Eighteen more minutes passes zero, so the clock stops at 00:00 and the result dialog
		// opens.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(18));
		assertEquals("00:00", text(quiz, R.id.tvTimeCount));
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(result.isShowing());
	}

	@Test
	public void aQuizLeftWhileItsClockRunsShowsNoResultLater() {
		ActivityController<ChooseCorrectActivity> quiz = Robolectric.buildActivity(ChooseCorrectActivity.class).setup();
		quiz.get().findViewById(R.id.help_layout).performClick();
		quiz.destroy();
		// Idling past the full twenty minutes after destroy must produce no dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	private static TestResultActivity result(int score) {
		return Robolectric.buildActivity(TestResultActivity.class,
				new Intent().putExtra("com.telrenix.grepa.intent.SCORE", score)).setup().get();
	}

	@Test
	public void resultShowsTheScorePercentageAndBand() {
		TestResultActivity result = result(13);
		// 13 of 20 is 65%.
		assertEquals("You Answered: 13/20", text(result, R.id.scorevalue));
		assertEquals("65%", text(result, R.id.percentage));
		// The band limits are 0 to 9 Poor, 10 to 14 Average, 15 to 18 Good and 19 to 20 Excellent,
		// checked at each edge.
		int[] scores = { 0, 9, 10, 14, 15, 18, 19, 20 };
		String[] bands = { "Poor Performance", "Poor Performance", "Average Performance", "Average Performance",
				"Good Performance!!", "Good Performance!!", "Excellent Performance!!", "Excellent Performance!!" };
		for (int i = 0; i < scores.length; i++) {
			assertEquals(scores[i] + " correct", bands[i], text(result(scores[i]), R.id.thank));
		}

		result.findViewById(R.id.new_test).performClick();
		assertOpens(TestYourselfActivity.class);
		result.findViewById(R.id.home).performClick();
		assertOpens(HomeActivity.class);
		assertTrue(result.isFinishing());
	}

	@Test
	public void theBandStopsBlinkingOnceTheResultIsLeft() throws InterruptedException {
		TestResultActivity result = result(12);
		result.findViewById(R.id.home).performClick();
		// The first blink is posted from its own thread half a second after the screen opened.
		Thread.sleep(1000);
		idle();
		// The band is still visible after the wait, so the blink stopped once the screen was left.
		assertEquals(View.VISIBLE, result.findViewById(R.id.thank).getVisibility());
	}

	@Test
	public void testYourselfOpensTheQuizzesAndMoreIsComingSoon() {
		TestYourselfActivity menu = Robolectric.buildActivity(TestYourselfActivity.class).setup().get();
		Object[][] quizzes = { { R.id.fillbutton, FillTheSynonymActivity.class },
				{ R.id.choosebutton, ChooseCorrectActivity.class }, { R.id.defbutton, FillTheDefinitionActivity.class } };
		for (Object[] quiz : quizzes) {
			menu.findViewById((Integer) quiz[0]).performClick();
			assertOpens((Class<?>) quiz[1]);
		}
		menu.findViewById(R.id.morebutton).performClick();
		// The fourth button starts nothing and only toasts.
		assertEquals("Coming Soon...", toastText());
		// Back on the quiz menu goes to home through the key override.
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertOpens(HomeActivity.class);
	}
}
