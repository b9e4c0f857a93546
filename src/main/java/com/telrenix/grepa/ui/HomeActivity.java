/*
 * Runs the app's home screen: each launch it counts launches, resets the rate status whenever the
 * installed version code changes, and may show the rate dialog. It also shows a first-run
 * instruction overlay and a random banner, and wires each menu tile to its activity. The launch
 * counter, version code and rate status are all kept in default shared preferences, so the order
 * in onCreate matters: the version check can reset the status before the rate condition reads it.
 * Option-menu item ids created in onCreateOptionsMenu are the same constants that
 * onOptionsItemSelected switches on.
 */
package com.telrenix.grepa.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.telrenix.grepa.R;
import com.telrenix.grepa.game.GameActivity;
import com.telrenix.grepa.util.AdViewClickListener;
import com.telrenix.grepa.util.AppRater;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.util.RobotoTypefaceFactory;

import java.util.Random;

public class HomeActivity extends Activity{

	private SharedPreferences prefs;
	private LinearLayout instructionlay;
	/**
	 * counter holds the stored launch count; versionCode holds the last version code saved in
	 * preferences, and presentVersionCode holds the installed one read from the package manager.
	 */
	private int counter,versionCode,presentVersionCode;
	/**
	 * Holds the rate status read from preferences; the rate dialog is offered only while it equals
	 * KEY_LATER.
	 */
	private String myappstatus="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);
		
		AdView ad = (AdView)findViewById(R.id.adView);
		ad.loadAd(new AdRequest());
		
		LinearLayout ad_lay = (LinearLayout) findViewById(R.id.adlay);
		
		Random random = new Random();
		// nextInt excludes its bound, so the index always falls inside APP_IMAGES, and the same
		// index is passed to AdViewClickListener. The background and the click handler therefore
		// refer to the same entry.
		int position = random.nextInt(ApplicationConstants.PlayStore.APP_IMAGES.length);
		ad_lay.setBackgroundResource(ApplicationConstants.PlayStore.APP_IMAGES[position]);
		ad_lay.setVisibility(View.VISIBLE);
		ad_lay.setOnClickListener(new AdViewClickListener(this,position));
		prefs=PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to 0 on a first launch; the rate check below skips 0 and the count is then
		// written back as 1.
		counter=prefs.getInt(ApplicationConstants.PreferenceKeys.KEY_COUNTER,0);
		
		versionCode=prefs.getInt(ApplicationConstants.PreferenceKeys.KEY_VERSION_CODE, 0);
		
