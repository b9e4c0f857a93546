/*
 * A timed 20-question vocabulary quiz: each question shows one word and four radio-button choices,
 * only one of which is the first comma-separated part of that word's own definition. onCreate
 * loads every word through the DAO, keeps those that have a definition, builds the first question
 * and waits for the instruction panel to be tapped before starting a twenty-minute MyCount timer.
 * checkUp reveals whether the checked choice is right without scoring it, giveUp reveals the
 * answer at a one-point cost, and goNext scores the current choice through score() and loads the
 * next question. All of these share the fields position, u_answer, count and incre. The quiz ends
 * in showResultDialog, either after the twentieth goNext or when the timer finishes.
 */
package com.telrenix.grepa.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrenix.grepa.GREPApplication;
import com.telrenix.grepa.R;
import com.telrenix.grepa.dao.WordDefinitionDAO;
import com.telrenix.grepa.dao.WordDefinitionDAOImpl;
import com.telrenix.grepa.enums.AppFontFace;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.vo.WordDefinition;

import java.util.ArrayList;
import java.util.Random;

/**
 * The Class ChooseCorrectActivity is used to provide the user with a word, of
 * which must choose the correct definition from a list.
 */
public class ChooseCorrectActivity extends Activity {

	/** The u answer. */
	private String u_answer;
	
	/** The answer1. */
	private String answer1;
	
	/** The answer2. */
	private String answer2;
	
	/** The answer3. */
	private String answer3;
	
	/** The position. */
	private int position;
	
	/** The check1. */
	private RadioButton check1; // Create Radiobutton reference
	
	/** The check2. */
	private RadioButton check2;
	
	/** The check3. */
	private RadioButton check3;
	
	/** The check4. */
	private RadioButton check4;
	
	/** The incre. */
	private int incre;
	
	/** The wordDAO. */
	private WordDefinitionDAO wordDAO;
	
	/** The total word list. */
	private WordDefinition[] totalWordList;
	
	/** The word text. */
	private TextView wordText;
	
	/** The qtn. */
	private int qtn = 1;
	
	/** The word. */
	private WordDefinition word;
	
	/** The word1. */
	private WordDefinition word1;
	
	/** The word2. */
	private WordDefinition word2;
	
	/** The word3. */
	private WordDefinition word3;

	/** The text count. */
	private TextView textCount; // Create TextView reference
	
	/** The text answer. */
	private TextView textAnswer; // Create TextView reference
	
	/** The btn next. */
	private Button btnCheck, btnGiveup, btnNext; // Create Button reference
	
	/** The word name. */
	private String wordName;

	/** The count. */
	private int count = 0;
	
	/** The light. */
	private Typeface light;
	
	/** The regular. */
	private Typeface regular;
	
	/** The speech. */
	private ImageView speech;

	/** The text to speech. */
	private TextToSpeech textToSpeech;
	
	/** The meaning words. */
	private ArrayList<WordDefinition> meaningWords;
	
	/** The inflater. */
	private LayoutInflater inflater;
	
	/** The toastlayout. */
	private View toastlayout;
	
	/** The toast text. */
	private TextView toastText;

	/** The timer has started. */
	private boolean timerHasStarted;
	
	/** The countDownTimer. */
	CountDownTimer countDownTimer;
	
	/** The text view show time. */
	private TextView textViewShowTime;
	
	/** The counter. */
	public MyCount counter = new MyCount(1200000, 1000);
	
	/** The blink. */
	private boolean blink;
	
	/** The time blink in milliseconds. */
	private long timeBlinkInMilliseconds;
	
