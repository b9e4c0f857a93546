/*
 * Runs a timed synonym quiz: onCreate loads every word that has synonyms, newWord shows a random
 * one, and the learner types an answer, checks it, gives up or moves on. The score lives in count
 * and is updated by score(), which newWord runs on the previous word's answer before it replaces
 * the word. A MyCount timer starts only when the instruction overlay is tapped away. The quiz ends
 * either on the 20th Next press or when the timer finishes, and both paths open the same result
 * dialog, whose Yes button passes count on to TestResultActivity.
 */
package com.telrenix.grepa.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

// USE FOR FILL IN THE SYNONYM TEST YOURSELF //

@SuppressWarnings("deprecation")
public class FillTheSynonymActivity extends Activity {
	private LayoutInflater inflater;

	private View toastLayout;
	private TextView toastText;
	/**
	 * Running score: raised by a matching answer and lowered by a miss, but only while it is above
	 * zero.
	 */
	private int count = 0;
	private Button btnNext;
	private EditText word1;
	private TextView wname;
	private String word2;
	private String wordName;
	private WordDefinition word;
	public boolean goUpb;
	public boolean goCheckb;
	/**
	 * Only words whose getSynonyms() is non-null, so synarray is non-null for any word that is
	 * picked.
	 */
	private ArrayList<WordDefinition> synwords;
	private Button btnCheck;
	/**
	 * Synonyms of the word on screen. It stays null until the first newWord, which lets newWord
	 * skip scoring on that first call.
	 */
	private String[] synarray;
	private WordDefinitionDAO wordDAO;
	private WordDefinition[] totalWordsList;
	private TextView hint;
	private TextToSpeech textToSpeech;
	private ImageView speech;
	private RelativeLayout insructionlayout;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key opens FindWordActivity and is then still passed on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			Intent intent = new Intent(this, FindWordActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	CountDownTimer countDownTimer;
	private TextView textViewShowTime;
	int myprogresscount = 0;
	private long timeBlinkInMilliseconds; // start time of
											// the blinking
											// effect
	private boolean blink; // controls the blinking .. on and
							// off
	private int qtn = 1;
	/**
	 * 20 × 60000 = 1,200,000 ms, a 20-minute quiz ticking once per second. It is not started here
	 * but when the instruction overlay is tapped.
	 */
	public MyCount counter = new MyCount(20 * 60000, 1000);
	private TextView countnt;
	/**
	 * Counts Next presses. The 20th press ends the quiz, and onBackPressed resets it to 0.
	 */
	private int incre = 0;
	private Typeface light;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fill_blanks);

		inflater = getLayoutInflater();
		countnt = (TextView) findViewById(R.id.svalue);

		synwords = new ArrayList<WordDefinition>();
		hint = (TextView) findViewById(R.id.hintanswer);

		wordDAO = new WordDefinitionDAOImpl(this);

		totalWordsList = wordDAO.getAllWords();

