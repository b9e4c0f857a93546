/*
 * Lists the syllabus topics held by GREPApplication and opens SyllabusItemActivity for the tapped
 * topic, passing it as a parcelable extra. The options menu offers shortcuts to other screens.
 * ApplicationUtil maps each menu id to an activity class, and ids it does not map fall through to
 * the default handling. Each load also requests an ad and picks a random clickable banner
 * background.
 */
package com.telrenix.grepa.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.telrenix.grepa.GREPApplication;
import com.telrenix.grepa.R;
import com.telrenix.grepa.util.AdViewClickListener;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.util.ApplicationUtil;
import com.telrenix.grepa.util.RobotoTypefaceFactory;
import com.telrenix.grepa.vo.SyllabusItem;

import java.util.Random;

/**
 * Syllabus Page
 * 
 */
public class SyllabusActivity extends Activity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// All nine items share group 0 and order 0, so they appear in the order added.
		menu.add(0, ApplicationConstants.MenuKeys.TODAYS_WORD, 0, R.string.word_of_day);
		menu.add(0, ApplicationConstants.MenuKeys.FLASH_CARDS, 0, R.string.flashcards);
		menu.add(0, ApplicationConstants.MenuKeys.WORD_LIST, 0, R.string.word_list);
		menu.add(0, ApplicationConstants.MenuKeys.RARE_WORD_LIST, 0, R.string.rare_word_list);
		menu.add(0, ApplicationConstants.MenuKeys.ADD_WORD, 0, R.string.add_word);
		menu.add(0, ApplicationConstants.MenuKeys.TEST_YOURSELF, 0, R.string.test_yourself);
		menu.add(0, ApplicationConstants.MenuKeys.WORD_GAME, 0, R.string.word_game);
		menu.add(0, ApplicationConstants.MenuKeys.HELP, 0, R.string.help);
		menu.add(0, ApplicationConstants.MenuKeys.ABOUT, 0, R.string.about);

		// The factory is set on this activity's inflater after the items are added, so views this
		// inflater builds afterwards go through RobotoTypefaceFactory.
		getLayoutInflater().setFactory(new RobotoTypefaceFactory(this));

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isItemSelected = true;
		Class<? extends Activity> intentClazz = ApplicationUtil.getIntentClass(item.getItemId());

		// A null class means the id has no mapping, so the default handling supplies the return
		// value.
		if (intentClazz != null) {
			Intent intent = new Intent(this, intentClazz);
			// WORD_LIST and RARE_WORD_LIST open the same word list screen and differ only in
			// WORD_LIST_TYPE, 0 or 1.
			if (item.getItemId() == ApplicationConstants.MenuKeys.WORD_LIST) {
				intent.putExtra(ApplicationConstants.IntentKeys.WORD_LIST_TYPE, 0);
			} else if (item.getItemId() == ApplicationConstants.MenuKeys.RARE_WORD_LIST) {
				intent.putExtra(ApplicationConstants.IntentKeys.WORD_LIST_TYPE, 1);
			}
			startActivity(intent);
		} else {
			isItemSelected = super.onOptionsItemSelected(item);
		}

		return isItemSelected;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_syllabus);

		// Ad mob ad loading
		AdView ad = (AdView) findViewById(R.id.adView);
		ad.loadAd(new AdRequest());
		// Random background
		LinearLayout ad_lay = (LinearLayout) findViewById(R.id.adlay);
		Random random = new Random();
		// The index picks the background and is passed to the click listener, so a tap refers to
		// the image shown; an empty APP_IMAGES makes nextInt throw.
		int position = random.nextInt(ApplicationConstants.PlayStore.APP_IMAGES.length);
		ad_lay.setBackgroundResource(ApplicationConstants.PlayStore.APP_IMAGES[position]);
		ad_lay.setOnClickListener(new AdViewClickListener(this, position));

		ListView listView = (ListView) findViewById(R.id.list);
		GREPApplication application = (GREPApplication) getApplication();

		// Final so the click listener can read it. The adapter shows this same array, so a list
		// position indexes it directly: row 2 opens syllabus[2].
		final SyllabusItem[] syllabus = application.getSyllabus();

		ListAdapter listAdapter = new SyllabusTitleAdapter(this, syllabus);
		listView.setAdapter(listAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				SyllabusItem syllabusItem = syllabus[position];
				Intent intent = new Intent(SyllabusActivity.this, SyllabusItemActivity.class);
				intent.putExtra(ApplicationConstants.IntentKeys.SELECTED_SYLLABUS_ITEM, syllabusItem);
				startActivity(intent);
			}
		});
	}

}
