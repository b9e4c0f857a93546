/*
 * Renders the home-screen word-of-the-day widget. On each update it loads all words, keeps those
 * with a definition, part of speech and synonyms, and picks one index per calendar day, stored in
 * shared preferences for TextToSpeechActivity to read as well. The word, description and part of
 * speech are drawn into bitmaps sized by screen density and width. Four tap targets are wired to
 * activities: word of the day, search, speech recognition and text-to-speech. onUpdate sets the
 * metrics and light fields, which both bitmap builders read, so they must not be called before it.
 */
package com.telrenix.grepa.ui;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;

import com.telrenix.grepa.R;
import com.telrenix.grepa.dao.WordDefinitionDAO;
import com.telrenix.grepa.dao.WordDefinitionDAOImpl;
import com.telrenix.grepa.enums.AppFontFace;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.vo.WordDefinition;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

@SuppressLint("NewApi")
public class WidgetActivity extends AppWidgetProvider {
	
	private WordDefinitionDAO wordsDAO = null;
	private WordDefinition[] wordsall = null;
	private ArrayList<WordDefinition> words = null;
	private WordDefinition word = null;
	private Typeface regular;
	private Typeface light;
	private DisplayMetrics metrics;
	private SharedPreferences sp;
	
	@Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		
		   wordsDAO = new WordDefinitionDAOImpl(context);
		   wordsall = wordsDAO.getAllWords();
		   regular =  Typeface.createFromAsset(context.getAssets(), AppFontFace.REGULAR.fontFace());
		   light =  Typeface.createFromAsset(context.getAssets(), AppFontFace.LIGHT.fontFace());
		   sp = PreferenceManager.getDefaultSharedPreferences(context);
		        
		       // The ids passed in are ignored: every instance of this provider is queried and
		       // refreshed.
		       ComponentName thisWidget = new ComponentName(context, WidgetActivity.class);
		       int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		    
		       for (int widgetId : allWidgetIds) {
		    	   
		    	   Calendar cal = Calendar.getInstance();
		    	   		
						int thisDay = cal.get(Calendar.DAY_OF_YEAR);
						// The defaults 52 and 11 apply before anything is stored. On a first
						// update whose day of year is not 52, a new index is drawn; on day 52,
						// index 11 is used and nothing is written. Only the day of year is
						// compared, not the year.
						int storedDay = sp.getInt(ApplicationConstants.PreferenceKeys.TEMP_STORE,52);
						int storedValue = sp.getInt(ApplicationConstants.PreferenceKeys.TEMP_VALUE,11);
						words= new ArrayList<WordDefinition>();
						
					    // The filtered list is rebuilt for each widget, so its order follows the
					    // order returned by getAllWords.
					    for(WordDefinition wd: wordsall )
					    {
					    		if(wd.getDefinition()!=null && wd.getPartsOfSpeech()!=null && wd.getSynonyms()!=null)
					    		{
					    			words.add(wd);
					    		}
					    }
		    	   
					// Pick a new word once per day
					if(storedDay != thisDay)
					{
						Random rand = new Random();
						storedValue = getRandomWithExclusion(rand, 0, words.size() - 1);
		    	    
						// The first widget updated on a new day writes the day, so later widgets
						// in the same loop skip this branch and show the same index.
						sp.edit().putInt(ApplicationConstants.PreferenceKeys.TEMP_VALUE,storedValue).commit();
						sp.edit().putInt(ApplicationConstants.PreferenceKeys.TEMP_STORE,thisDay).commit();
					}		  
					word = words.get(storedValue);
							
					RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget);
				    
					// metrics must be assigned before the bitmap builders run, because both of
					// them read metrics.density.
					metrics = context.getResources().getDisplayMetrics();
				    int width = metrics.widthPixels;
				    
					remoteViews.setImageViewBitmap(R.id.word, buildTextBitmap(word.getWord(),width,regular,context.getResources().getDimension(R.dimen.widget_title)));
					remoteViews.setImageViewBitmap(R.id.meaning, buildDescriptionBitmap(word.getDescription(),width,context.getResources().getDimension(R.dimen.widget_definition)));
					remoteViews.setImageViewBitmap(R.id.pos,buildTextBitmap("Pos: "+word.getPartsOfSpeech(),width,light,context.getResources().getDimension(R.dimen.widget_pos)));
				    
				    // Register an onClickListener for Launch WOD
				    Intent intent = new Intent(context, WordOfTheDayActivity.class);
					 	    
				    // All these PendingIntents use request code 0 but target different components,
				    // and intents that differ in component are not treated as equal, so none
				    // replaces another.
				    PendingIntent configPendingIntent = PendingIntent.getActivity(context, 0,
				            intent, 0);
				    remoteViews.setOnClickPendingIntent(R.id.widget, configPendingIntent);
					
					
					// Register an onClickListener for Word Search Ativity
     			    Intent intent_search = new Intent(context, WidgetSearchActivity.class);
				            
				    PendingIntent configPendingIntent_search = PendingIntent.getActivity(context, 0,
				    		intent_search, 0);
				  