		for (WordDefinition wordDef : totalWordsList) {
			if (wordDef.getSynonyms() != null) {
				synwords.add(wordDef);
			}
		}
		word1 = (EditText) findViewById(R.id.tans);
		wname = (TextView) findViewById(R.id.tword);
		// The init callback ignores the status, so the speak button can be tapped before the
		// engine is ready.
		textToSpeech = new TextToSpeech(getApplicationContext(),
				new OnInitListener() {

					@Override
					public void onInit(int status) {
					}
				});
		speech = (ImageView) findViewById(R.id.speech);
		textViewShowTime = (TextView) findViewById(R.id.tvTimeCount);
		timeBlinkInMilliseconds = 45000; // 45 seconds in milli
											// seconds
		insructionlayout = (RelativeLayout) findViewById(R.id.help_layout);
		// The countdown is tied to closing the instructions, so reading them uses none of the 20
		// minutes.
		insructionlayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				insructionlayout.setVisibility(View.INVISIBLE);
				counter.start();
				
			}
		});

		goUpb = false;
		goCheckb = false;

		btnCheck = (Button) findViewById(R.id.Button01);
		
		GREPApplication application = (GREPApplication) getApplication();
		light = application.getApplicationFont(AppFontFace.LIGHT.value());
		btnCheck.setTypeface(light);


		btnGiveup = (Button) findViewById(R.id.Button02);
		btnGiveup.setTypeface(light);
		btnNext = (Button) findViewById(R.id.Button03);
		btnNext.setTypeface(light);

		// Shows the first word. synarray is still null here, so nothing is scored.
		newWord();

		speech.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				textToSpeech.speak(wordName, TextToSpeech.QUEUE_FLUSH, null);
			}
		});

	}

	private Button btnGiveup;

	public void newWord() {
		if (synarray != null) {
			score();
		}

		btnGiveup.setBackgroundResource(R.drawable.buttonbackground);
		btnGiveup.setEnabled(true);
		Random rand = new Random();
		int n = synwords.size();
		// Any of the n synonym words can be picked, so at least one is needed, or nextInt gets 0
		// and throws. The same word can come up again.
		int i = getRandomWithExclusion(rand, 0, n - 1);
		word = synwords.get(i);
		wordName = word.getWord();
		wname.setText(wordName);
		synarray = word.getSynonyms();
		word1.setText("");

		Log.e("", "" + synarray[0]);

	}

	// returns a random number between start and end, both inclusive
	public int getRandomWithExclusion(Random rnd, int start, int end) {

		int random = start + rnd.nextInt(end - start + 1);

		return random;
	}

	/**
	 * Scores whatever text is in the answer field against the current synonyms, trimming each
	 * synonym and ignoring case. If the loop finishes without a break, then k equals the length
	 * and the answer counts as a miss.
	 */
	private void score() {
		word2 = word1.getText().toString();
		int k;
		for (k = 0; k < synarray.length; k++) {
			if (synarray[k].trim().equalsIgnoreCase(word2)) {
				count++;
				countnt.setText("  " + count);
				break;
			}

		}

		if (k == synarray.length && count > 0) {
			count--;
			countnt.setText("  " + count);
		}
	}

	/**
	 * An empty answer only shows a prompt and leaves the field editable. Any other answer locks
	 * the field and reveals the full synonym list. A right answer stays in the field, so the score
	 * taken at Next counts it. A wrong one is cleared, so that later score sees an empty string
	 * and counts a miss.
	 */
	public void goCheck(View view) {
		word2 = word1.getText().toString();
		if (word2.equals("")) {
			displayToast(getResources().getString(R.string.enter_word));
		} else {
			word1.setEnabled(false);
			int k = 0;
			while (k < synarray.length) {

				if (synarray[k].trim().equalsIgnoreCase(word2)) {
					displayToast(getResources().getString(R.string.right_answer));
					hint.setVisibility(View.VISIBLE);
					StringBuilder dbSynonyms = null;
					String syn = null;
					if (synarray != null) {
						if (synarray.length > 0) {
							dbSynonyms = new StringBuilder();
						}
						for (String string : synarray) {
							if (dbSynonyms.length() > 0) {
								dbSynonyms.append(", ");
							}
							dbSynonyms.append(string.trim());
						}
						syn = dbSynonyms.toString();
					}
					hint.setText(getString(R.string.correct_answers) + syn);
					break;

				} else {
					k++;
				}
			}

			if (k == synarray.length) {
				displayToast(getResources().getString(R.string.wrong_answer));
				word1.setText("");
				word1.setEnabled(false);
				hint.setVisibility(View.VISIBLE);
				StringBuilder dbSynonyms = null;
				String syn = null;
				if (synarray != null) {
					if (synarray.length > 0) {
						dbSynonyms = new StringBuilder();
					}
					for (String string : synarray) {
						if (dbSynonyms.length() > 0) {
							dbSynonyms.append(", ");
						}
						dbSynonyms.append(string.trim());
					}
					syn = dbSynonyms.toString();
				}
				hint.setText(getString(R.string.correct_answers)
						+ syn);
				// Set only on a wrong answer.
				goCheckb = true;

			}
		}
	}

	/**
	 * Locks the field and this button and reveals the synonyms without scoring anything. Text
	 * already typed stays in the field and is still scored when Next is pressed.
	 */
	public void goUp(View view) {
		word1.setEnabled(false);
		btnGiveup.setEnabled(false);
		btnGiveup.setBackgroundResource(R.drawable.button_clicked);
		hint = (TextView) findViewById(R.id.hintanswer);
		hint.setVisibility(View.VISIBLE);
		StringBuilder dbSynonyms = null;
		String syn = null;
		if (synarray != null) {
			if (synarray.length > 0) {
				dbSynonyms = new StringBuilder();
			}
			for (String string : synarray) {
				if (dbSynonyms.length() > 0) {
					dbSynonyms.append(", ");
				}
				dbSynonyms.append(string.trim());
			}
			syn = dbSynonyms.toString();
		}
		hint.setText("Correct answers are : \n" + syn);
	}

	/**
	 * Each call re-enables the input and the give-up button and hides the answer list. Before the
	 * 20th press, newWord scores the current answer and then swaps in the next word.
	 */
	public void goNext(View view) {

		btnGiveup.setBackgroundResource(R.drawable.buttonbackground);
		btnGiveup.setEnabled(true);
		word1.setEnabled(true);
		hint.setVisibility(View.GONE);
		incre++;
		// On the 20th Next press the last answer is scored, the countdown stops and the result
		// dialog opens in place of a new word.
		if (incre >= 20) {
			score();
			counter.cancel();
			showResultDialog();

		} else {
			qtn++;
			TextView tv = (TextView) findViewById(R.id.question);
			tv.setText(String.valueOf(qtn));
			newWord();
			word1.setText("");
		}
	}

	private void showResultDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_test_result);
		final Button yes = (Button) dialog.findViewById(R.id.yes);
		final Button no = (Button) dialog.findViewById(R.id.no);

		yes.setTypeface(light);
		no.setTypeface(light);

		dialog.show();
		yes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Bundle b = new Bundle();
				// Hands the final count to the result screen under the SCORE key.
				b.putInt(ApplicationConstants.IntentKeys.SCORE, count);
				Intent i = new Intent(FillTheSynonymActivity.this,
						TestResultActivity.class);
				i.putExtras(b);
				startActivity(i);
			}
		});
		no.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(FillTheSynonymActivity.this,
						TestYourselfActivity.class);
				startActivity(i);
				dialog.cancel();
			}

		});
	}

	/**
	 * Same dialog as showResultDialog, shown when the countdown runs out.
	 */
	private void showTimeUpDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_test_result);
		final Button yes = (Button) dialog.findViewById(R.id.yes);
		final Button no = (Button) dialog.findViewById(R.id.no);

		yes.setTypeface(light);
		no.setTypeface(light);

		dialog.show();
		yes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putInt(ApplicationConstants.IntentKeys.SCORE, count);
				Intent i = new Intent(FillTheSynonymActivity.this,
						TestResultActivity.class);
				i.putExtras(b);
				startActivity(i);
			}
		});
		no.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(FillTheSynonymActivity.this,
						TestYourselfActivity.class);
				startActivity(i);
				dialog.cancel();
			}

		});
	}

	@Override
	public void onBackPressed() {
		incre = 0;
		counter.cancel();
		Intent i = new Intent(this, TestYourselfActivity.class);
		startActivity(i);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the timer so no later tick or onFinish updates views or opens a dialog after
		// destruction, and frees the speech engine.
		counter.cancel();
		textToSpeech.shutdown();
	}

	public class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Cancels the outer counter field, so this only works because the finishing timer is
			// that same instance.
			counter.cancel();
			textViewShowTime.setText("00:00");

			showTimeUpDialog();

		}

		@Override
		public void onTick(long leftTimeInMilliseconds) {
			// Whole seconds left. For example, 125,000 ms gives 125 s, which is shown below as
			// "02:05".
			long seconds = leftTimeInMilliseconds / 1000;

			// Below 45 s the style switches and the visibility flips on every tick, so the time
			// shows and hides in alternate seconds.
			if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
				textViewShowTime.setTextAppearance(getApplicationContext(),
						R.style.blinkText);
				// change the style of the textview .. giving a red alert style

				if (blink) {
					textViewShowTime.setVisibility(View.VISIBLE);
					// if blink is true, textview will be visible
				} else {
					textViewShowTime.setVisibility(View.INVISIBLE);
				}

				blink = !blink; // toggle the value of blink
			}

			textViewShowTime.setText(String.format("%02d", seconds / 60) + ":"
					+ String.format("%02d", seconds % 60));
			// format the textview to show the easily readable format

		}

	}

	private void displayToast(String title) {
		// A fresh custom toast view is inflated for each message. Below, it is shown with no
		// gravity and a y offset of 140.
		toastLayout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) findViewById(R.id.toast_layout_root));
		toastText = (TextView) toastLayout.findViewById(R.id.textView1);
		toastText.setText(title);
		Toast toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastLayout);
		toast.setGravity(Gravity.NO_GRAVITY, 0, 140);
		toast.show();

	}
}
