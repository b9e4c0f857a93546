/*
 * Runs one word of an unscramble-the-letters game. It picks a random word whose length fits the
 * saved level, shuffles it into tappable letter tiles, and shows a row of blank answer boxes with
 * an undo image beside them. Tapping a tile moves its letter into the leftmost blank box. A full
 * correct row scores 20 and starts this activity again for the next word, while a full wrong row,
 * giving up or the timer running out opens the word-details dialog. Totals live in static fields
 * of GameActivity, so each new instance carries on the same game until totalwords reaches
 * wordLimit, when the score dialog ends it. MyQCount drives the on-screen countdown and records
 * the time left in secs, so the score dialog can resume the clock.
 */
package com.telrenix.grepa.game;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.LayoutInflater.Factory;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrenix.grepa.GREPApplication;
import com.telrenix.grepa.R;
import com.telrenix.grepa.dao.WordDefinitionDAO;
import com.telrenix.grepa.dao.WordDefinitionDAOImpl;
import com.telrenix.grepa.enums.AppFontFace;
import com.telrenix.grepa.ui.HomeActivity;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.util.ApplicationUtil;
import com.telrenix.grepa.vo.WordDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Plays one round of the jumbled-word game.
 * 
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class StartGameActivity extends Activity implements
		AnimationListener {
	/**
	 * The answer the player must rebuild: the word itself, or only the first "/"-separated form of
	 * it, trimmed and in its stored case.
	 */
	private String wordToBeJumbled = "";
	/**
	 * One slot longer than the word; the loop in onCreate fills only the first charCount slots, so
	 * setUnDo starts from length - 2 to reach the last real box.
	 */
	private TextView[] boxesTextView;
	private String posdetails;
	private Animation animVibrate, animblink;
	private LayoutInflater inflater;
	public static int count = 0;
	private List<WordDefinition> wordList;
	private WordDefinition[] allWordList;
	private WordDefinition wordDetails;
	private Animation anim, anim1;
	private WordDefinitionDAO wordDAO;
	private ImageView undobutton;
	private LinearLayout topLinearLayout, giveUp;
	private TextView score, time, toastText, hint;
	private RelativeLayout instructionlayout;
	/**
	 * qcounter runs the word's main countdown; qcounter1 is created only by the score dialog's OK
	 * button to carry on from the time left.
	 */
	private MyQCount qcounter, qcounter1;
	/**
	 * Milliseconds left at the latest countdown tick; this is where the score dialog resumes from.
	 */
	private long secs;
	/**
	 * level is 0, 1 or 2 from preferences, and any other value is handled like 0. wordLimit is the
	 * number of words in one game before the score dialog closes it.
	 */
	private int level, charCount, wordLimit;
	/**
	 * True once this word has been answered or given up. It decides whether the score dialog
	 * counts the current word as attempted.
	 */
	private boolean attempted;
	private View toastlayout;
	private Typeface regular, light;
	private LinearLayout scorelay;
	private SharedPreferences prefs;

	@SuppressLint("DefaultLocale")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.animation1, R.anim.animation2);
		setContentView(R.layout.activity_start_game);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		attempted = false;
		scorelay = (LinearLayout) findViewById(R.id.score_lay);
		wordDAO = new WordDefinitionDAOImpl(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Runs once per word, so hintcount, the 1-based hint index, moves on from one word to the
		// next. The hint click itself never advances it.
		GameActivity.hintcount++;
		level = prefs.getInt(ApplicationConstants.PreferenceKeys.LEVEL_MODE, 0);
		inflater = getLayoutInflater();
		toastlayout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) findViewById(R.id.toast_layout_root));
		toastText = (TextView) toastlayout.findViewById(R.id.textView1);
		GREPApplication application = (GREPApplication) getApplication();
		light = application.getApplicationFont(AppFontFace.LIGHT.value());
		regular = application.getApplicationFont(AppFontFace.REGULAR.value());
		instructionlayout = (RelativeLayout) findViewById(R.id.help_layout);
		// Saves the running score as the best score whenever it beats the stored value.
		if (prefs.getInt(ApplicationConstants.PreferenceKeys.GAME_SCORE, 0) < GameActivity.finalscore) {
			prefs.edit().putInt(ApplicationConstants.PreferenceKeys.GAME_SCORE, GameActivity.finalscore).commit();
		}
		allWordList = wordDAO.getAllWords();
		wordList = new ArrayList<WordDefinition>();
		// Level 0 (and the default) takes words under 6 letters with a limit of 20, level 1 takes
		// 6 or 7 letters with 35, and level 2 takes 8 or more with 60. Null entries from the DAO
		// are skipped.
		switch (level) {
		case 0:
			for (WordDefinition wd : allWordList) {
				if (wd != null && wd.getWord().length() < 6) {
					wordList.add(wd);
				}
				wordLimit = 20;
			}
			break;
		case 1:
			for (WordDefinition wd : allWordList) {
				if (wd != null && wd.getWord().length() > 5
						&& wd.getWord().length() < 8) {
					wordList.add(wd);
				}
				wordLimit = 35;
			}
			break;
		case 2:
			for (WordDefinition wd : allWordList) {
				if (wd != null && wd.getWord().length() > 7) {
					wordList.add(wd);
				}
				wordLimit = 60;
			}
			break;
		default:
			for (WordDefinition wd : allWordList) {
				if (wd != null && wd.getWord().length() < 6) {
					wordList.add(wd);
				}
				wordLimit = 20;
			}
			break;
		}

		topLinearLayout = (LinearLayout) findViewById(R.id.startgamelayout);
		LinearLayout jumbledWordLayout = new LinearLayout(this);
		anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.left_right);
		anim1 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.right_left);
		animblink = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.blink);
		// REFRESH_TIME is in seconds. With the default 60, the timer runs 60000 ms and ticks every
		// 1000 ms.
		long time_sec = prefs.getInt(ApplicationConstants.PreferenceKeys.REFRESH_TIME, 60);
		qcounter = new MyQCount(time_sec * 1000, 1000);
		Random random = new Random();
		// nextInt needs a positive bound, so the level's filter must leave at least one word.
		int randomN = random.nextInt(wordList.size());
		wordDetails = wordList.get(randomN);
		// For example, a stored word "colour / color" makes the answer "colour".
		if (wordDetails.getWord().contains("/")) {
			wordToBeJumbled = wordDetails.getWord().split("/")[0].trim();
		} else {
			wordToBeJumbled = wordDetails.getWord();
		}
		posdetails = wordDetails.getPartsOfSpeech();
		// The order here sets which hint hintcount 1, 2 or 3 shows: meaning, then description,
		// then part of speech.
		final String hint_array[] = { "Meaning: " + wordDetails.getDefinition(),
				"Definition: " + wordDetails.getDescription(),
				"Pos: " + posdetails };
		// Tiles show upper case, and fillBoxesWithSelectedWord compares with equalsIgnoreCase, so
		// the case of the stored word has no effect on a match.
		String jumbledWord = ApplicationUtil.shuffleTheWord(wordToBeJumbled)
				.toUpperCase();
		charCount = jumbledWord.length();
		animVibrate = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.vibrate);
		scorelay.setAnimation(animblink);
		LayoutParams trparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LayoutParams trparams1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		hint = (TextView) findViewById(R.id.hint);
		score = (TextView) findViewById(R.id.score);
		score.setText("" + GameActivity.finalscore);
		giveUp = (LinearLayout) findViewById(R.id.giveup_lay);
		time = (TextView) findViewById(R.id.time);
		trparams1.weight = 1.0f;
		trparams1.setMargins(15, 0, 15, 0);
		trparams.weight = 1.0f;
		trparams.setMargins(1, 0, 1, 0);
		LinearLayout boxesLinearLayout = new LinearLayout(this);
		TextView[] jumbledTextView = new TextView[charCount];
		boxesTextView = new TextView[charCount + 1];

		for (int i = 0; i < charCount; i++) {
			jumbledTextView[i] = new TextView(this);
			// Tiles get ids 2000+i and boxes 1000+i. The box and undo logic find views by walking
			// these ids, and a filled box's tag holds the id of the tile it came from.
			jumbledTextView[i].setId(i + 2000);
			jumbledTextView[i].setLayoutParams(trparams);
			jumbledTextView[i].setGravity(Gravity.CENTER);
			jumbledTextView[i].setBackgroundResource(R.drawable.letterback);
			jumbledTextView[i].setText("" + (jumbledWord.charAt(i)));
			// Words up to 10 letters use 55 sp text and longer ones use 40, to fit the row. For
			// example, a 12-letter word gets 40.
			if (wordToBeJumbled.length() <= 10) {
				jumbledTextView[i].setTextSize(55);
			} else {
				jumbledTextView[i].setTextSize(40);
			}
			jumbledTextView[i].setTextAppearance(getApplicationContext(),
					R.style.boldText);
			jumbledTextView[i].setAnimation(animVibrate);
			jumbledTextView[i].setTypeface(regular);
			boxesTextView[i] = new TextView(this);
			boxesTextView[i].setId(i + 1000);
			boxesTextView[i].setLayoutParams(trparams);
			boxesTextView[i].setGravity(Gravity.CENTER);
			boxesTextView[i].setBackgroundResource(R.drawable.selectedletterback);
			boxesTextView[i].setText("-");
			if (wordToBeJumbled.length() <= 10) {
				boxesTextView[i].setTextSize(55);
			} else {
				boxesTextView[i].setTextSize(40);
			}
			boxesTextView[i]
					.setTextAppearance(getApplicationContext(),
							R.style.selectedBoldText);
			boxesTextView[i].setTypeface(regular);
			jumbledWordLayout.addView(jumbledTextView[i], trparams);
			boxesLinearLayout.addView(boxesTextView[i], trparams);
			// Each tile can be tapped once, until undo gives it back.
			setClickFeaturesForJumbledWord(jumbledTextView[i]);
		}
		undobutton = new ImageView(this);
		undobutton.setLayoutParams(trparams);
		undobutton.setPadding(10, 0, 11, 0);
		undobutton.setImageResource(R.drawable.undo);
		boxesLinearLayout.addView(undobutton);
		jumbledWordLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		jumbledWordLayout.setLayoutParams(trparams1);
		// Tiles go in as the first child of the screen layout and boxes go in at index 2, around
		// whatever the layout already holds at index 1.
		topLinearLayout.addView(jumbledWordLayout, 0, trparams1);
		boxesLinearLayout.setLayoutParams(trparams1);
		boxesLinearLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		topLinearLayout.addView(boxesLinearLayout, 2, trparams1);
		// The instructions cover the screen until the first tap in the game. The countdown starts
		// only when they are dismissed, so the player does not lose time reading them.
		if (!GameActivity.instructions) {
			instructionlayout.setVisibility(View.VISIBLE);
			instructionlayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					GameActivity.instructions = true;
					instructionlayout.setVisibility(View.INVISIBLE);
					qcounter.start();
				}
			});
		} else {
			qcounter.start();
		}
		// Counts the word as started. totalwords is compared with wordLimit after each word to
		// decide between another word and the score dialog.
		GameActivity.totalwords++;
		if (prefs.getBoolean(ApplicationConstants.PreferenceKeys.HINT,
				true)) {
			hint.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The index wraps after 3. For example, hintcount 4 resets to 1 and shows the
					// meaning.
					if (GameActivity.hintcount > 3) {
						GameActivity.hintcount = 1;
					}
					hint.setText(hint_array[GameActivity.hintcount - 1]);
					hint.setTextSize(18);
					hint.setPadding(5, 10, 5, 10);
					hint.startAnimation(anim);
					// The hint text stays 5 seconds, then slides out. After one more second the
					// button returns to its "Hint" label, size and padding.
					CountDownTimer quicktimer = new CountDownTimer(5000, 1000) {
						public void onTick(long millisUntilFinished) {

						}

						public void onFinish() {
							hint.startAnimation(anim1);
							hint.setVisibility(View.INVISIBLE);
							CountDownTimer quicktimer = new CountDownTimer(
									1000, 500) {
								public void onTick(long millisUntilFinished) {

								}

								public void onFinish() {
									hint.setText("Hint");
									hint.setTextSize(22);
									hint.setPadding(25, 10, 25, 10);
									hint.setVisibility(View.VISIBLE);

								}
							};
							quicktimer.start();
						}
					};
					quicktimer.start();
				}
			});
		} else {
			// With hints turned off, no listener is set, so the greyed label does nothing.
			hint.setTextColor(Color.parseColor("#737373"));
		}
		if (prefs.getBoolean(ApplicationConstants.PreferenceKeys.GIVE_UP,
				true)) {
			// Giving up counts the word, marks it attempted and reveals it; the dialog's OK then
			// moves on.
			giveUp.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					GameActivity.giveUpwords++;
					attempted = true;
					DisplayDialog("Word Details");
				}
			});
		} else {
			// With give-up turned off, the label is only greyed and gets no listener.
			TextView give = (TextView) findViewById(R.id.giveup);
			give.setTextColor(Color.parseColor("#737373"));
		}
		// Tapping the score pauses the game in the score dialog; its OK resumes the clock from
		// secs.
		scorelay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DisplayScoreDialog();
			}
		});

	}

	/**
	 * Styles the tapped tile as used and places its letter. Then it removes its own listener, so a
	 * tile cannot be placed twice; setUnDo calls this again to re-arm a tile it returns.
	 */
	public void setClickFeaturesForJumbledWord(final TextView tv) {

		tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tv.clearAnimation();
				tv.setBackgroundResource(R.drawable.selectedletterback);
				tv.setTextAppearance(getApplicationContext(),
						R.style.selectedBoldText);
				tv.setTypeface(regular);
				fillBoxesWithSelectedWord(tv);
				// The undo button gets its listener only once a letter has been placed, and only
				// if the UNDO preference, default on, allows it.
				if (prefs.getBoolean(ApplicationConstants.PreferenceKeys.UNDO, true)) {
					setUnDo(undobutton);
				}
				tv.setOnClickListener(null);
			}
		});

	}

	/**
	 * Walks boxes from id 1000 to the first "-" and places the letter there, collecting the
	 * letters passed on the way into userGuess. Undo always clears the rightmost filled box, so
	 * filled boxes stay a prefix and there are as many boxes as tiles. This means a blank box is
	 * always found while any tile is still tappable.
	 */
	@SuppressLint("NewApi")
	public void fillBoxesWithSelectedWord(TextView tv) {
		String selectedLetter = tv.getText().toString();
		char ch = 'y';
		int i = 1000;
		String userGuess = "";
		while (ch == 'y') {
			TextView boxView = (TextView) findViewById(i);
			if (boxView.getText().toString().equalsIgnoreCase("-")) {
				boxView.setText(selectedLetter);
				boxView.setBackgroundResource(R.drawable.letterback);
				boxView.setTextAppearance(getApplicationContext(),
						R.style.boldText);
				boxView.setTypeface(regular);
				// The box keeps the tile id so undo can find and restore that tile.
				boxView.setTag(tv.getId());
				ch = 'n';
			} else {
				i++;
				userGuess = userGuess + boxView.getText().toString();

			}
		}
		userGuess = userGuess + selectedLetter;
		// For example, with answer "cat", boxes "C","A" filled and "T" tapped, userGuess is "CAT"
		// and matches.
		if (userGuess.equalsIgnoreCase(wordToBeJumbled)) {
			qcounter.cancel();
			if (qcounter1 != null) {
				qcounter1.cancel();
			}
			attempted = true;
			displayToast("Correct");
			GameActivity.correctansweredwords++;
			// A correct word earns 20 points. The next word starts only while totalwords is under
			// wordLimit; otherwise the score dialog appears. For example, on level 0 the 20th word
			// gives totalwords 20, which is not under 20.
			GameActivity.finalscore = GameActivity.finalscore + 20;
			Intent slideactivity = new Intent(StartGameActivity.this,
					StartGameActivity.class);
			if (GameActivity.totalwords < wordLimit) {
				startActivity(slideactivity);
				finish();
			} else {
				DisplayScoreDialog();
			}
			overridePendingTransition(R.anim.animation1, R.anim.animation2);

		} else {
			// A wrong guess is judged only once every box is filled; a part-filled row just waits
			// for more letters.
			if (userGuess.length() == wordToBeJumbled.length()) {
				attempted = true;
				displayToast("Oops..!! Incorrect");
				GameActivity.wrongansweredwords++;
				DisplayDialog("Correct Answer is:");
			}
		}
	}

	/**
	 * Each tap clears the rightmost filled box. It starts at the last real box id and walks down;
	 * if every box is blank it stops below 1000 and does nothing. The tile named by the box's tag
	 * is restyled and made tappable again.
	 */
	public void setUnDo(final ImageView tv) {
		tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				char ch = 'y';
				int i = boxesTextView.length - 2 + 1000;
				while (ch == 'y' && i >= 1000) {
					TextView boxView = (TextView) findViewById(i);
					if (!(boxView.getText().toString().equalsIgnoreCase("-"))) {
						boxView.setText("-");
						boxView.setBackgroundResource(R.drawable.letterback);
						boxView.setTextAppearance(getApplicationContext(),
								R.style.boldText);
						boxView.setTextAppearance(getApplicationContext(),
								R.style.selectedBoldText);
						boxView.setTypeface(regular);
						boxView.setBackgroundResource(R.drawable.selectedletterback);
						TextView text = ((TextView) findViewById(Integer
								.parseInt(boxView.getTag().toString())));
						text.setAnimation(animVibrate);
						text.setBackgroundResource(R.drawable.letterback);
						text.setTextAppearance(getApplicationContext(),
								R.style.boldText);
						text.setTypeface(regular);
						setClickFeaturesForJumbledWord(text);
						ch = 'n';
					} else {
						i--;
					}
				}

			}
		});
	}

	public void setValuesToBoxes(ImageButton boxNum, int resid) {
		boxNum.setBackgroundResource(resid);
		boxNum.startAnimation(animVibrate);
	}

	/**
	 * Adds the Back and Exit items. It also installs an inflater factory that builds TextView
	 * views itself and gives them the app's regular font through a posted Runnable, which runs
	 * after the current inflation pass. For any other view name, or if creating the view fails, it
	 * returns null and normal inflation takes over.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, ApplicationConstants.GameOptions.BACK, Menu.NONE,
				getString(R.string.back));
		menu.add(Menu.NONE, ApplicationConstants.GameOptions.EXIT, Menu.NONE, getString(R.string.exit));

		getLayoutInflater().setFactory(new Factory() {
			public View onCreateView(String name, Context context,
					AttributeSet attrs) {
				if (name.equalsIgnoreCase("TextView")) {
					try {
						LayoutInflater f = LayoutInflater.from(context);
						final View view = f.createView(name, "android.widget.", attrs);
						new Handler().post(new Runnable() {
							public void run() {
								GREPApplication application = (GREPApplication) getApplication();
								Typeface face = application
										.getApplicationFont(AppFontFace.REGULAR
												.value());
								((TextView) view).setTypeface(face);
							}
						});
						return view;
					} catch (InflateException e) {
					} catch (ClassNotFoundException e) {
					}

				}
				return null;
			}
		});

		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		// Both leave the round, as the back key does: the timers stop and this screen finishes.
		qcounter.cancel();
		if (qcounter1 != null) {
			qcounter1.cancel();
		}
		finish();
		// BACK returns to GameActivity. EXIT goes to HomeActivity.
		switch (item.getItemId()) {
		case ApplicationConstants.GameOptions.EXIT:
			intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			break;
		case ApplicationConstants.GameOptions.BACK:
			intent = new Intent(this, GameActivity.class);
			startActivity(intent);
			break;
		// Any other item id also leads to HomeActivity.
		default:
			intent = new Intent(this, HomeActivity.class);
			startActivity(intent);

		}
		return true;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {

	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

	/**
	 * Stops both timers so they cannot fire dialogs on a finishing screen. It then returns to
	 * GameActivity, and CLEAR_TOP clears any activities stacked above it.
	 */
	@Override
	public void onBackPressed() {
		qcounter.cancel();
		if (qcounter1 != null) {
			qcounter1.cancel();
		}
		finish();
		Intent intent = new Intent(this, GameActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Stops both timers and shows the word with its meaning, description, part of speech and
	 * synonyms under the given title. It is used for give-up, a wrong answer and time-up.
	 */
	public void DisplayDialog(String title) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_word_details);
		if (qcounter1 != null) {
			qcounter1.cancel();
		}
		qcounter.cancel();
		TextView heading = (TextView) dialog.findViewById(R.id.heading);
		TextView answer = (TextView) dialog.findViewById(R.id.word_title);
		TextView meaning = (TextView) dialog.findViewById(R.id.meaning);
		TextView defintion = (TextView) dialog.findViewById(R.id.definition);
		TextView pos = (TextView) dialog.findViewById(R.id.pos);
		ListView synonyms = (ListView) dialog.findViewById(R.id.syn);
		// The synonym list is filled only when the word has synonyms; otherwise the list stays
		// empty.
		if (wordDetails.getSynonyms() != null) {
			synonyms.setAdapter(new ArrayAdapter<String>(StartGameActivity.this,
					R.layout.dialog_syn_list_row, wordDetails.getSynonyms()));
		}
		meaning.setText(wordDetails.getDefinition());
		defintion.setText(wordDetails.getDescription());
		pos.setText(posdetails);
		answer.setText(wordToBeJumbled);
		heading.setText(title);

		Button ok = (Button) dialog.findViewById(R.id.button1);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

		// The dialog is not shown once the activity is finishing, and a failure to show it is
		// ignored.
		if (!isFinishing()) {
			try {
				dialog.show();
			} catch (Exception e) {
				
			}
		}
		ok.setTypeface(light);

		// OK moves on in the same way as a correct answer: the next word while under wordLimit,
		// otherwise the score dialog.
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (qcounter1 != null) {
					qcounter1.cancel();
				}

				dialog.dismiss();
				Intent slideactivity = new Intent(StartGameActivity.this,
						StartGameActivity.class);
				if (GameActivity.totalwords < wordLimit) {
					startActivity(slideactivity);
					finish();
				} else {
					DisplayScoreDialog();
				}
			}
		});

	}

	/**
	 * Stops both timers and shows the game totals and score.
	 */
	public void DisplayScoreDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_score);
		qcounter.cancel();
		if (qcounter1 != null) {
			qcounter1.cancel();
		}
		TextView attempt = (TextView) dialog.findViewById(R.id.words_attempt);
		TextView correctanswer = (TextView) dialog
				.findViewById(R.id.words_correct);
		TextView wronganswer = (TextView) dialog.findViewById(R.id.words_wrong);
		TextView giveupwords = (TextView) dialog
				.findViewById(R.id.words_giveup);
		TextView score = (TextView) dialog.findViewById(R.id.total_score);
		// If the current word has not been answered yet, it is left out of the count. For example,
		// totalwords 5 with nothing answered shows 4.
		if (attempted) {
			attempt.setText("" + GameActivity.totalwords);
		} else {
			attempt.setText("" + (GameActivity.totalwords - 1));
		}
		correctanswer.setText("" + GameActivity.correctansweredwords);
		wronganswer.setText("" + GameActivity.wrongansweredwords);
		giveupwords.setText("" + GameActivity.giveUpwords);
		score.setText("" + GameActivity.finalscore);
		Button ok = (Button) dialog.findViewById(R.id.button1);
		ok.setTypeface(light);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		if (!isFinishing()) {
			dialog.show();
		}
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// A CountDownTimer cannot be resumed, so a new one starts from secs with 500 ms
				// ticks. Once the word limit is reached, OK ends the screen instead.
				if (GameActivity.totalwords < wordLimit) {
					qcounter1 = new MyQCount(secs, 500);
					qcounter1.start();
				} else {
					finish();
				}
			}
		});
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public class MyQCount extends CountDownTimer {
		public MyQCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Seconds are rounded down. For example, 59500 ms left shows 59.
		 */
		public void onTick(long leftTimeInMilliseconds) {
			long seconds = leftTimeInMilliseconds / 1000;
			time.setText("" + seconds);
			secs = leftTimeInMilliseconds;
		}

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		public void onFinish() {
			time.setText("0");
			DisplayDialog("Time Up!!");

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.animation1, R.anim.animation2);
	}

	/**
	 * Inflates a fresh layout each time, so every toast has its own view. The toast shows for a
	 * long duration, 100 px down from the top.
	 */
	private void displayToast(String title) {

		toastlayout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) findViewById(R.id.toast_layout_root));
		toastText = (TextView) toastlayout.findViewById(R.id.textView1);
		toastText.setText(title);
		Toast toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(toastlayout);
		toast.setGravity(Gravity.NO_GRAVITY, 0, 100);
		toast.show();
	}
}