        try {
			presentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			// The stored code defaults to 0, so a first launch also takes this branch. Any upgrade
			// sets the status back to KEY_LATER, which lets the rate dialog come back for the new
			// version.
			if(versionCode!=presentVersionCode)
	        {
	        	prefs.edit().putInt(ApplicationConstants.PreferenceKeys.KEY_VERSION_CODE, presentVersionCode).commit();
	        	prefs.edit().putString(ApplicationConstants.PreferenceKeys.KEY_STATUS, ApplicationConstants.KEY_LATER).commit();
	        	versionCode=presentVersionCode;
	        }
			System.out.println(versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
		myappstatus=prefs.getString(ApplicationConstants.PreferenceKeys.KEY_STATUS, ApplicationConstants.KEY_LATER); 
		// With the status still KEY_LATER, the dialog fires when the stored count is a nonzero
		// multiple of three. For example, a stored count of 3 gives 3 % 3 == 0 and shows it, while
		// 4 does not.
		if(counter%3==0&&counter!=0&&myappstatus.equals(ApplicationConstants.KEY_LATER))
		{
			AppRater rater=new AppRater();
			rater.showRateDialog(HomeActivity.this,null);
			prefs.edit().putInt(ApplicationConstants.PreferenceKeys.KEY_COUNTER,0).commit();
		}
		
		// The pre-increment stores counter + 1 from the in-memory value, so the count grows by one
		// per creation of this activity, including recreations.
		prefs.edit().putInt(ApplicationConstants.PreferenceKeys.KEY_COUNTER,++counter).commit();	
		
	    instructionlay=(LinearLayout)findViewById(R.id.instruction_lay);
			
			
			// The flag is set to true as soon as the overlay is shown, not when it is tapped away.
			// The overlay therefore appears on only one launch, even if the user leaves without
			// tapping it.
			if(!prefs.getBoolean(ApplicationConstants.PreferenceKeys.MAIN_INSTRUCTION,false))
			{
				 	instructionlay.setVisibility(View.VISIBLE);
					prefs.edit().putBoolean(ApplicationConstants.PreferenceKeys.MAIN_INSTRUCTION,true).commit();
					instructionlay.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v) {
							instructionlay.setVisibility(View.INVISIBLE);
							
						}
						
					});
			}
		TextView info=(TextView)findViewById(R.id.info);
		info.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),SyllabusActivity.class);
				startActivity(i);
				
			}
	 	});
		
		TextView today = (TextView)findViewById(R.id.word_of_day);
		today.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),WordOfTheDayActivity.class);				
				startActivity(intent);				
			}
		});
		
		TextView dictionary = (TextView)findViewById(R.id.word_list);
		dictionary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),WordListActivity.class);
				// WORD_LIST_TYPE 0 is sent from the word_list tile and 1 from the rare_word_list
				// tile below. This lets one activity serve both lists.
				intent.putExtra(ApplicationConstants.IntentKeys.WORD_LIST_TYPE, 0);
				startActivity(intent);				
			}
		});
		
		TextView rare = (TextView)findViewById(R.id.rare_word_list);
		rare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),WordListActivity.class);
				intent.putExtra(ApplicationConstants.IntentKeys.WORD_LIST_TYPE, 1);
				startActivity(intent);				
			}
		});
		
		TextView flashcards = (TextView) findViewById(R.id.flash_cards);
		flashcards.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),FlashcardActivity.class);
				startActivity(intent);		
			}
		});

		TextView addword = (TextView) findViewById(R.id.add_word);
		addword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),AddWordActivity.class);
				startActivity(intent);		
			}
		});  

		TextView test = (TextView) findViewById(R.id.test_yourself);
		test.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),TestYourselfActivity.class);
				startActivity(intent);		
			}
		});  
		TextView game = (TextView) findViewById(R.id.word_game);
		game.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),GameActivity.class);
				startActivity(intent);		
			}
		});
	}

      

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
				
		// These item ids are the values matched in onOptionsItemSelected. Change
		// both places together.
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.FAVOURITE, Menu.NONE,getString(R.string.favorite));
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.HELP, Menu.NONE,R.string.help);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.ABOUT, Menu.NONE,R.string.about);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.REPORT_ISSUE, Menu.NONE,R.string.report);
			
		
		LayoutInflater inflater = getLayoutInflater();
		inflater.setFactory(new RobotoTypefaceFactory(this));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true; unknown ids defer to the framework's result.
		boolean result = true;
   		
    	
	    	switch (item.getItemId()) {
	            case ApplicationConstants.MenuKeys.HELP:
					Intent i=new Intent(this,HelpActivity.class);
					startActivity(i);
	                break;
			case ApplicationConstants.MenuKeys.REPORT_ISSUE:
				Intent report = new Intent(this,ReportActivity.class);
				startActivity(report);
				break;
	    
				case ApplicationConstants.MenuKeys.ABOUT:
					Intent j=new Intent(this,AboutActivity.class);
					startActivity(j);
					break;				
					
		
				// Builds a fresh dialog on every selection. Its four entries pass RATE_WORD values
				// 0 to 3, which RatedWordsActivity uses to choose between all rated words (0) and
				// one rating value.
				case ApplicationConstants.MenuKeys.FAVOURITE:
					final Dialog dialog=new Dialog(HomeActivity.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_favourite);
					TextView all=(TextView) dialog.findViewById(R.id.all);
					TextView one=(TextView) dialog.findViewById(R.id.one);
					TextView two=(TextView) dialog.findViewById(R.id.two);
					TextView three=(TextView) dialog.findViewById(R.id.three);
					
					// The dialog is shown before the listeners are attached; this works because
					// every click arrives later on the main thread.
					dialog.show();
					all.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i=new Intent(HomeActivity.this, RatedWordsActivity.class);
							i.putExtra(ApplicationConstants.IntentKeys.RATE_WORD, 0);
							startActivity(i);
						}
					});
					one.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i=new Intent(HomeActivity.this, RatedWordsActivity.class);
							i.putExtra(ApplicationConstants.IntentKeys.RATE_WORD, 1);
							startActivity(i);
						}
					});
					two.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i=new Intent(HomeActivity.this, RatedWordsActivity.class);
							i.putExtra(ApplicationConstants.IntentKeys.RATE_WORD, 2);
							startActivity(i);
						}
					});
					three.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i=new Intent(HomeActivity.this, RatedWordsActivity.class);
							i.putExtra(ApplicationConstants.IntentKeys.RATE_WORD, 3);
							startActivity(i);
						}
					});
					break;
					
	    		default:
	    			result = super.onOptionsItemSelected(item);
	    }
	    	

		return result;
	}
	@Override
	public boolean onKeyDown( int keycode, KeyEvent e) {
		// The search key opens the word finder, but the event is still passed to super, and
		// super's result is returned.
		if (keycode == KeyEvent.KEYCODE_SEARCH) {
			
			Intent intent=new Intent(this,FindWordActivity.class);
			startActivity(intent);
		}
	    return super.onKeyDown(keycode, e);

	}
		
	@Override
	public void onBackPressed()
	{
	    // This activity is finished before the home intent is sent, so pressing back leaves the
	    // app for the launcher and does not return to an earlier activity.
	    finish();
	    Intent intent=new Intent();
	    intent.setAction(Intent.ACTION_MAIN);
	    intent.addCategory(Intent.CATEGORY_HOME);
	    startActivity(intent);   
	}
}
