/*
 * Lets the user look up a word from the widget through an autocomplete box filled with every
 * stored word. Picking a suggestion opens that word's description screen and clears the box.
 * Tapping the background layout or the back image closes the screen. The screen also shows a
 * banner ad and a randomly chosen house-ad image.
 */
package com.telrenix.grepa.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.telrenix.grepa.R;
import com.telrenix.grepa.dao.WordDefinitionDAO;
import com.telrenix.grepa.dao.WordDefinitionDAOImpl;
import com.telrenix.grepa.util.AdViewClickListener;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.vo.WordDefinition;

import java.util.ArrayList;
import java.util.Random;

public class WidgetSearchActivity extends Activity {

	private AutoCompleteTextView autotextView;
	private int selectedposition;
	private WordDefinitionDAO wordsDAO = null;
	private ImageView previous;
	private WordDefinition[] words = null;
	private RelativeLayout lay;
	  
	  @Override
      protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       
       setContentView(R.layout.activity_widget_search);
       
       //AdSence
       AdView ad = (AdView) findViewById(R.id.adView);
       ad.loadAd(new AdRequest());
       
       //House Ads
       LinearLayout ad_lay = (LinearLayout)findViewById(R.id.adlay);
       Random random = new Random();
       int position = random.nextInt(ApplicationConstants.PlayStore.APP_IMAGES.length);
       ad_lay.setBackgroundResource(ApplicationConstants.PlayStore.APP_IMAGES[position]);
       ad_lay.setOnClickListener(new AdViewClickListener(this, position));
       
		// A tap on the outer layout closes the screen, so it behaves like a dialog that dismisses
		// when tapped outside.
		lay = (RelativeLayout) findViewById(R.id.layout);
		lay.setOnClickListener(new View.OnClickListener(){				
			 @Override
		        public void onClick(View v) {            
				 finish();
		        }
			});
		
		previous=(ImageView)findViewById(R.id.previous);
    	  previous.setOnClickListener(new View.OnClickListener(){
    		  @Override
    		  public void onClick(View v) {
    			  finish();
    		  }
    	  });
    	  
		wordsDAO = new WordDefinitionDAOImpl(this);
		words = wordsDAO.getAllWords();
		
	    autotextView=(AutoCompleteTextView) findViewById(R.id.autocomplete_find_word);
	    
	    ArrayList<String> strings = new ArrayList<String>();
	    
	    // Suggestions keep the order of getAllWords, and duplicate words appear once per record.
	    for(WordDefinition wd:words)
	    {
	    	strings.add(wd.getWord());
	    }
	    
	    final String[] mString = strings.toArray(new String[strings.size()]);
	    final ArrayAdapter<String> mAdapter;
	 
	    mAdapter = new ArrayAdapter<String>(this, R.layout.row_list_item, mString);
	    autotextView.setAdapter(mAdapter);
	    autotextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
 			@Override
 			public void onItemClick(AdapterView<?> parent, View v, int pos,
 					long id) {
 				
 				Intent intent = new Intent(WidgetSearchActivity.this, WordDescriptionActivity.class);
 				
 				// getItem returns the entry from the currently filtered suggestions, so a linear
 				// search by text recovers the record's id. If no record matches, selectedposition
 				// keeps its previous value.
 				for(WordDefinition rc:words) {
 					
 					if(rc.getWord().equals(mAdapter.getItem(pos))) {
 						selectedposition = rc.getId();
 						break;
 					}
 				}
 				
 				// The id is used as a 1-based array position; for example, id 7 reads words[6].
 				// This relies on ids running from 1 in the same order as getAllWords, and id 0
 				// would index -1.
 				intent.putExtra(ApplicationConstants.IntentKeys.DISPLAY_WORD, words[selectedposition-1]);
 				startActivity(intent);
 				// The box is cleared so that it is empty when the user comes back from the
 				// description screen.
 				autotextView.setText("");
 			}
 		});
   	}
}
