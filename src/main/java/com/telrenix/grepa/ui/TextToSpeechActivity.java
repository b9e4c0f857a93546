/*
 * Speaks the current widget word aloud, then closes at once. The screen reuses the widget search
 * layout with its ad and search row hidden, and a tap anywhere closes it. The TextToSpeech engine
 * starts speaking only after initialisation succeeds and US English is available. The word is
 * chosen by the index that the widget stores under TEMP_VALUE.
 */
package com.telrenix.grepa.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdView;
import com.telrenix.grepa.R;
import com.telrenix.grepa.dao.WordDefinitionDAO;
import com.telrenix.grepa.dao.WordDefinitionDAOImpl;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.vo.WordDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TextToSpeechActivity extends Activity{

	private TextToSpeech textToSpeech;
	private WordDefinitionDAO wordsDAO = null;
	private WordDefinition[] words = null;
	private WordDefinition word = null;
	private SharedPreferences sp;
	  
	  @Override
      protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_widget_search);
       
       AdView ad = (AdView) findViewById(R.id.adView);
       ad.setVisibility(View.GONE);
       
       RelativeLayout lay = (RelativeLayout) findViewById(R.id.lay);
       lay.setVisibility(View.GONE);
       
       
       // The engine is bound to the application context rather than this activity, and setLanguage
       // is called only from onInit because the engine is not usable before that callback.
       textToSpeech=new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
		    @Override
		    public void onInit(int status) {
		        if(status == TextToSpeech.SUCCESS){
		            int result=textToSpeech.setLanguage(Locale.US);
		            // Missing or unsupported language data only logs an error, so nothing is
		            // spoken and the screen stays open until tapped.
		            if(result==TextToSpeech.LANG_MISSING_DATA || result==TextToSpeech.LANG_NOT_SUPPORTED){
		                Log.e("TTS", "This Language is not supported");
		            } else {
		                speakOut();
		            }
		        } else {
		            Log.e("TTS", "Initilization Failed!");
		        }
		    }
		});
		
		RelativeLayout parent_Layout = (RelativeLayout) findViewById(R.id.layout);
		parent_Layout.setOnClickListener(new View.OnClickListener(){				
			 @Override
		        public void onClick(View v) {            
				 finish();
		        }
			});
          
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		
		System.out.println("TEXTTOAPEECH");
	 }
	  
	  public void speakOut() {
	      
			wordsDAO = new WordDefinitionDAOImpl(this);
			words = wordsDAO.getAllWords();
			ArrayList<WordDefinition> words1 = new ArrayList<WordDefinition>();
			   
			   // This filter matches the one in WidgetActivity, so the filtered list has the same
			   // order and length and the stored index points at the same word the widget shows.
			   for(WordDefinition wd:words)
			    {
			    		if(wd.getDefinition()!=null && wd.getPartsOfSpeech()!=null && wd.getSynonyms()!=null)
			    		{
			    			words1.add(wd);
			    		}
			    	
			    }
			  
				// The index defaults to 0 when the widget has never stored one. An index past the
				// end of the filtered list makes get throw.
				word = words1.get(sp.getInt(ApplicationConstants.PreferenceKeys.TEMP_VALUE,0));
	         // The screen finishes at once, so the engine is released only when the word is spoken.
	         HashMap<String, String> params = new HashMap<String, String>();
	         params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, word.getWord());
	         textToSpeech.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
	        	 @Override
	        	 public void onUtteranceCompleted(String utteranceId) {
	        		 textToSpeech.shutdown();
	        	 }
	         });
	         textToSpeech.speak(word.getWord(), TextToSpeech.QUEUE_ADD, params);

	         finish();
	    }
}
