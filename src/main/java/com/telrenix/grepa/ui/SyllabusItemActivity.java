/*
 * Shows one syllabus topic, with its title in a text view and its content as HTML in a WebView.
 * The topic arrives as the SELECTED_SYLLABUS_ITEM parcelable extra set by SyllabusActivity. Its
 * content is put into TEMPLATE_HTML with String.format before loading. The options menu has the
 * same items and handling as SyllabusActivity's, and the ad and random banner background are set
 * up the same way.
 */
package com.telrenix.grepa.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.telrenix.grepa.R;
import com.telrenix.grepa.util.AdViewClickListener;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.util.ApplicationUtil;
import com.telrenix.grepa.util.RobotoRegularTextView;
import com.telrenix.grepa.util.RobotoTypefaceFactory;
import com.telrenix.grepa.vo.SyllabusItem;

import java.util.Random;

/**
 * Syllabus Item Page
 * 
 */
public class SyllabusItemActivity extends Activity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items share group 0 and order 0, so they show in the order added.
		menu.add(0, ApplicationConstants.MenuKeys.TODAYS_WORD, 0, R.string.word_of_day);
		menu.add(0, ApplicationConstants.MenuKeys.FLASH_CARDS, 0, R.string.flashcards);
		menu.add(0, ApplicationConstants.MenuKeys.WORD_LIST, 0, R.string.word_list);
		menu.add(0, ApplicationConstants.MenuKeys.RARE_WORD_LIST, 0, R.string.rare_word_list);
		menu.add(0, ApplicationConstants.MenuKeys.ADD_WORD, 0, R.string.add_word);
		menu.add(0, ApplicationConstants.MenuKeys.TEST_YOURSELF, 0, R.string.test_yourself);
		menu.add(0, ApplicationConstants.MenuKeys.WORD_GAME, 0, R.string.word_game);
		menu.add(0, ApplicationConstants.MenuKeys.HELP, 0, R.string.help);
		menu.add(0, ApplicationConstants.MenuKeys.ABOUT, 0, R.string.about);

		getLayoutInflater().setFactory(new RobotoTypefaceFactory(this));

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isItemSelected = true;
		// Turns the menu id into the screen to open; null means no mapping and defers to the
		// default handling.
		Class<? extends Activity> intentClazz = ApplicationUtil.getIntentClass(item.getItemId());

		if (intentClazz != null) {
			Intent intent = new Intent(this, intentClazz);
			// As in SyllabusActivity, WORD_LIST and RARE_WORD_LIST differ only in WORD_LIST_TYPE.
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
		setContentView(R.layout.activity_syllabus_item);

		// Ad mob ad loading
		AdView ad = (AdView) findViewById(R.id.adView);
		ad.loadAd(new AdRequest());
		// Random background
		LinearLayout ad_lay = (LinearLayout) findViewById(R.id.adlay);
		Random random = new Random();
		// The index chooses the background and is passed to the click listener, so a tap refers to
		// the image shown; APP_IMAGES needs at least one entry.
		int position = random.nextInt(ApplicationConstants.PlayStore.APP_IMAGES.length);
		ad_lay.setBackgroundResource(ApplicationConstants.PlayStore.APP_IMAGES[position]);
		ad_lay.setOnClickListener(new AdViewClickListener(this, position));

		Intent intent = getIntent();
		// The screen must be started with this extra, as SyllabusActivity does, because the title
		// and content below are read from it.
		SyllabusItem syllabusItem = (SyllabusItem) intent.getExtras().getParcelable(ApplicationConstants.IntentKeys.SELECTED_SYLLABUS_ITEM);

		RobotoRegularTextView textView = (RobotoRegularTextView) findViewById(R.id.title);
		// The title goes into the text view, while only the content goes through the HTML
		// template.
		textView.setText(syllabusItem.getTitle());

		WebView webView = (WebView) findViewById(R.id.content);
		// The content is placed into the page as raw HTML, so markup in it is rendered. Only the
		// format string is parsed for % signs; the page is loaded as it is, with no URL escapes.
		webView.loadDataWithBaseURL(null, String.format(ApplicationConstants.TEMPLATE_HTML,
				syllabusItem.getContent()), ApplicationConstants.MIME_TYPE_HTML,
				ApplicationConstants.ENCODING_UTF8, null);
	}

}
