/*
 * Lists either the regular or the rare words, chosen by the WORD_LIST_TYPE extra: 0 or 1, while
 * any other value shows a toast and finishes. The loaded array feeds three views: the main list
 * through WordDefinitionAdapter, an autocomplete search box of word strings, and an "All"/A–Z
 * index column. Picking an index letter swaps in an adapter holding only the words with that first
 * letter. Choosing a word from the list or the search box opens WordDescriptionActivity with that
 * word and this screen's type. A help overlay appears only on the first launch, tracked by a
 * preference flag.
 */
package com.telrenix.grepa.ui;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.telrenix.grepa.R;
import com.telrenix.grepa.adapter.WordDefinitionAdapter;
import com.telrenix.grepa.dao.WordDefinitionDAO;
import com.telrenix.grepa.dao.WordDefinitionDAOImpl;
import com.telrenix.grepa.util.AdViewClickListener;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.util.ApplicationUtil;
import com.telrenix.grepa.util.RobotoTypefaceFactory;
import com.telrenix.grepa.vo.WordDefinition;

import java.util.ArrayList;
import java.util.Random;

public class WordListActivity extends ListActivity {

	private static final String TAG = WordListActivity.class.getSimpleName();

	private WordDefinitionDAO wordsDAO = null;
	/**
	 * The full set loaded in onCreate; letter filtering builds new arrays and never replaces this
	 * one, which is why "All" can restore it.
	 */
	private WordDefinition[] words = null;
	private WordDefinitionAdapter adapter;
	private TextView title;
	private TextView tv1;
	private AutoCompleteTextView autotextView;
	private RelativeLayout helplayout;
	private SharedPreferences prefs;
	private TextView toasttext;
	private Toast toast;
	private LayoutInflater inflater;
	private View toastlayout;
	/**
	 * Either 0 or 1 once onCreate passes its check; it is forwarded with every word opened from
	 * this screen.
	 */
	int type;

