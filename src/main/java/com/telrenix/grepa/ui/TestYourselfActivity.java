/*
 * Shows the practice-test menu: three buttons open three different test screens and a fourth shows
 * a "Coming Soon..." toast. The screen also carries a banner ad and a randomly chosen house-ad
 * image, and every button uses the application's regular font. The options menu opens whatever
 * screen ApplicationUtil.getIntentClass maps each item id to, and hardware keys redirect to search
 * or home. onCreate must run before gotoMore, because it caches the LayoutInflater that gotoMore
 * uses.
 */
package com.telrenix.grepa.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.telrenix.grepa.GREPApplication;
import com.telrenix.grepa.R;
import com.telrenix.grepa.enums.AppFontFace;
import com.telrenix.grepa.util.AdViewClickListener;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.util.ApplicationUtil;
import com.telrenix.grepa.util.RobotoTypefaceFactory;

import java.util.Random;

public class TestYourselfActivity extends Activity{

	private Button syntest;
	private Button choosetest;
	private Button deftest;
	private Button soontest;
	private Typeface regular;
	private LayoutInflater inflater;
	private View toastlayout;
	private TextView toasttext;
	
	/**
	 * The search key opens the word finder on top of this screen. The back key starts HomeActivity
	 * and finishes this activity. Both keys, and every other key, still reach the default handler
	 * afterwards.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
	        Intent intent = new Intent(this, FindWordActivity.class);
	        startActivity(intent);
	    }
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			Intent homeIntent = new Intent(this, HomeActivity.class);
			// CLEAR_TOP reuses a HomeActivity instance already in the task and drops the
			// activities above it, instead of stacking a second home screen.
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			finish();
		}
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids are passed to ApplicationUtil.getIntentClass, so each id here must stay in step
		// with that mapping. WORD_LIST and RARE_WORD_LIST are also checked below.
		menu.add(0,ApplicationConstants.MenuKeys.INFO,0,R.string.infomenu);
		menu.add(0,ApplicationConstants.MenuKeys.FLASH_CARDS,0,R.string.flashcards);
		menu.add(0,ApplicationConstants.MenuKeys.TODAYS_WORD,0,R.string.word_of_day);
		menu.add(0,ApplicationConstants.MenuKeys.WORD_LIST,0,R.string.word_list);
		menu.add(0,ApplicationConstants.MenuKeys.RARE_WORD_LIST,0,R.string.rare_word_list);
		menu.add(0,ApplicationConstants.MenuKeys.ADD_WORD,0,R.string.add_word);
		menu.add(0,ApplicationConstants.MenuKeys.WORD_GAME,0,R.string.word_game);
		menu.add(0,ApplicationConstants.MenuKeys.HELP,0,R.string.help);
		menu.add(0,ApplicationConstants.MenuKeys.ABOUT,0,R.string.about);
		
		getLayoutInflater().setFactory(new RobotoTypefaceFactory(this));
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		boolean flag = true;
		// A null class means the id has no mapping, so the item goes to the framework's default
		// handling and its result becomes the return value.
		Class<? extends Activity> intentClazz = ApplicationUtil.getIntentClass(item.getItemId());
		if(intentClazz != null) { 
			intent = new Intent(this, intentClazz);
			if(item.getItemId() == ApplicationConstants.MenuKeys.WORD_LIST) {
				// The same list screen is opened for both items, and the extra tells it which list
				// to show: 0 for the full word list and 1 for the rare-word list.
				intent.putExtra(ApplicationConstants.IntentKeys.WORD_LIST_TYPE, 0);		
			} else if(item.getItemId() == ApplicationConstants.MenuKeys.RARE_WORD_LIST) {
				intent.putExtra(ApplicationConstants.IntentKeys.WORD_LIST_TYPE, 1);
			}
			startActivity(intent);
		} else flag = super.onOptionsItemSelected(item);
	      return flag;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_test_yourself);
        
      //AdSence
        AdView ad = (AdView) findViewById(R.id.adView);
	    ad.loadAd(new AdRequest());
	    
	  //House Ads
	    LinearLayout ad_lay = (LinearLayout)findViewById(R.id.adlay);
	    Random random = new Random();
	    // nextInt(length) yields an index from 0 to length-1. The same index picks the background
	    // image and is passed to AdViewClickListener, so the image and the click handler refer to
	    // one entry.
	    int position = random.nextInt(ApplicationConstants.PlayStore.APP_IMAGES.length);
	    ad_lay.setBackgroundResource(ApplicationConstants.PlayStore.APP_IMAGES[position]);
	    ad_lay.setOnClickListener(new AdViewClickListener(this, position));
        
        
        syntest = (Button) findViewById(R.id.fillbutton);
	    choosetest = (Button) findViewById(R.id.choosebutton);
	    deftest = (Button) findViewById(R.id.defbutton);
	    soontest = (Button) findViewById(R.id.morebutton);
	    
	  //initialize Roboto Fonts
		GREPApplication application = (GREPApplication)getApplication();
		regular =  application.getApplicationFont(AppFontFace.REGULAR.value());
		syntest.setTypeface(regular);
	    choosetest.setTypeface(regular);
	    deftest.setTypeface(regular);
	    soontest.setTypeface(regular);
	    
	    // Cached here so that gotoMore can build its custom toast view without fetching the
	    // inflater again.
	    inflater = getLayoutInflater();
    }
	
	public void gotoFillBlanksExam(View view) {
		Intent intent = new Intent(this, FillTheSynonymActivity.class);
	      startActivity(intent);
	}
	
	public void gotoChooseExam(View view) {
		Intent intent = new Intent(this, ChooseCorrectActivity.class);
	      startActivity(intent);
	}
	
	public void gotoDefFill(View view) {
		Intent intent = new Intent(this, FillTheDefinitionActivity.class);
	      startActivity(intent);
	}
	
	public void gotoMore(View view) {
		// The inflated toast layout gets its message set in code, then is shown for the long
		// duration, placed 100 pixels down from the default toast position.
		toastlayout = inflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.toast_layout_root));
		
		toasttext = (TextView) toastlayout.findViewById(R.id.textView1);
		toasttext.setText("Coming Soon...");

		Toast toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(toastlayout);
		toast.setGravity(Gravity.NO_GRAVITY, 0, 100);
		toast.show();
	}
}
