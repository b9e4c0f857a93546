/*
 * Shows one word per day on the same layout as the single-word screen. onCreate loads every word
 * and keeps only entries whose definition, part of speech and synonyms are all non-null. It then
 * takes an index into that filtered list, drawing a new one only when the stored day differs from
 * today's day of year. The index and the day are kept in default shared preferences, so reopening
 * on the same day shows the same word. The speaker image reads the word through a TextToSpeech
 * engine that onDestroy shuts down.
 */
package com.telrenix.grepa.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import com.telrenix.grepa.dao.WordDefinitionDAO;
import com.telrenix.grepa.dao.WordDefinitionDAOImpl;
import com.telrenix.grepa.util.AdViewClickListener;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.util.ApplicationUtil;
import com.telrenix.grepa.util.RobotoTypefaceFactory;
import com.telrenix.grepa.vo.WordDefinition;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class WordOfTheDayActivity extends Activity {

	private TextView name;
	private TextView meaning;
	private TextView desc;
	private ListView synlist;
	private TextView parts;

	private WordDefinitionDAO wordsDAO = null;
	private WordDefinition[] wordsall = null;
	private ArrayList<WordDefinition> words = null;
	private WordDefinition word = null;
	private String namestr;
	private TextView tv1;
	private ImageView speech;
	private TextToSpeech textToSpeech;

	/**
	 * on key down jumps to menu find word activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Search opens FindWordActivity and back finishes this screen; in both cases super still
		// receives the event.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			Intent intent = new Intent(this, FindWordActivity.class);
			startActivity(intent);
		}

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * override options menu as desired by view.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.INFO, Menu.NONE, R.string.infomenu);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.FLASH_CARDS, Menu.NONE, R.string.flashcards);
		// WORD_LIST and RARE_WORD_LIST open the regular and rare lists; onOptionsItemSelected adds
		// list type 0 or 1 for them.
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.WORD_LIST, Menu.NONE, R.string.word_list);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.RARE_WORD_LIST, Menu.NONE, R.string.rare_word_list);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.ADD_WORD, Menu.NONE, R.string.add_word);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.TEST_YOURSELF, Menu.NONE, R.string.test_yourself);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.WORD_GAME, Menu.NONE, R.string.word_game);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.HELP, Menu.NONE, R.string.help);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.ABOUT, Menu.NONE, R.string.about);
		getLayoutInflater().setFactory(new RobotoTypefaceFactory(this));
		return true;
	}

	/**
	 * on options item selected as desired by user.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean retval = true;

		Class<? extends Activity> intentClazz = ApplicationUtil.getIntentClass(item.getItemId());
		if (intentClazz != null) {
			Intent intent = new Intent(this, intentClazz);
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

	/**
	 * Returns a uniform value from start to end inclusive: nextInt(end - start + 1) yields
	 * 0..end-start, which is then shifted by start, so start 0 and end 9 give nextInt(10) and a
	 * result in 0..9. end must be at least start, because a non-positive bound makes nextInt throw
	 * IllegalArgumentException.
	 */
	public int getRandomWithExclusion(Random rand, int start, int end) {

		int random = start + rand.nextInt(end - start + 1);

		return random;
	}

	/**
	 * on create of word of the day.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_description);
		AdView ad = (AdView) this.findViewById(R.id.adView);
		ad.loadAd(new AdRequest());

		LinearLayout ad_lay = (LinearLayout) this.findViewById(R.id.adlay);

		Random random = new Random();
		int position = random.nextInt(ApplicationConstants.PlayStore.APP_IMAGES.length);
		ad_lay.setBackgroundResource(ApplicationConstants.PlayStore.APP_IMAGES[position]);

		ad_lay.setOnClickListener(new AdViewClickListener(this, position));

		wordsDAO = new WordDefinitionDAOImpl(this);
		wordsall = wordsDAO.getAllWords();
		TextToSpeech.OnInitListener listener = new TextToSpeech.OnInitListener() {

			@Override
			public void onInit(int status) {
			}
		};
		textToSpeech = new TextToSpeech(getApplicationContext(), listener);
		speech = (ImageView) findViewById(R.id.speech);

		tv1 = (TextView) findViewById(R.id.noword);
		tv1.setVisibility(View.GONE);

		Calendar cal = Calendar.getInstance();
		// DAY_OF_YEAR runs from 1 to 366, and only this number is stored, so the same day number
		// in a later year counts as the same day.
		int toady = cal.get(Calendar.DAY_OF_YEAR);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// These defaults apply when nothing is stored yet; if today is day 52 on a first run, no
		// draw happens and index 11 is used.
		int lastday = prefs.getInt(ApplicationConstants.PreferenceKeys.TEMP_STORE, 52);

		int wordPosition = prefs.getInt(ApplicationConstants.PreferenceKeys.TEMP_VALUE, 11);

		words = new ArrayList<WordDefinition>();

		for (WordDefinition wd : wordsall) {

			// The stored index refers to this filtered list, so it picks the same word only while
			// the filter yields the same entries in the same order.
			if (wd.getDefinition() != null && wd.getPartsOfSpeech() != null && wd.getSynonyms() != null) {

				words.add(wd);

			}
		}

		// pick a new word once per day of year
		if (lastday != toady) {

			Random rand = new Random();

			// With 500 complete words the draw is in 0..499; an empty list gives end -1 and the
			// draw throws, so at least one complete word is required.
			wordPosition = getRandomWithExclusion(rand, 0, words.size() - 1);
			// The index is committed before the day; each commit writes synchronously.
			prefs.edit().putInt(ApplicationConstants.PreferenceKeys.TEMP_VALUE, wordPosition).commit();
			prefs.edit().putInt(ApplicationConstants.PreferenceKeys.TEMP_STORE, toady).commit();
		}

		// The stored index must still be below words.size(), or get throws
		// IndexOutOfBoundsException.
		word = words.get(wordPosition);

		name = (TextView) findViewById(R.id.wname);
		meaning = (TextView) findViewById(R.id.meng);
		desc = (TextView) findViewById(R.id.desc);
		synlist = (ListView) findViewById(R.id.syn);
		parts = (TextView) findViewById(R.id.ps);

		namestr = word.getWord();
		name.setText(word.getWord());
		meaning.setText(word.getDefinition());
		// The description is shown as stored, without the comma re-spacing done by the single-word
		// screen.
		desc.setText(word.getDescription());

		parts.setText(word.getPartsOfSpeech());

		if (word.getSynonyms() != null) {

			synlist.setAdapter(new ArrayAdapter<String>(this, R.layout.syn_list_row, word.getSynonyms()));
		}
		speech.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// QUEUE_FLUSH cuts off any speech in progress, so a repeated tap restarts the
				// word.
				textToSpeech.speak(namestr, TextToSpeech.QUEUE_FLUSH, null);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the speech engine created in onCreate.
		textToSpeech.shutdown();
	}
}