					remoteViews.setOnClickPendingIntent(R.id.search, configPendingIntent_search);
					
				    
				  //for Speech To Text
					Intent activityIntent = new Intent(context, SpeechToTextActivity.class);
					PendingIntent resultsPendingIntent = PendingIntent.getActivity(context, 0, 
					         activityIntent, 0);
					// The recognizer is started directly by the widget tap and sends its results
					// through resultsPendingIntent to SpeechToTextActivity. NEW_TASK is set
					// because the launch comes from outside any activity.
					Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
					voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, 
					         RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
					voiceIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speech recognition demo");
					voiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					voiceIntent.putExtra(RecognizerIntent.EXTRA_RESULTS_PENDINGINTENT, 
					         resultsPendingIntent);
					PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, 
					         voiceIntent, 0);
					remoteViews.setOnClickPendingIntent(R.id.speak, pendingIntent);
					
					
					// Register an onClickListener for Text To Speech
     			    Intent intent_text_speech = new Intent(context, TextToSpeechActivity.class);
				            
				    PendingIntent configPendingIntent_text_speech = PendingIntent.getActivity(context, 0,
				    		intent_text_speech, 0);
				  
					remoteViews.setOnClickPendingIntent(R.id.text_speech, configPendingIntent_text_speech);
					
					appWidgetManager.updateAppWidget(widgetId, remoteViews);
		      }
		
	}
	
	/**
	 * Returns a uniform value from start to end inclusive; for example, 0 and 9 give nextInt(10)
	 * plus 0. With an empty word list the bound becomes 0 and nextInt throws
	 * IllegalArgumentException.
	 */
	public int getRandomWithExclusion(Random rand, int start, int end) {
	    
	    int random = start + rand.nextInt(end - start + 1);
	    return random;
	}  

	public Bitmap buildTextBitmap(String word,int width,Typeface font,float font_size) {
		
		// The height is 45 pixels by default, 25 at density 1.0 or lower, and 70 at density 3.0 or
		// higher. The text baseline sits 10 pixels above the bottom, so at 45 pixels it is at y
		// 35.
		int height = 45;
		float density = metrics.density;
		System.out.println(density);
		if(density<=1.0)
		{
			height=25;
		}
		
		if(density>=3.0)
		{
			height=70;
		}
		// The bitmap is half the screen width, so longer text is cut off at the right edge.
		// ARGB_4444 keeps an alpha channel, which leaves the unpainted area transparent.
		Bitmap myBitmap = Bitmap.createBitmap(width/2, height, Bitmap.Config.ARGB_4444);
		Canvas myCanvas = new Canvas(myBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setTypeface(font);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setTextSize(font_size);
		paint.setTextAlign(Paint.Align.LEFT);
		myCanvas.drawText(word, 0, myCanvas.getHeight()-10, paint);
		return myBitmap;
		
	}

	public Bitmap buildDescriptionBitmap(String word,int width,float font_size) {
		
		// The height depends on density and description length. For example, at density 2.0 a
		// 100-character text gets 115+30=145 pixels and a 30-character text gets 115-65=50.
		// Lengths from 40 to 80 keep the base height, and densities that match no branch, such as
		// 1.33, keep 100.
		int height = 100;
	    float density = metrics.density;
	    if(density<=1.0)
	    {
	    	height = 50;
	    	if(word.length()>60)
	    	{
	    		height+=5;
	    	}
	    	else if(word.length()<30)
	    	{
	    		height-=25;
	    	}
	    }
	    if(density==1.5)
	    {
	    	height = 85;
	    	if(word.length()>80)
	    	{
	    		height+=15;
	    	}
	    	else if(word.length()< 40)
	    	{
	    		height-=45;
	    	}
	    }
	    else if(density==2.0)
	    {
	    	height = 115;
	    	if(word.length()>80)
	    	{
	    		height+=30;
	    	}
	    	else if(word.length()< 40)
	    	{
	    		height-=65;
	    	}
	    }
	    else if(density>=3.0)
	    {
	    	height = 200;
	    	if(word.length()>80)
	    	{
	    		height+=100;
	    	}
	    	else if(word.length()< 40)
	    	{
	    		height-=100;
	    	}
	    }
		Bitmap myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		Canvas myCanvas = new Canvas(myBitmap);
		 TextPaint paint = new TextPaint();
		 paint.setAntiAlias(true);
		 paint.setSubpixelText(true);
		 paint.setTypeface(light);
		 paint.setStyle(Paint.Style.FILL);
		 paint.setColor(Color.WHITE);
		 paint.setTextSize(font_size);	
		 paint.setTextAlign(Paint.Align.LEFT);
		 // The StaticLayout wraps at the full bitmap width and draws with the light typeface
		 // field, and anything taller than the bitmap is clipped. The string concatenation turns a
		 // null description into the literal text "null".
		 StaticLayout sl = new StaticLayout(""+ word, paint, myCanvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
	     myCanvas.translate(0, 0);
	     sl.draw(myCanvas);	
	     return myBitmap;

	}

}
