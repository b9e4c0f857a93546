/*
 * Lets the learner look up a word: onCreate loads all words once and feeds their names to an
 * autocomplete field. Picking a suggestion, or pressing search with an exact name, opens
 * WordDescriptionActivity with that WordDefinition as an extra. Options menu items are routed to
 * activities through ApplicationUtil.getIntentClass. The back key returns to HomeActivity with
 * CLEAR_TOP and finishes this screen.
 */
package com.telrenix.grepa.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telrenix.grepa.GREPApplication;
import com.telrenix.grepa.R;
import com.telrenix.grepa.dao.WordDefinitionDAO;
import com.telrenix.grepa.dao.WordDefinitionDAOImpl;
import com.telrenix.grepa.enums.AppFontFace;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.util.ApplicationUtil;
import com.telrenix.grepa.util.RobotoTypefaceFactory;
import com.telrenix.grepa.vo.WordDefinition;

import java.util.ArrayList;
import java.util.List;

public class FindWordActivity extends Activity {
	private TextView wordText = null;
	private WordDefinitionDAO wordsDAO = null;
	/**
	 * Every word, loaded once in onCreate and shared by the suggestion handler and findWord.
	 */
	private WordDefinition[] words = null;
	private Button search;
	private int selectedPosition;
	private LayoutInflater inflater;
	private AutoCompleteTextView textView;

	private View toastLayout;
	private TextView toastText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_word);
		wordText = (TextView) findViewById(R.id.text_word);
		wordsDAO = new WordDefinitionDAOImpl(this);
		words = wordsDAO.getAllWords();
		search = (Button) findViewById(R.id.search);

		GREPApplication application = (GREPApplication) getApplication();
		Typeface robotoLight = application.getApplicationFont(AppFontFace.LIGHT.value());
		search.setTypeface(robotoLight);
		
		inflater = getLayoutInflater();

		
		// Suggestion names come from words in the same order, so a duplicate name shows up twice.
		textView = (AutoCompleteTextView) findViewById(R.id.autocomplete_find_word);
		List<String> strings = new ArrayList<>();
		for (WordDefinition wd : words) {
			strings.add(wd.getWord());
		}
		String[] mString = strings.toArray(new String[strings.size()]);
		final ArrayAdapter<String> mAdapter = new ArrayAdapter<>(this,
				R.layout.row_list_item, mString);
		textView.setAdapter(mAdapter);
		textView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					final long id) {
				Intent intent = new Intent(FindWordActivity.this,
						WordDescriptionActivity.class);
				for (WordDefinition wordDef : words) {
					if (wordDef.getWord().equals(mAdapter.getItem(pos))) {
						selectedPosition = wordDef.getId();
						break;
					}
				}
				// The extra is taken from words at index id minus one, so id 1 maps to words[0].
				intent.putExtra(ApplicationConstants.IntentKeys.DISPLAY_WORD,
						words[selectedPosition - 1]);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Goes back to HomeActivity, clearing the activities above it, and finishes this one. The
		// event is still passed on to the default handler afterwards.
		case KeyEvent.KEYCODE_BACK:
			Intent intent =  new Intent(this, HomeActivity.class); 
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Action menu items
		
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.INFO, 0, getString(R.string.infomenu));
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.WORD_LIST, 0, getString(R.string.word_list));
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.TEST_YOURSELF, 0, getString(R.string.test_yourself));
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.ADD_WORD, 0, getString(R.string.add_word));
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.WORD_GAME, 0, getString(R.string.word_game));
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.TODAYS_WORD, 0, getString(R.string.word_of_day));
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.HELP, 0, getString(R.string.help));
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.ABOUT, 0, getString(R.string.about));
		// Installs RobotoTypefaceFactory on this activity's inflater each time the menu is
		// created.
		getLayoutInflater().setFactory(new RobotoTypefaceFactory(this));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		Class<? extends Activity> intentClazz = ApplicationUtil
				.getIntentClass(item.getItemId());
		// A null class means the item has no mapping and is left to the default handler. Mapped
		// items start their activity and report it as handled. The rare word list opens with list
		// type 1.
		if (intentClazz != null) {
			Intent intent = new Intent(this, intentClazz);
			// The word list item opens with list type 0.
			if (item.getItemId() == ApplicationConstants.MenuKeys.WORD_LIST) {
				intent.putExtra(ApplicationConstants.IntentKeys.WORD_LIST_TYPE, 0);
			} else if (item.getItemId() == ApplicationConstants.MenuKeys.RARE_WORD_LIST) {
				intent.putExtra(ApplicationConstants.IntentKeys.WORD_LIST_TYPE, 1);
			}
			startActivity(intent);
		} else {
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}

	/**
	 * The typed text must equal a stored word exactly, including case. The first match wins, and
	 * if nothing matches a long custom toast is shown.
	 */
	public void findWord(View view) {

		String word = wordText.getText().toString();
		WordDefinition selectedWord = null;
		for (WordDefinition wordDefinition : words) {
			if (wordDefinition.getWord().equals(word)) {
				selectedWord = wordDefinition;
				break;
			}
		}
		if (selectedWord != null) {
			Intent intent = new Intent(this, WordDescriptionActivity.class);
			intent.putExtra(ApplicationConstants.IntentKeys.DISPLAY_WORD, selectedWord);
			startActivity(intent);
		} else {
			toastLayout = inflater.inflate(R.layout.toast_layout,
					(ViewGroup) findViewById(R.id.toast_layout_root));
			toastText = (TextView) toastLayout.findViewById(R.id.textView1);
			toastText.setText(R.string.no_word);
			Toast toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(toastLayout);
			toast.show();
		}
	}

	public void gotoMarket(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens the URI from the visit_market string with any app that handles ACTION_VIEW.
		intent.setData(Uri.parse(getString(R.string.visit_market)));
		startActivity(intent);
	}
}