	/**
	 *on key down jumps to menu find word activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			Intent intent = new Intent(this, FindWordActivity.class);
			startActivity(intent);
		}
		// Back starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears any activities above
		// an existing HomeActivity in the task, then finishes this screen; super still receives
		// the event afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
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
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.TODAYS_WORD, Menu.NONE, R.string.word_of_day);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.ADD_WORD, Menu.NONE, R.string.add_word);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.TEST_YOURSELF, Menu.NONE, R.string.test_yourself);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.WORD_GAME, Menu.NONE, R.string.word_game);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.HELP, Menu.NONE, R.string.help);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.ABOUT, Menu.NONE, R.string.about);

		// The inflater takes a factory only once, so this must stay the only setFactory call
		// reaching it.
		getLayoutInflater().setFactory(new RobotoTypefaceFactory(this));
		return true;
	}

	/**
	 * on options item selected as desired by user.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retval = true;
		// A null class means the id has no screen mapped and the framework handles the item.
		Class<? extends Activity> intentClazz = ApplicationUtil.getIntentClass(item.getItemId());
		if (intentClazz != null) {
			Intent intent = new Intent(this, intentClazz);
			// This menu adds neither WORD_LIST nor RARE_WORD_LIST; these branches keep the handling
			// the same as in the other screens.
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
	 * on create of Word list activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to precede setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_word_list);
		AdView ad = (AdView) this.findViewById(R.id.adView);
		ad.loadAd(new AdRequest());

		LinearLayout ad_lay = (LinearLayout) this.findViewById(R.id.adlay);
		Random random = new Random();
		// The same random index picks the banner image and goes to its click listener, keeping the
		// two matched.
		int position = random.nextInt(ApplicationConstants.PlayStore.APP_IMAGES.length);
		ad_lay.setBackgroundResource(ApplicationConstants.PlayStore.APP_IMAGES[position]);

		ad_lay.setOnClickListener(new AdViewClickListener(this, position));

		title = (TextView) findViewById(R.id.wordlist_title);
		tv1 = (TextView) findViewById(R.id.no_word);
		tv1.setVisibility(View.GONE);

		helplayout = (RelativeLayout) findViewById(R.id.help_layout);
		inflater = getLayoutInflater();

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// The flag defaults to 0, so on first launch it is written as 1 before the overlay shows,
		// and every later launch skips it; commit writes synchronously.
		if (prefs.getInt(ApplicationConstants.PreferenceKeys.WORD_LIST_INSTURCTION, 0) == 0) {

			prefs.edit().putInt(ApplicationConstants.PreferenceKeys.WORD_LIST_INSTURCTION, 1).commit();
			instructionLayout();
		}
		wordsDAO = new WordDefinitionDAOImpl(this);

		Intent intent = getIntent();
		// -1 is the default when the extra is absent, which lands in the rejecting else branch.
		type = intent.getIntExtra(ApplicationConstants.IntentKeys.WORD_LIST_TYPE, -1);
		if (type == 0) {
			words = wordsDAO.getRegularWords();
			title.setText(R.string.word_list);
		} else if (type == 1) {
			words = wordsDAO.getRareWords();
			title.setText(R.string.rare_word_list);
		} else {
			Toast.makeText(this, "No Words Are Retreived", Toast.LENGTH_LONG).show();
			// finish does not stop onCreate, so the return is needed to keep the code below from
			// running with words still null.
			finish();
			Log.w(TAG, "Wrong intent value : " + type);
			return;
		}

		ArrayList<String> strings = new ArrayList<String>();

		// Suggestions keep the same order as words, one string per entry.
		for (WordDefinition wd : words) {
			String mTitleRaw = wd.getWord();

			strings.add(mTitleRaw);

		}

		String[] mString = strings.toArray(new String[strings.size()]);

		autotextView = (AutoCompleteTextView) findViewById(R.id.searchTextAutoComplete);

		ArrayAdapter<String> suggestAdapter = new ArrayAdapter<String>(this, R.layout.row_list_item, mString);

		autotextView.setAdapter(suggestAdapter);

		// "All" sits at index 0 before the letters, and the index click handler reads this array
		// by the clicked position, so the two must stay in step.
		final String[] indexes = { "All", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
				"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

		adapter = new WordDefinitionAdapter(this, words);
		setListAdapter(adapter);

		autotextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				// The chosen suggestion text is mapped back to an entry by scanning words for the
				// first exact match; duplicates resolve to the earliest entry, and when nothing
				// matches position stays 0 and words[0] is opened.
				String str = (String) parent.getItemAtPosition(pos);

				Log.e("word", str);

				int position = 0;
				for (int i = 0; i < words.length; i++) {
					WordDefinition wd = words[i];
					if (wd.getWord().equals(str)) {
						position = i;
						break;
					}
				}

				autotextView.clearFocus();
				// Clearing the text empties the box before the description screen opens.
				autotextView.setText("");
				((LinearLayout) findViewById(R.id.linearofsearch)).setFocusable(true);

				Intent intent = new Intent(WordListActivity.this, WordDescriptionActivity.class);
				intent.putExtra(ApplicationConstants.IntentKeys.DISPLAY_WORD, words[position]);
				intent.putExtra(ApplicationConstants.IntentKeys.WORD_LIST_TYPE, type);
				startActivity(intent);
			}
		});

		ListView indexerList = (ListView) findViewById(R.id.indexer_list);
		// The row layout activity_alpha_list must contain a TextView with id text1, which shows
		// each index label.
		indexerList.setAdapter(new ArrayAdapter(this, R.layout.activity_alpha_list, R.id.text1, indexes));
		indexerList.setFastScrollEnabled(true);
		indexerList.setTextFilterEnabled(true);

		indexerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (indexes[position].equals("All")) {
					// "All" rebuilds the adapter from the full array and drops any letter filter.
					adapter = new WordDefinitionAdapter(WordListActivity.this, words);
					setListAdapter(adapter);
				} else {

					// Shows the chosen letter in a custom toast centred with a 120 by 100 offset;
					// it is kept in a field so onBackPressed can cancel it.
					toastlayout = inflater.inflate(R.layout.toast_layout,
							(ViewGroup) findViewById(R.id.toast_layout_root));
					toasttext = (TextView) toastlayout.findViewById(R.id.textView1);
					toasttext.setText(indexes[position]);

					toast = new Toast(WordListActivity.this);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(toastlayout);
					toast.setGravity(Gravity.CENTER, 120, 100);
					toast.show();
					ArrayList<WordDefinition> list = new ArrayList<WordDefinition>();
					for (WordDefinition wd : words) {
						// Compares only the first character, ignoring case, so "abate" and "Abate"
						// both fall under "A". Every word must be non-empty, and words starting
						// with a non-letter appear only under "All".
						if (wd.getWord().substring(0, 1).equalsIgnoreCase(indexes[position])) {
							list.add(wd);
						}
					}

					// An empty result gives a zero-length array and an empty list.
					WordDefinition[] mWords = list.toArray(new WordDefinition[list.size()]);

					adapter = new WordDefinitionAdapter(WordListActivity.this, mWords);
					setListAdapter(adapter);
				}
			}
		});
	}

	/**
	 * help layout for instructional view.
	 */
	public void instructionLayout() {

		// The overlay stays visible until it is tapped, then becomes INVISIBLE.
		helplayout.setVisibility(View.VISIBLE);
		helplayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				helplayout.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * on list item click of word list to display.
	 */
	@Override
	public void onListItemClick(ListView parent, View view, int position, long id) {

		// The item comes from the current adapter, so while a letter filter is active it is taken
		// from the filtered array; the adapter's items must be WordDefinition for this cast.
		WordDefinition word = (WordDefinition) parent.getItemAtPosition(position);

		Intent intent = new Intent(this, WordDescriptionActivity.class);
		intent.putExtra(ApplicationConstants.IntentKeys.DISPLAY_WORD, word);
		intent.putExtra(ApplicationConstants.IntentKeys.WORD_LIST_TYPE, type);
		startActivity(intent);
	}

	/**
	 * calls on back pressed;
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels a letter toast that may still be showing so it does not linger after leaving.
		if (toast != null) {
			toast.cancel();
			System.out.println("TOAST CANCELLED BACK PRESSED");
		}
	}
}