	/** The instructionlayout. */
	private RelativeLayout instructionlayout;

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key opens the word finder, but the event still goes to the superclass
		// afterwards, so the default key handling runs as well.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			Intent intent = new Intent(this, FindWordActivity.class);
			startActivity(intent);

		}

		return super.onKeyDown(keyCode, event);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_choose_correct);
		// Every word is loaded once here, and all questions are drawn from the filtered copy built
		// below.
		wordDAO = new WordDefinitionDAOImpl(this);
		totalWordList = wordDAO.getAllWords();
		wordText = (TextView) findViewById(R.id.cword);

		final GREPApplication application = (GREPApplication) getApplication();
		light = application.getApplicationFont(AppFontFace.LIGHT.value());
		regular = application.getApplicationFont(AppFontFace.REGULAR.value());

		textAnswer = (TextView) findViewById(R.id.synndis);

		textCount = (TextView) findViewById(R.id.cvalue);
		btnCheck = (Button) findViewById(R.id.Button01);
		btnGiveup = (Button) findViewById(R.id.Button02);
		btnNext = (Button) findViewById(R.id.Button03);
		
		textViewShowTime = (TextView)findViewById(R.id.tvTimeCount);
		inflater = getLayoutInflater();
		meaningWords=new ArrayList<WordDefinition>();
		
	    instructionlayout=(RelativeLayout)findViewById(R.id.help_layout);
		// The timer display starts blinking once less than 45 000 ms, or 45 seconds, remain;
		// onTick compares against this value.
		timeBlinkInMilliseconds = 45000;
		
		// tapping the instructions hides them and starts the timer
		instructionlayout.setOnClickListener(new OnClickListener() {
					
			@Override
			public void onClick(View v) {
				
				// The timer starts only when the instructions are dismissed, so time spent reading
				// them is not counted; if they are never tapped, the countdown never runs.
				instructionlayout.setVisibility(View.INVISIBLE);
				counter.start();
			}
		});
		
		// Only words with a non-null definition become candidates, because every question calls
		// split on getDefinition() and would throw on null.
		for(WordDefinition rc:totalWordList){
			if(rc.getDefinition()!=null)
				meaningWords.add(rc);
		}
		
		 // The init listener ignores its status, so the speech button works only if the engine has
		 // finished initialising by the time it is tapped.
		 textToSpeech = new TextToSpeech(getApplicationContext(),
				  new TextToSpeech.OnInitListener() {
				   @Override
				   public void onInit(int status) {
				   }
				  });
		
		 speech=(ImageView)findViewById(R.id.speech);
		
		check1 = (RadioButton) findViewById(R.id.check1); // Get RadioButton
															// Answer
		check2 = (RadioButton) findViewById(R.id.check2); // Get RadioButton
															// Answer
		check3 = (RadioButton) findViewById(R.id.check3); // Get RadioButton
															// Answer
		check4 = (RadioButton) findViewById(R.id.check4); // Get RadioButton
															// Answer

		// Set font to UI controls
		check1.setTypeface(light);
		check2.setTypeface(light);
		check3.setTypeface(light);
		check4.setTypeface(light);
		
		textAnswer.setVisibility(View.INVISIBLE);
		incre = 0;
		btnCheck.setTypeface(light);
		btnGiveup.setTypeface(light);
		btnNext.setTypeface(light);

		Random rand = new Random();
		int randomNum;
		// meaningWords must be non-empty: with a size of 0 the bound passed to nextInt becomes 0,
		// and Random.nextInt throws IllegalArgumentException.
		int noRepeat = meaningWords.size();

		final int randomNum1;
		final int randomNum2;
		final int randomNum3;
		// Four indices are drawn independently from 0 to size-1 inclusive, one for the asked word
		// and three for the other choices.
		randomNum = getRandomWithExclusion(rand, 0, noRepeat - 1);
		randomNum1 = getRandomWithExclusion(rand, 0, noRepeat - 1);
		randomNum2 = getRandomWithExclusion(rand, 0, noRepeat - 1);
		randomNum3 = getRandomWithExclusion(rand, 0, noRepeat - 1);

		word = meaningWords.get(randomNum);
		word1 = meaningWords.get(randomNum1);
		word2 = meaningWords.get(randomNum2);
		word3 = meaningWords.get(randomNum3);

		// Each choice shows only the text before the first comma of a definition; a definition
		// without a comma is shown whole.
		answer1 = word1.getDefinition().split(",")[0];
		answer2 = word2.getDefinition().split(",")[0];
		answer3 = word3.getDefinition().split(",")[0];
		
		wordName=word.getWord();
		wordText.setText(wordName);
		u_answer = word.getDefinition().split(",")[0];
		// Logs the correct answer to logcat at error level with an empty tag.
		Log.e("", u_answer);

		int noAnswer = 4;
		// position is a value from 1 to 4 that marks which radio button holds the correct answer;
		// checkUp and score() both rely on it. For example, nextInt(4) returns 2, plus 1 gives
		// position 3, so check3 gets u_answer.
		position = getRandomWithExclusion(rand, 1, noAnswer);

		// The three wrong choices always fill the remaining buttons in the order answer1, answer2,
		// answer3, with the correct answer inserted at position.
		if (position == 1) {
			check1.setText(u_answer);
			check2.setText(answer1);
			check3.setText(answer2);
			check4.setText(answer3);
		} else if (position == 2) {
			check1.setText(answer1);
			check2.setText(u_answer);
			check3.setText(answer2);
			check4.setText(answer3);

		} else if (position == 3) {
			check1.setText(answer1);
			check2.setText(answer2);
			check3.setText(u_answer);
			check4.setText(answer3);

		} else {
			check1.setText(answer1);
			check2.setText(answer2);
			check3.setText(answer3);
			check4.setText(u_answer);

		}

		// hear the word
		speech.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
		        // QUEUE_FLUSH drops any utterance still playing, so repeated taps restart the word
		        // instead of queueing it.
		        textToSpeech.speak(wordName, TextToSpeech.QUEUE_FLUSH, null);
			}

		});
	}

	/**
	 * Radio button check event.
	 *
	 * @param view the view
	 */
	// Radio Check Event
	public void goCheck1(View view) {
		// Clears the other three buttons so only the first stays checked; the four goCheck
		// handlers together make the separate radio buttons behave as one exclusive group.
		check2.setChecked(false);
		check3.setChecked(false);
		check4.setChecked(false);

	}

	/**
	 * Radio button check 2.
	 *
	 * @param view the view
	 */
	public void goCheck2(View view) {
		// Clears every button except the second, keeping a single selection.
		check1.setChecked(false);
		check3.setChecked(false);
		check4.setChecked(false);

	}

	/**
	 * Radio button check 3.
	 *
	 * @param view the view
	 */
	public void goCheck3(View view) {

		// Clears every button except the third, keeping a single selection.
		check1.setChecked(false);
		check2.setChecked(false);
		check4.setChecked(false);

	}

	/**
	 * Radio button check 4.
	 *
	 * @param view the view
	 */
	public void goCheck4(View view) {
		// Clears every button except the fourth, keeping a single selection.
		check1.setChecked(false);
		check2.setChecked(false);
		check3.setChecked(false);
	}

	/**
	 * User submits the check up.
	 *
	 * @param view the view
	 */
	// check user answer
	public void checkUp(View view) {

		// With nothing selected, only a prompt toast is shown and no state changes.
		if (!check1.isChecked() && !check2.isChecked() && !check3.isChecked()
				&& !check4.isChecked()) {

			displayToast(getResources().getString(R.string.select_a_choice));
		} else {
			// Locks the choices after checking, so the selection that score() later reads in
			// goNext is the same one that was just revealed.
			check1.setEnabled(false);
			check2.setEnabled(false);
			check3.setEnabled(false);
			check4.setEnabled(false);

			// Once 20 questions have been advanced past, checking goes straight to the result
			// screen, passing the current score.
			if (incre >= 20) {
				Bundle bundle = new Bundle();
				bundle.putInt(ApplicationConstants.IntentKeys.SCORE, count);
				Intent myIntent = new Intent(ChooseCorrectActivity.this,
						TestResultActivity.class);
				myIntent.putExtras(bundle); // can put bundle into intent

				startActivity(myIntent);
			} else {

				// In each position branch, a correct choice turns green, while a wrong one turns
				// red and the correct answer is shown beside it; count is not changed here,
				// because scoring happens in goNext.
				if (position == 1) {
					if (check1.isChecked()) {
						check1.setTextColor(Color.GREEN);
						check1.setTypeface(regular);
						displayToast(getResources()
								.getString(R.string.right_answer));
						textAnswer.setVisibility(View.VISIBLE);
						textAnswer.setText("Answer: " + u_answer);
					} else {
						textAnswer.setVisibility(View.VISIBLE);
						textAnswer.setText("Correct Answer: " + u_answer);

						if (check2.isChecked()) {
							check2.setTextColor(Color.RED);
							check2.setTypeface(regular);
						} else if (check3.isChecked()) {
							check3.setTextColor(Color.RED);
							check3.setTypeface(regular);
						} else if (check4.isChecked()) {
							check4.setTextColor(Color.RED);
							check4.setTypeface(regular);
						}

						displayToast(getResources().getString(
								R.string.wrong_answer));
					}
				} else if (position == 2) {
					if (check2.isChecked()) {
						check2.setTextColor(Color.GREEN);
						check2.setTypeface(regular);
						displayToast(getResources()
								.getString(R.string.right_answer));
						textAnswer.setVisibility(View.VISIBLE);
						textAnswer.setText("Answer: " + u_answer);

					}

					else {
						textAnswer.setVisibility(View.VISIBLE);
						textAnswer.setText("Correct Answer: " + u_answer);

						if (check1.isChecked()) {
							check1.setTextColor(Color.RED);
							check1.setTypeface(regular);
						} else if (check3.isChecked()) {
							check3.setTextColor(Color.RED);
							check3.setTypeface(regular);
						} else if (check4.isChecked()) {
							check4.setTextColor(Color.RED);
							check4.setTypeface(regular);
						}

						displayToast(getResources().getString(
								R.string.wrong_answer));
					}
				} else if (position == 3) {
					if (check3.isChecked()) {
						check3.setTextColor(Color.GREEN);
						check3.setTypeface(regular);
						displayToast(getResources()
								.getString(R.string.right_answer));
						textAnswer.setVisibility(View.VISIBLE);
						textAnswer.setText("Answer: " + u_answer);

					}

					else {
						textAnswer.setVisibility(View.VISIBLE);
						textAnswer.setText("Correct Answer: " + u_answer);

						if (check1.isChecked()) {
							check1.setTextColor(Color.RED);
							check1.setTypeface(regular);
						} else if (check2.isChecked()) {
							check2.setTextColor(Color.RED);
							check2.setTypeface(regular);
						} else if (check4.isChecked()) {
							check4.setTextColor(Color.RED);
							check4.setTypeface(regular);
						}

						displayToast(getResources().getString(
								R.string.wrong_answer));
					}

				} else if (position == 4) {
					if (check4.isChecked()) {
						check4.setTextColor(Color.GREEN);
						check4.setTypeface(regular);
						displayToast(getResources()
								.getString(R.string.right_answer));
						textAnswer.setVisibility(View.VISIBLE);
						textAnswer.setText("Answer: " + u_answer);

					}

					else {
						textAnswer.setVisibility(View.VISIBLE);
						textAnswer.setText("Correct Answer: " + u_answer);

						if (check1.isChecked()) {
							check1.setTextColor(Color.RED);
							check1.setTypeface(regular);
						} else if (check2.isChecked()) {
							check2.setTextColor(Color.RED);
							check2.setTypeface(regular);
						} else if (check3.isChecked()) {
							check3.setTextColor(Color.RED);
							check3.setTypeface(regular);
						}

						displayToast(getResources().getString(
								R.string.wrong_answer));
					}

				}

				

			}
		}
	}

	/**
	 * Gets a random number within an inclusive range.
	 *
	 * @param rand the rand
	 * @param min the min
	 * @param max the max
	 * @return the random number
	 */
	public int getRandomWithExclusion(Random rand, int min, int max) {
		// Returns a uniformly random integer from min to max inclusive. For example, min 1 and max
		// 4 give nextInt(4), which returns 0 to 3, plus 1, which gives 1 to 4.
		int n = rand.nextInt(max - min + 1) + min;
		return n;
	}

	/**
	 * Give up.
	 *
	 * @param view the view
	 */
	public void giveUp(View view) {
		// Reveals the answer and locks both the choices and the give-up button for this question;
		// goNext re-enables them.
		textAnswer.setVisibility(View.VISIBLE);
		
		check1.setEnabled(false);
		check2.setEnabled(false);
		check3.setEnabled(false);
		check4.setEnabled(false);
		btnGiveup.setEnabled(false);
		btnGiveup.setBackgroundResource(R.drawable.button_clicked);
		
		textAnswer.setText("Correct Answer: " + u_answer);
		// Giving up costs one point, never taking the score below 0. score() then runs on Next and
		// takes another point if the correct button is not checked, so with a count of 3, giving
		// up and pressing Next leaves 1.
		if (count > 0) {
			count--;
			textCount.setText("  " + String.valueOf(count)); // Display counter
		}
	}

	/**
	 * Proceeds to the next question or end test if no more questions.
	 *
	 * @param v the v
	 */
	public void goNext(View v) {

		// score() has to run before the checked states are cleared at the end of this method,
		// because it reads which button is checked.
		score();
		btnGiveup.setBackgroundResource(R.drawable.buttonbackground);
		btnGiveup.setEnabled(true);
		check1.setEnabled(true);
		check2.setEnabled(true);
		check3.setEnabled(true);
		check4.setEnabled(true);
		// Passing null removes any background drawable from each choice button.
		check1.setBackgroundDrawable(null);
		check2.setBackgroundDrawable(null);
		check3.setBackgroundDrawable(null);
		check4.setBackgroundDrawable(null);

		check1.setTextColor(Color.BLACK);
		check1.setTypeface(light);

		check2.setTextColor(Color.BLACK);
		check2.setTypeface(light);

		check3.setTextColor(Color.BLACK);
		check3.setTypeface(light);

		check4.setTextColor(Color.BLACK);
		check4.setTypeface(light);

		textAnswer.setVisibility(View.INVISIBLE);
		// incre counts the questions advanced past; the 20th call ends the quiz instead of loading
		// a new question.
		incre++;
		
		if (incre >= 20) {
			counter.cancel();
			// In this branch the choice buttons keep their checked state, and no new question is
			// drawn.
			showResultDialog();
			
			
		} else {
			// qtn is the question number shown on screen and starts at 1, so after the first Next,
			// incre is 1 and qtn shows 2.
			qtn++;
			TextView tv = (TextView) findViewById(R.id.question);
			tv.setText(String.valueOf(qtn));

			

			Random rand = new Random();
			int randomNum;
			int noRepeat = meaningWords.size();

			final int randomNum1;
			final int randomNum2;
			final int randomNum3;
			// Draws the next question in the same way as onCreate, so the same non-empty
			// precondition on meaningWords applies.
			randomNum = getRandomWithExclusion(rand, 0, noRepeat - 1);
			randomNum1 = getRandomWithExclusion(rand, 0, noRepeat - 1);
			randomNum2 = getRandomWithExclusion(rand, 0, noRepeat - 1);
			randomNum3 = getRandomWithExclusion(rand, 0, noRepeat - 1);

			word = meaningWords.get(randomNum);
			word1 = meaningWords.get(randomNum1);
			word2 = meaningWords.get(randomNum2);
			word3 = meaningWords.get(randomNum3);
			

			answer1 = word1.getDefinition().split(",")[0];
			answer2 = word2.getDefinition().split(",")[0];
			answer3 = word3.getDefinition().split(",")[0];

			wordName=word.getWord();
			wordText.setText(wordName);
			u_answer = word.getDefinition().split(",")[0];
			Log.e("", u_answer);

			int noAnswer = 4;
			position = getRandomWithExclusion(rand, 1, noAnswer);

			if (position == 1) {
				check1.setText(u_answer);
				check2.setText(answer1);
				check3.setText(answer2);
				check4.setText(answer3);
			} else if (position == 2) {
				check1.setText(answer1);
				check2.setText(u_answer);
				check3.setText(answer2);
				check4.setText(answer3);

			} else if (position == 3) {
				check1.setText(answer1);
				check2.setText(answer2);
				check3.setText(u_answer);
				check4.setText(answer3);

			} else {
				check1.setText(answer1);
				check2.setText(answer2);
				check3.setText(answer3);
				check4.setText(u_answer);

			}

			// Clears the previous selection only after score() has already read it at the top of
			// this method.
			check1.setChecked(false);
			check2.setChecked(false);
			check3.setChecked(false);
			check4.setChecked(false);

		}

	}

	/**
	 * Shows the test result dialog.
	 */
	private void showResultDialog() {
		// Cancelling again keeps the countdown from firing while the dialog is open, whether the
		// dialog was reached from goNext or from onFinish.
		counter.cancel();
		final Dialog dialog = new Dialog(ChooseCorrectActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_test_result);
		 Button yes = (Button) dialog.findViewById(R.id.yes);
		 Button no = (Button) dialog.findViewById(R.id.no);
		 
		 yes.setTypeface(light);
		 no.setTypeface(light);
	 yes.setOnClickListener(new OnClickListener() {
	  public void onClick(View v) {
			// The yes button opens the result screen with the final score in count, and leaves the
			// dialog itself open.
			Bundle bundle = new Bundle();
			bundle.putInt(ApplicationConstants.IntentKeys.SCORE, count);
			Intent myIntent = new Intent(ChooseCorrectActivity.this,
					TestResultActivity.class);
			myIntent.putExtras(bundle); // can put bundle into intent
			startActivity(myIntent);
	 
	  }
	 });
	 
	 no.setOnClickListener(new OnClickListener() {
	  public void onClick(View v) {
			// The no button returns to the test menu without passing the score, then cancels the
			// dialog.
			Intent myIntent = new Intent(ChooseCorrectActivity.this,
					TestYourselfActivity.class);
			startActivity(myIntent);
	   dialog.cancel();
	  }
	 });
	 dialog.show();

	}

	/**
	 * Records the players score.
	 */
	public void score() {
		// Adds one point when the button at position is checked. Otherwise it subtracts one, but
		// only while count is positive, so the score stays at 0 or above. For example, a count of
		// 0 after a wrong answer stays 0.
		if (position == 1) {
			if (check1.isChecked()) {
				count++;
			} else {
				if (count > 0) {
					count--;
				}
			}
		} else if (position == 2) {
			if (check2.isChecked()) {
				count++;

			} else {
				if (count > 0) {
					count--;
				}
			}
		} else if (position == 3) {

			if (check3.isChecked()) {
				count++;

			} else {
				if (count > 0) {
					count--;
				}
			}

		} else if (position == 4) {

			if (check4.isChecked()) {
				count++;

			} else {
				if (count > 0) {
					count--;
				}
			}

		}

		// The two leading spaces are part of the displayed score text, matching giveUp.
		textCount.setText("  " + String.valueOf(count));

	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Resets the question count, stops the timer and opens the test menu. Because super is not
		// called, the back key does not finish this activity itself.
		incre = 0;
		counter.cancel();
		Intent intent = new Intent(ChooseCorrectActivity.this,
				TestYourselfActivity.class);
		startActivity(intent);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so no more ticks or finish callbacks reach this activity's views,
		// and releases the speech engine.
		counter.cancel();
		textToSpeech.shutdown();
	}

	/**
	 * The Class MyCount is the countdown timer for the test.
	 */
	public class MyCount extends CountDownTimer {
		
		/**
		 * Instantiates a new my count.
		 *
		 * @param millisInFuture the milliseconds in the future
		 * @param countDownInterval the count down interval
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			// The field counter constructs this with 1 200 000 ms and a 1 000 ms interval, which
			// gives a twenty-minute test that ticks once per second.
			super(millisInFuture, countDownInterval);
		}

		/* (non-Javadoc)
		 * @see android.os.CountDownTimer#onFinish()
		 */
		@Override
		public void onFinish() {
			// Calls showResultDialog, which also cancels the timer, so the dialog is shown once the
			// time runs out.
			counter.cancel();
			// Forces the display to read zero, since the last onTick may have shown a second or
			// more remaining.
			textViewShowTime.setText("00:00");
			showResultDialog();

		}

		/* (non-Javadoc)
		 * @see android.os.CountDownTimer#onTick(long)
		 */
		@Override
		public void onTick(long millisUntilFinished) {

			// Whole seconds remaining, truncated. For example, 125 400 ms gives 125 s, which the
			// formatting below shows as "02:05".
			long leftTimeInSeconds = millisUntilFinished / 1000;

			// Below the 45-second threshold, every tick reapplies the blinkText style and flips
			// visibility, so the time is shown on alternate seconds.
			if (millisUntilFinished < timeBlinkInMilliseconds) {
				textViewShowTime
						.setTextAppearance(getApplicationContext(), R.style.blinkText);
				if (blink) {
					textViewShowTime.setVisibility(View.VISIBLE);
				} else {
					textViewShowTime.setVisibility(View.INVISIBLE);
				}
				blink = !blink; // toggle
			}
			textViewShowTime.setText(String.format("%02d",
					leftTimeInSeconds / 60)
					+ ":"
					+ String.format("%02d", leftTimeInSeconds % 60));

		}

	}

	/**
	 * Displays a custom toast.
	 *
	 * @param title the title of the Toast
	 */
	private void displayToast(String title) {
		// A new custom view is inflated on every call, so each toast is built independently; the
		// text goes into its textView1.
		toastlayout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) findViewById(R.id.toast_layout_root));
		toastText = (TextView) toastlayout.findViewById(R.id.textView1);
		toastText.setText(title);
		Toast toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastlayout);
		// With NO_GRAVITY, the toast is placed using the 140-pixel y-offset and no horizontal
		// offset.
		toast.setGravity(Gravity.NO_GRAVITY, 0, 140);
		toast.show();
	}

}
