/*
 * Runs a timed vocabulary quiz: it shows a random word that has a description, the user types one
 * of the comma-separated entries of that description, and buttons check the answer, reveal all
 * entries or move to the next word. onCreate loads the words through the DAO, keeps only those
 * with a description and calls newWord, which scores the previous answer before picking the next
 * word. Scoring reads whatever text is in the answer field when Next is pressed, so goCheck
 * clearing the field on a wrong answer decides that outcome. A 20-minute MyCount timer starts once
 * the help overlay is tapped, and either the twentieth Next press or the timer running out opens a
 * dialog that passes the score on to the result screen.
 */
package com.telrenix.grepa.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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

@SuppressLint("DefaultLocale")
public class FillTheDefinitionActivity extends Activity {
	private TextView wname;
	private TextView hint;
	private EditText word1;
	private String word2;
	private Button btnCheck;
	private Button btnGivup;
	private Button btnNext;
	private TextView heading,qtnType;
	private TextView countText;
	private String syn,wnamestr;
	/**
	 * Running score: score() adds one when the field text matches an entry and takes one away
	 * otherwise, never going below zero.
	 */
	private int count = 0;
	/**
	 * Raw comma-split entries of the current word's description, used for matching; null until the
	 * first newWord call, which is how newWord knows there is nothing to score yet.
	 */
	private String[] defarray;
	/**
	 * Same entries as defarray with the first letter upper-cased and the rest lower-cased, used
	 * only for display in the hint.
	 */
	private String[] orderedDefarray;
	private TextView textViewShowTime;
	private long timeBlinkInMilliseconds; // remaining time at which the timer starts blinking
	private View toastLayout;
	private TextView toastText;
	private LayoutInflater inflater;
	private boolean blink; 
	private WordDefinition word; 
	private WordDefinition[] totalWordList;
	private WordDefinitionDAO wordDAO;
	private ArrayList<WordDefinition> defwords;
	private ImageView speech;
	private TextToSpeech textToSpeech;
	private RelativeLayout insructionlayout;
	/**
	 * Count of Next presses; reaching 20 ends the test, and Back resets it to zero.
	 */
	private int incre =0;
	public boolean goupb, gocheckb;
	private int mQtn = 1;
	/**
	 * Created with the activity but not started until the help overlay is tapped: 20*60*1000 =
	 * 1,200,000 ms in total, ticking every 1,000 ms.
	 */
	public MyCount counter = new MyCount(20*60*1000, 1000);
	private Typeface light;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key opens the word finder, and the event still goes to super so default key
		// handling keeps working.
		if(keyCode == KeyEvent.KEYCODE_SEARCH){
			Intent intent = new Intent(this,FindWordActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}
	@SuppressLint("DefaultLocale")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fill_blanks);
		inflater = getLayoutInflater();
		heading = (TextView) findViewById(R.id.TextView01);
		qtnType = (TextView) findViewById(R.id.thead);
		hint = (TextView) findViewById(R.id.hintanswer);
		word1 = (EditText) findViewById(R.id.tans);
		wname = (TextView) findViewById(R.id.tword);
		defwords = new ArrayList<WordDefinition>();
		wordDAO = new WordDefinitionDAOImpl(this);
		totalWordList = wordDAO.getAllWords();
		heading.setText(R.string.testyourdef);
		qtnType.setText(R.string.definition_word);
		// Only words with a non-null description can be asked, since newWord splits the
		// description to get the accepted answers.
		for(WordDefinition rc : totalWordList){
			if(rc.getDescription() != null){
				defwords.add(rc);
			}
		}
		textViewShowTime = (TextView) findViewById(R.id.tvTimeCount);
		// 45,000 ms, so the clock blinks during the last 45 seconds.
		timeBlinkInMilliseconds = 45000;  
		textToSpeech = new TextToSpeech(getApplicationContext(),
				new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
			}
		});
		speech = (ImageView) findViewById(R.id.speech);
		insructionlayout = (RelativeLayout) findViewById(R.id.help_layout);
		// Tapping the help overlay hides it and starts the countdown; once it is invisible it
		// receives no further taps.
		insructionlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				insructionlayout.setVisibility(View.INVISIBLE);
				counter.start();
			}
		});
		hint.setVisibility(View.INVISIBLE);
		btnCheck = (Button) findViewById(R.id.Button01);
		GREPApplication application = (GREPApplication)getApplication();
        light = application.getApplicationFont(AppFontFace.LIGHT.value());
        btnCheck.setTypeface(light);
		btnGivup = (Button) findViewById(R.id.Button02);
		btnGivup.setTypeface(light);
		btnNext = (Button) findViewById(R.id.Button03);
		btnNext.setTypeface(light);
		// On this first call defarray is still null, so newWord skips scoring.
		newWord();
		speech.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// QUEUE_FLUSH drops any utterance still playing or queued, so repeated taps
				// restart the word instead of queuing it again.
				textToSpeech.speak(wnamestr, TextToSpeech.QUEUE_FLUSH, null);
			}
		});
	}
	@SuppressLint("DefaultLocale")
	public void newWord() {      
		// Every later call comes after an answer, so the text left in the field is scored before
		// the field and arrays are replaced.
		if (defarray != null) {
			score();
		}
		btnGivup.setBackgroundResource(R.drawable.buttonbackground);
		btnGivup.setEnabled(true);
		Random rand = new Random();
		int n = defwords.size();
		// Picks any index from 0 to n-1, so a word can come up again, even twice in a row; with no
		// describable words n is 0 and nextInt(0) throws IllegalArgumentException.
		int i = getRandomWithExclusion(rand, 0, n - 1);
		word = defwords.get(i);
		wnamestr =  word.getWord();
		wname.setText(wnamestr);
		syn = word.getDescription();
		// Entries are not trimmed, so in "brisk, quick" the second entry is " quick" with its
		// leading space, and only input equal to that apart from case counts as a match.
		defarray = syn.split(",");
		orderedDefarray = new String[defarray.length];
		// For example "sWIFT" becomes "Swift".
		for (int ca = 0; ca < defarray.length; ca++) {
			orderedDefarray[ca] = defarray[ca].substring(0, 1).toUpperCase()
					+ defarray[ca].substring(1).toLowerCase();
		}
		Log.e("", defarray[0]);
		word1.setText("");
	}
	public int getRandomWithExclusion(Random rand, int start, int end) {
		// Both bounds are inclusive: start 0 and end 9 give nextInt(10), so 0 through 9; end must
		// be at least start or nextInt throws.
		int random = start + rand.nextInt(end - start + 1);
		return random;
	}
	/**
	 * <p><b>Checks the entered word and displays a toast telling whether the guess is right or wrong.<b></p>
	 * @param view
	 */
	public void goCheck(View view) {  
		// Empty input only shows a prompt and leaves the field editable; any other input locks the
		// field until goNext re-enables it.
		word2 = word1.getText().toString();
		if(!word2.equals("")){
			word1.setEnabled(false);
			int k = 0;
			// k is declared outside the loop so that afterwards it equals defarray.length exactly
			// when no entry matched; a match breaks out early with k smaller.
			for (k = 0; k < defarray.length; k++) {
				if (defarray[k].compareToIgnoreCase(word2) == 0) {
					displayToast(getResources().getString(R.string.right_answer));
					StringBuffer sbca = new StringBuffer();
					for(int ca =0;ca <orderedDefarray.length;ca++){
						sbca.append(ca == 0 ? "" : ", ").append(orderedDefarray[ca]);
					}
					hint.setVisibility(View.VISIBLE);
					hint.setText(getString(R.string.correct_answers)+sbca.toString());
					break;
				}
			}
			// If guessed wrong words then store the flag.
			if ((k == defarray.length)) {
				displayToast(getResources().getString(R.string.wrong_answer));
				// Clearing the field here means score(), run on the next Next press, finds no
				// match and applies the penalty.
				word1.setText("");
				word1.setEnabled(false);
				hint.setVisibility(View.VISIBLE);
				StringBuffer sbca = new StringBuffer();
				for(int ca =0;ca <orderedDefarray.length;ca++){
					sbca.append(ca == 0 ? "" : ", ").append(orderedDefarray[ca]);
				}
				hint.setText(getString(R.string.correct_answers)+sbca.toString());
				gocheckb = true;
			}
		}else{
			displayToast(getResources().getString(R.string.enter_word));
		}
	}
	/**
	 * Matches the field text against every entry ignoring case; it runs from newWord and from the
	 * final Next, so the text left in the field sets the outcome. Example: count 3 with a match
	 * gives 4, count 3 without a match gives 2, count 0 without a match stays 0.
	 */
	private void score() {
		word2 = word1.getText().toString();
		int k;
		for (k = 0; k < defarray.length; k++) {
			if (defarray[k].compareToIgnoreCase(word2) == 0) {
				count++;
				countText = (TextView) findViewById(R.id.svalue);
				countText.setText(String.valueOf(count));
				break;
			}
		}
		if ((k == defarray.length)) {
			if (count > 0) {
				count--;
				countText = (TextView) findViewById(R.id.svalue);
				countText.setText("  " + String.valueOf(count));
			}
		}
	}
	/**
	 * Giving up locks the field and reveals all entries but leaves any typed text in place, so the
	 * score on Next still depends on that text.
	 */
	public void goUp(View view) {
		word1.setEnabled(false);
		btnGivup.setEnabled(false);
		btnGivup.setBackgroundResource(R.drawable.button_clicked);
		hint.setVisibility(View.VISIBLE);
		StringBuffer sbca = new StringBuffer();
		for(int ca =0;ca <orderedDefarray.length;ca++){
			sbca.append(ca == 0 ? "" : ", ").append(orderedDefarray[ca]);
		}
		hint.setText(getString(R.string.correct_answers)+sbca.toString());
	}
	/**
	 * Re-enables the field and the give-up button before either ending the test or loading the
	 * next word.
	 */
	public void goNext(View view){
		btnGivup.setBackgroundResource(R.drawable.buttonbackground);
		btnGivup.setEnabled(true);
		word1.setEnabled(true);
		hint.setVisibility(View.GONE);
		incre++;
		// The test ends after 20 presses of Next, the last of which scores the 20th answer. mQtn
		// starts at 1, so the shown question number runs 1..20 before that.
		if(incre >=20){	
			// The last answer has to be scored here because newWord, which normally scores, is not
			// called on this path.
			score();
			counter.cancel();
			showResultDialog();
		}
		else{
			mQtn++;
			TextView tv =(TextView) findViewById(R.id.question); 
			tv.setText(String.valueOf(mQtn));
			newWord();
			word1.setText("");
		}
	}
	/**
	 * Yes hands the score to the result screen in a Bundle; No returns to the test menu and closes
	 * the dialog.
	 */
	private void showResultDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_test_result);
		Button yes = (Button) dialog.findViewById(R.id.yes);
		Button no = (Button) dialog.findViewById(R.id.no);
		yes.setTypeface(light);
        no.setTypeface(light);
		dialog.show();
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putInt(ApplicationConstants.IntentKeys.SCORE, count);
				Intent i = new Intent(FillTheDefinitionActivity.this,TestResultActivity.class);
				i.putExtras(b);
				startActivity(i);

			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FillTheDefinitionActivity.this,TestYourselfActivity.class);
				startActivity(i);
				dialog.cancel();
			}
		});
	}
	/**
	 * Shown by MyCount.onFinish; it uses the same layout and the same two actions as the
	 * end-of-test dialog.
	 */
	private void showTimeUpDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_test_result);
		Button yes = (Button) dialog.findViewById(R.id.yes);
		Button no = (Button) dialog.findViewById(R.id.no);
		yes.setTypeface(light);
        no.setTypeface(light);
		dialog.show();
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putInt(ApplicationConstants.IntentKeys.SCORE, count);
				Intent i = new Intent(FillTheDefinitionActivity.this,TestResultActivity.class);
				i.putExtras(b);
				startActivity(i);

			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FillTheDefinitionActivity.this,TestYourselfActivity.class);
				startActivity(i);
				dialog.cancel();
			}
		});
	}
	@Override
	public void onBackPressed() {
		// super is not called, so Back does not finish this activity; it stops the timer and opens
		// the test menu instead.
		incre =0;
		counter.cancel();
		Intent i =new Intent(this,TestYourselfActivity.class);
		startActivity(i);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further timer callbacks on this activity's views, and shutdown releases
		// the speech engine.
		counter.cancel();
		textToSpeech.shutdown();
	}
	/*
	 * Shows the message in a custom toast popup, e.g. whether the guess
	 * was correct or wrong.
	 *
	 * @param title : the text to be displayed in the toast.
	 */
	private void displayToast(String title) {

		// A fresh view is inflated for each toast, so toastLayout and toastText always refer to
		// the latest one; the toast sits with no gravity and a vertical offset of 140.
		toastLayout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
		toastText = (TextView) toastLayout.findViewById(R.id.textView1);
		toastText.setText(title);
		Toast toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastLayout);
		toast.setGravity(Gravity.NO_GRAVITY, 0, 140);
		toast.show();

	}
	/**
	 * Inner class so its callbacks can reach the outer views, fields and dialogs; the activity's
	 * counter field holds its instance.
	 */
	public class MyCount extends CountDownTimer{

		public MyCount(long millisInFuture, long countDownInterval) {							//First parameter is the total duration of the test,
			super(millisInFuture, countDownInterval); 							// second one is the tick interval,
		}																		// both in milliseconds
		@Override
		public void onFinish() {//when the timer has hit zero
			counter.cancel();
			// The last tick can land short of zero, so the display is set to 00:00 explicitly.
			textViewShowTime.setText("00:00");
			showTimeUpDialog();
		}

		/*
		 * Called on every tick; updates the remaining time and makes it
		 * blink once it falls below timeBlinkInMilliseconds.
		 */

		@Override
		public void onTick(long leftTimeInMilliseconds) {
			// Integer division drops the millisecond part, e.g. 125,900 ms gives 125 seconds.
			long seconds = leftTimeInMilliseconds / 1000;   

			// Below the threshold the blink style is applied again on each tick and visibility
			// flips once per second, so the clock is shown on one tick and hidden on the next.
			if( leftTimeInMilliseconds < timeBlinkInMilliseconds ){    
				// Set the blink text appearance.
				textViewShowTime.setTextAppearance(getApplicationContext(), R.style.blinkText);
				if( blink ){
					textViewShowTime.setVisibility(View.VISIBLE);
				}else{
					textViewShowTime.setVisibility(View.INVISIBLE);
				}
				blink = !blink; // Toggle the blink state.
			}
			// 125 seconds prints as "02:05": 125 / 60 = 2 minutes and 125 % 60 = 5 seconds.
			textViewShowTime.setText(String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60));
		}

	}

}
