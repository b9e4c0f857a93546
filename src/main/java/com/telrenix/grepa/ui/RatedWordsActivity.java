/*
 * Pages through the user's rated words in a ViewPager, one inflated page per word. The RATE_WORD
 * extra chooses all rated words (0) or one rating value. Each page owns a TextToSpeech engine,
 * stored as the page view's tag and shut down in destroyItem and onDestroy. Deleting from a page
 * clears the word's rating through the DAO, then swaps in a new adapter that reloads the list. The
 * adapter reads intentKey, so onCreate must set it before building the adapter, and an empty list
 * replaces the whole layout with a default screen.
 */
package com.telrenix.grepa.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.telrenix.grepa.R;
import com.telrenix.grepa.dao.WordDefinitionDAO;
import com.telrenix.grepa.dao.WordDefinitionDAOImpl;
import com.telrenix.grepa.enums.AppFontFace;
import com.telrenix.grepa.util.AdViewClickListener;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.util.ApplicationUtil;
import com.telrenix.grepa.util.RobotoTypefaceFactory;
import com.telrenix.grepa.vo.WordDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RatedWordsActivity extends Activity {
	/**
	 * The current adapter; the delete handler replaces it, so it always refers to the adapter
	 * built most recently.
	 */
	private ViewPagerAdapter adapter;
	/**
	 * The toast's layout, text view and Toast are created once in onCreate and reused by every
	 * delete click, so a new message replaces the text on the same toast.
	 */
	private View toastlayout;
	private TextView toasttext;
	private Toast toast;
	private ViewPager viewPager;
	/**
	 * Rating filter from the launching intent, read by ViewPagerAdapter's constructor; it defaults
	 * to 0, meaning all rated words.
	 */
	private int intentKey;

	@Override
	public boolean onKeyDown( int keycode, KeyEvent e) {
		if (keycode == KeyEvent.KEYCODE_SEARCH) {
			
			Intent intent=new Intent(this,FindWordActivity.class);
			startActivity(intent);
		}
	    return super.onKeyDown(keycode, e);

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.HOME, Menu.NONE,R.string.home);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.INFO, Menu.NONE,R.string.info);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.WORD_LIST, Menu.NONE,R.string.word_list);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.TEST_YOURSELF, Menu.NONE,R.string.test_yourself);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.ADD_WORD, Menu.NONE,R.string.add_word);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.WORD_GAME, Menu.NONE,R.string.word_game);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.TODAYS_WORD, Menu.NONE,R.string.word_of_day);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.HELP, Menu.NONE,R.string.help);
		menu.add(Menu.NONE, ApplicationConstants.MenuKeys.ABOUT, Menu.NONE,R.string.about);
		
		LayoutInflater inflater = getLayoutInflater();
		inflater.setFactory(new RobotoTypefaceFactory(this));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		  boolean result = true;
		  // ApplicationUtil maps the menu id to an activity class. A null result means no mapping,
		  // so the item falls through to the framework's handler.
		  Class<? extends Activity> intentClazz = ApplicationUtil.getIntentClass(item.getItemId());
		  if(intentClazz != null) {
			  Intent intent = new Intent(this,intentClazz);
			  // WORD_LIST and RARE_WORD_LIST reuse HomeActivity's WORD_LIST_TYPE values, 0 and 1.
			  if(item.getItemId() == ApplicationConstants.MenuKeys.WORD_LIST) {
				  intent.putExtra(ApplicationConstants.IntentKeys.WORD_LIST_TYPE, 0);
			  }else if(item.getItemId() == ApplicationConstants.MenuKeys.RARE_WORD_LIST) {
				  intent.putExtra(ApplicationConstants.IntentKeys.WORD_LIST_TYPE, 1);
			  }
			  startActivity(intent);
		  }
		  else  {
	    		result = super.onOptionsItemSelected(item);
	    }
	    	

		return result;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.storegallery);
		
	
		AdView ad = (AdView)findViewById(R.id.adView);
		ad.loadAd(new AdRequest());
		
		
		LinearLayout ad_lay = (LinearLayout) findViewById(R.id.adlay);
		
		Random random = new Random();
		int position = random.nextInt(ApplicationConstants.PlayStore.APP_IMAGES.length);
		ad_lay.setBackgroundResource(ApplicationConstants.PlayStore.APP_IMAGES[position]);
		ad_lay.setOnClickListener(new AdViewClickListener(this,position));
		
		  
		// HomeActivity's favourite dialog sends 0 to 3; a missing extra also yields 0.
		intentKey=getIntent().getIntExtra(ApplicationConstants.IntentKeys.RATE_WORD, 0);
		
		
	
		LayoutInflater inflater = getLayoutInflater();
		// Inflated once with the toast root as parent; delete clicks reuse this view as the
		// toast's custom view.
		toastlayout = inflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.toast_layout_root));
	   toasttext=(TextView)toastlayout.findViewById(R.id.textView1);
	   toast=new Toast(this); 	
		
		
		viewPager=(ViewPager)findViewById(R.id.Gallery);
		adapter = new ViewPagerAdapter(this);
		// The constructor has already loaded the list from the DAO. When it is empty,
		// setContentView replaces storegallery, including the ad and the pager, with the default
		// screen.
		if(adapter.getCount()!=0)
			viewPager.setAdapter(adapter);
		else
		{
			setContentView(R.layout.favourite_default_screen);
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each page still in the pager holds its own speech engine.
		for (int i = 0; i < viewPager.getChildCount(); i++) {
			((TextToSpeech) viewPager.getChildAt(i).getTag()).shutdown();
		}
	}

	public class ViewPagerAdapter extends PagerAdapter {
	    private Context context;
	    private List<WordDefinition> favouriterecordlist;
	    WordDefinitionDAO wordDao;
	   
	    
	    public ViewPagerAdapter(Context c) {
	    	context = c;
	        favouriterecordlist = new ArrayList<WordDefinition>();
			wordDao = new WordDefinitionDAOImpl(c);
			
			// Key 0 loads every rated word; any other key is passed to getRatedWords as the rating
			// to match.
			if(intentKey==0)
				favouriterecordlist=wordDao.getAllRatedWords();
			else
				favouriterecordlist=wordDao.getRatedWords(intentKey);
				
	    	
	    	
	    }

	    @Override
	    public int getCount() {
	     
	    	return favouriterecordlist.size();
	    }
	    
	    @Override
	    public int getItemPosition(Object object)
	    {
	        // Returning POSITION_NONE marks every existing page as removed on
	        // notifyDataSetChanged. The pager then destroys pages and builds them again rather
	        // than keeping stale views.
	        return POSITION_NONE;
	    }

	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        // instantiateItem returns the page view itself as its key, so identity comparison is
	        // enough.
	        return view == ((View) object);
	    }

	    @Override
	    public Object instantiateItem(ViewGroup container, final int position) {
	    	
	    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View itemView = inflater.inflate(R.layout.storeditems, container, false);
	        
	      
	        // Each page creates its own speech engine, kept as the page's tag until the page is
	        // destroyed. The init callback does nothing, so status is not checked.
	        final TextToSpeech textToSpeech = new TextToSpeech(RatedWordsActivity.this.getApplicationContext(),new TextToSpeech.OnInitListener(){
	        	@Override
	        	public void onInit(int status) {
	        	}
	        });
	        itemView.setTag(textToSpeech);
	        
	       ImageView speech=(ImageView)itemView.findViewById(R.id.speech);
	     
	        final TextView patrs_speech=(TextView)itemView.findViewById(R.id.partsofspeech);
	        patrs_speech.setText(favouriterecordlist.get(position).getPartsOfSpeech());
			
			final TextView word= (TextView) itemView.findViewById(R.id.word);
			TextView desc= (TextView) itemView.findViewById(R.id.definition);
			TextView meaning= (TextView) itemView.findViewById(R.id.meaning);
			ListView synonym=(ListView) itemView.findViewById(R.id.synonyms);
			
			word.setText(favouriterecordlist.get(position).getWord());
			final String wnamestr=favouriterecordlist.get(position).getWord();
			// The typeface is created from assets again for every page instantiated; it styles
			// only the delete button.
			Typeface light = Typeface.createFromAsset(RatedWordsActivity.this.getAssets(),AppFontFace.LIGHT.fontFace());
			
			speech.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					textToSpeech.speak(wnamestr,TextToSpeech.QUEUE_FLUSH,null);
				}
			});
			
			desc.setText(favouriterecordlist.get(position).getDescription());
			meaning.setText(favouriterecordlist.get(position).getDefinition());
			
			
			// Words with no synonyms leave the list without an adapter, so it shows nothing.
			if(favouriterecordlist.get(position).getSynonyms()!=null) {
				synonym.setAdapter(new ArrayAdapter<String>(RatedWordsActivity.this,R.layout.syn_list_row,favouriterecordlist.get(position).getSynonyms()));
			}
			
			Button delete=(Button)itemView.findViewById(R.id.delete);
			delete.setTypeface(light);
		
			
			delete.setOnClickListener(new View.OnClickListener() {
	        
				@SuppressLint("ShowToast")
				@Override
	            public void onClick(View v) {
	                
					toasttext.setText("deleted from favorite");
					
				       toast.setDuration(Toast.LENGTH_LONG);
				       toast.setView(toastlayout);
				       toast.setGravity(Gravity.NO_GRAVITY, 0, 140);
				       toast.show();
					// position is captured when the page is built; the current list is still that
					// snapshot when clicked, so the index picks the word shown on this page.
					WordDefinition word=favouriterecordlist.get(position);
					// Rating 0 is written to the database through the DAO; the new adapter then
					// reloads the list using intentKey.
					word.setRating(0);
					wordDao.updateWordDefinition(word);
					
					// Rebuild the adapter so the unrated word drops out of the pager
					
					adapter.notifyDataSetChanged();
					adapter = new ViewPagerAdapter(context);
					viewPager.setAdapter(adapter);
					// When the last rated word is removed, the pager is replaced by the same
					// empty-state layout that onCreate uses.
					if (adapter.getCount() == 0) {
						setContentView(R.layout.favourite_default_screen);
					}
	             }
	            });
			
			
	        
			((ViewPager) container).addView(itemView);

	        return itemView;
	    }

	    /**
	     * Shuts down the page's engine as the page leaves, so only engines of pages still attached
	     * remain for onDestroy to close.
	     */
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        ((ViewPager) container).removeView((View) object);
	        ((TextToSpeech) ((View) object).getTag()).shutdown();
	    }
	}

	
}
