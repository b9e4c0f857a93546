/*
 * Holds process-wide state: the parsed syllabus, the word list and a cache of typefaces loaded
 * from assets. onCreate starts a background parse of the syllabus, and other code reads and writes
 * the syllabus and words through the getters and setters.
 */
package com.telrenix.grepa;

import android.app.Application;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseArray;

import com.telrenix.grepa.enums.AppFontFace;
import com.telrenix.grepa.task.SyllabusParserTask;
import com.telrenix.grepa.vo.SyllabusItem;
import com.telrenix.grepa.vo.WordDefinition;

public class GREPApplication extends Application {

	private static final String TAG = GREPApplication.class.getSimpleName();
	
	private SyllabusItem[] syllabus = null;
	
	private SparseArray<Typeface> appFontsCache = null;
	
	private WordDefinition[] words = null;

	@Override
	public void onCreate() {
		
		super.onCreate();
		
		if (appFontsCache == null) {
			appFontsCache = new SparseArray<Typeface>(2);
		}
		
		// The parse starts only when no syllabus is set yet, and onCreate does not wait for it, so
		// getSyllabus returns null until something calls setSyllabus.
		if (syllabus == null || syllabus.length == 0) {			
			
			Log.i(TAG, "Parsing syllabus.xml");
			new SyllabusParserTask(this).execute(new Void[0]);
		}
	}
	
	public SyllabusItem[] getSyllabus() {
		return syllabus;
	}

	public void setSyllabus(SyllabusItem[] syllabus) {
		this.syllabus = syllabus;
	}
	
	public WordDefinition[] getWords() {
		return words;
	}

	public void setWords(WordDefinition[] words) {
		this.words = words;
	}

	/**
	 * Each typeface is loaded from assets once, on its first request, and the cached one is
	 * returned after that; onCreate must have created the cache before this is called.
	 */
	public Typeface getApplicationFont(int fontType) {
		if (appFontsCache.get(fontType) == null) {
			appFontsCache.put(fontType,
					Typeface.createFromAsset(getAssets(), AppFontFace.valueOf(fontType).fontFace()));
		}
		return appFontsCache.get(fontType);
	}
}
