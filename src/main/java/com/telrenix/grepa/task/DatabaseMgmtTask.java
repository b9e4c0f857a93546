/*
 * Loads every word definition through the DAO on a background thread, then, back on the UI thread,
 * hands the array to the application object and opens either the license screen or the home
 * screen. Which screen opens depends on a counter stored in the default shared preferences.
 */
package com.telrenix.grepa.task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.telrenix.grepa.GREPApplication;
import com.telrenix.grepa.dao.WordDefinitionDAO;
import com.telrenix.grepa.dao.WordDefinitionDAOImpl;
import com.telrenix.grepa.ui.HomeActivity;
import com.telrenix.grepa.ui.LicenseActivity;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.vo.WordDefinition;

public class DatabaseMgmtTask extends AsyncTask<WordDefinition,Void, WordDefinition[]>{

	private Context context = null;
	
	
	public DatabaseMgmtTask(Context context) {
		super();
		this.context = context;
	}


	/**
	 * The varargs passed to execute are ignored; the DAO is built and queried here so its work
	 * runs on the AsyncTask worker thread rather than the UI thread.
	 */
	@Override
	protected WordDefinition[] doInBackground(WordDefinition... params) {
		
		WordDefinitionDAO wordDAO = new WordDefinitionDAOImpl(context);
		return wordDAO.getAllWords();
	}


	@Override
	protected void onPostExecute(WordDefinition[] result) {
		super.onPostExecute(result);
		
		// The cast requires the manifest's application class to be GREPApplication, or a
		// ClassCastException is thrown here.
		GREPApplication application = (GREPApplication) context.getApplicationContext();
		application.setWords(result);
		
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A missing COUNTER key reads as 0, so a fresh install lands on LicenseActivity; any
		// nonzero value goes straight to HomeActivity.
		int retrived = prefs.getInt(ApplicationConstants.PreferenceKeys.COUNTER, 0);
		if(retrived == 0){
			Intent intent = new Intent(context, LicenseActivity.class);
			context.startActivity(intent);
		}else{
			Intent intent = new Intent(context, HomeActivity.class);
			context.startActivity(intent);
		}

	}
		
	
}
