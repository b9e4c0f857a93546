/*
 * Shows one WordDefinition passed in the launching intent: its word, meaning, description,
 * synonyms and part of speech, plus a heading chosen from the word's rare flag. onCreate fills
 * every view once from that object. The speaker click handler uses the TextToSpeech engine created
 * in onCreate, and onDestroy shuts that engine down. The search key and the options menu open
 * other screens. The banner under the ad shows a randomly chosen app image, and its click listener
 * gets the same index.
 */
package com.telrenix.grepa.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.telrenix.grepa.R;
import com.telrenix.grepa.util.AdViewClickListener;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.util.ApplicationUtil;
import com.telrenix.grepa.util.RobotoTypefaceFactory;
import com.telrenix.grepa.vo.WordDefinition;

import java.util.Random;

public class WordDescriptionActivity extends Activity {

	/**
	 * on key down of search key jumps to find word.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The search key opens FindWordActivity, and the event still reaches super afterwards, so
	    // default key handling runs too.
	    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
	       Intent intent = new Intent(this, FindWordActivity.class);
	            startActivity(intent);
	        }
	    return super.onKeyDown(keyCode, event);
	}
	/**
	 * override on create options menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.INFO, Menu.NONE, R.string.infomenu);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.FLASH_CARDS, Menu.NONE, R.string.flashcards);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.TODAYS_WORD, Menu.NONE, R.string.word_of_day);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.RARE_WORD_LIST, Menu.NONE, R.string.rare_word_list);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.ADD_WORD, Menu.NONE, R.string.add_word);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.TEST_YOURSELF, Menu.NONE, R.string.test_yourself);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.WORD_GAME, Menu.NONE, R.string.word_game);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.HELP, Menu.NONE, R.string.help);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.ABOUT, Menu.NONE, R.string.about);

		// A LayoutInflater accepts a factory only once and throws IllegalStateException if one is
		// set again, so no other setFactory call may reach this activity's inflater.
		getLayoutInflater().setFactory(new RobotoTypefaceFactory(this));

		return true;
	}
	/**
	 * override on options item selected.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean retval = true;

		// getIntentClass maps the menu id to a target screen; a null result sends the item to the
		// framework's default handling, whose answer becomes the return value.
		Class<? extends Activity> intentClazz = ApplicationUtil.getIntentClass(item.getItemId());
		if (intentClazz != null) {
			Intent intent = new Intent(this, intentClazz);
			// WORD_LIST and RARE_WORD_LIST open the word list with type 0 (regular) or 1 (rare), the
			// only values WordListActivity accepts.
			if (item.getItemId() == ApplicationConstants.MenuKeys.WORD_LIST) {
				intent.putExtra(ApplicationConstants.IntentKeys.WORD_LIST_TYPE, 0);
			} else if (item.getItemId() == ApplicationConstants.MenuKeys.RARE_WORD_LIST) {
				intent.putExtra(ApplicationConstants.IntentKeys.WORD_LIST_TYPE, 1);
			}
			startActivity(intent);
		} else {
			retval = super.onOptionsItemSelected(item);
		}

		return retval;
		
		
	}

	private TextView tv1;
	private TextView tvWord;
	private TextView tvMeaning;
	private TextView tvDescription;
	private TextToSpeech textToSpeech;
	private ListView synonymsList;
	private TextView parts;
	private ImageView speech;
	private TextView heading;
	/**
	 * Holds the displayed word so the speaker click listener, created later in onCreate, can speak
	 * it.
	 */
	private String wnamestr;

	/**
	 *oncreate method of description.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_description);
		AdView ad = (AdView) this.findViewById(R.id.adView);
		ad.loadAd(new AdRequest());

		LinearLayout ad_lay = (LinearLayout) this.findViewById(R.id.adlay);

		Random random = new Random();
		// nextInt(length) yields 0..length-1, and the same index goes to the click listener so the
		// click matches the image; with four images, position 2 shows APP_IMAGES[2].
		int position = random.nextInt(ApplicationConstants.PlayStore.APP_IMAGES.length);
		ad_lay.setBackgroundResource(ApplicationConstants.PlayStore.APP_IMAGES[position]);

		ad_lay.setOnClickListener(new AdViewClickListener(this, position));

		tv1 = (TextView) findViewById(R.id.noword);
		// The "no word" message stays hidden because this screen always receives a word to show.
		tv1.setVisibility(View.GONE);

		tvWord = (TextView) findViewById(R.id.wname);
		tvMeaning = (TextView) findViewById(R.id.meng);
		tvDescription = (TextView) findViewById(R.id.desc);
		synonymsList = (ListView) findViewById(R.id.syn);
		parts = (TextView) findViewById(R.id.ps);

		TextToSpeech.OnInitListener listener = new TextToSpeech.OnInitListener() {

			@Override
			public void onInit(int status) {
			}
		};
		// The engine starts asynchronously and the init listener ignores its status.
		textToSpeech = new TextToSpeech(getApplicationContext(), listener);
		speech = (ImageView) findViewById(R.id.speech);
		heading = (TextView) findViewById(R.id.heading);

		Bundle data = getIntent().getExtras();
		// The launching intent must carry a WordDefinition under DISPLAY_WORD; both list screens
		// in this document put one there.
		WordDefinition wd = data.getParcelable(ApplicationConstants.IntentKeys.DISPLAY_WORD);

		// A rare flag of 1 gives the rare-list heading and 0 the word-list heading; any other
		// value falls to the literal "Search Result".
		if (wd.getRareWord() == 1) {
			heading.setText(R.string.rare_word_list);
		} else if (wd.getRareWord() == 0) {
			heading.setText(R.string.word_list);
		} else {
			heading.setText("Search Result");
		}

		wnamestr = wd.getWord();

		tvWord.setText(wd.getWord());
		tvMeaning.setText(wd.getDefinition());

		// Splitting on commas, then trimming and re-joining each piece with ", " normalises
		// spacing: "apt ,  fitting,suitable" becomes "apt, fitting, suitable". A description
		// without commas, even an empty one, splits to a single element, so arr[0] always exists.
		String[] arr = wd.getDescription().split(",");

		StringBuilder definition = new StringBuilder();
		definition.append(arr[0].trim());
		for (int j = 1; j < arr.length; j++) {
			definition.append(", " + arr[j].trim());
		}

		tvDescription.setText(definition);
		// When the word has no synonyms, the list gets no adapter and stays empty.
		if (wd.getSynonyms() != null) {
			synonymsList.setAdapter(new ArrayAdapter<String>(this, R.layout.syn_list_row, wd.getSynonyms()));
		}
		parts.setText(wd.getPartsOfSpeech());

		speech.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// QUEUE_FLUSH drops any utterance still playing, so a repeated tap restarts the
				// word instead of queueing it.
				textToSpeech.speak(wnamestr, TextToSpeech.QUEUE_FLUSH, null);
			}
		});
	}
	/**
	 * finishes the activity on back press.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the speech engine; speak must not be called on it after this.
		textToSpeech.shutdown();
	}
}
