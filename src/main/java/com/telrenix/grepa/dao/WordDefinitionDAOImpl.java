/*
 * Reads and writes word rows and keeps every loaded word in a static SparseArray keyed by row id,
 * shared by all instances. getAllWords fills that cache from the table once. The filters and
 * getWords(int) read from the cache and load it first when it is empty. addWordDefinition and
 * updateWordDefinition write to the database and then put the written object into the cache. Each
 * method that touches the database opens a connection into the shared field and closes it again.
 */
package com.telrenix.grepa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.SparseArray;

import com.telrenix.grepa.R;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.util.ApplicationUtil;
import com.telrenix.grepa.vo.WordDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WordDefinitionDAOImpl extends GREPADbHelper implements WordDefinitionDAO {
	
	private static final String	TAG			= WordDefinitionDAOImpl.class.getSimpleName();
	/**
	 * The field is static, so every instance shares one cache for as long as the class is loaded;
	 * DEFAULT_LIMIT sets only its starting capacity.
	 */
	private static final SparseArray<WordDefinition>	WORDS	= new SparseArray<WordDefinition>(
			ApplicationConstants.WordsTable.DEFAULT_LIMIT);
	
	private SQLiteDatabase	connection	= null;
	private Context context = null;

	public WordDefinitionDAOImpl(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public WordDefinition[] getAllWords() {
		
		// The table is read only while the cache is empty. getWords(int) loads every word first, so
		// the cache is never left holding only some of them.
		if (WORDS.size() == 0) {
			Log.i(TAG, "Loading words from database....");
			
			connection = getReadableDatabase();
			
			String[] allColumns = { ApplicationConstants.WordsTable.COL_ID, ApplicationConstants.WordsTable.COL_WORD,
					ApplicationConstants.WordsTable.COL_CODE, ApplicationConstants.WordsTable.COL_PARTS_OF_SPEECH,
					ApplicationConstants.WordsTable.COL_SYNONYMS, ApplicationConstants.WordsTable.COL_DEFINITION,
					ApplicationConstants.WordsTable.COL_DESCRIPTION, ApplicationConstants.WordsTable.COL_LAST_VISITED,
					ApplicationConstants.WordsTable.COL_RARE_WORD, ApplicationConstants.WordsTable.COL_RATING };
			String sortOrder = ApplicationConstants.WordsTable.DEFAULT_SORT;

			Cursor cursor = connection.query(ApplicationConstants.WordsTable.NAME, allColumns, null, null, null, null,
					sortOrder);
			if (cursor.moveToFirst()) {
				do {
					WordDefinition wordDefinition = new WordDefinition();
					
					// Columns are read by their position in allColumns, so 0 is the id and 9 is
					// the rating. Numeric columns are read as strings and parsed, so a null value
					// in one of them throws.
					wordDefinition.setId(Integer.parseInt(cursor.getString(0)));
					wordDefinition.setWord(cursor.getString(1));
					wordDefinition.setCode(cursor.getString(2));
					wordDefinition.setPartsOfSpeech(cursor.getString(3));
					// Synonyms are stored as one string joined by DELIMITER_SYNONYMS and are split
					// back into an array here.
					wordDefinition.setSynonyms(ApplicationUtil.parseStringByDelimiter(cursor
							.getString(4), ApplicationConstants.DELIMITER_SYNONYMS));
					wordDefinition.setDefinition(cursor.getString(5));
					wordDefinition.setDescription(cursor.getString(6));
					wordDefinition.setLastVisited(Long.parseLong(cursor.getString(7)));
					wordDefinition.setRareWord(Integer.parseInt(cursor.getString(8)));
					wordDefinition.setRating(Integer.parseInt(cursor.getString(9)));
					
					WORDS.put(wordDefinition.getId(), wordDefinition);

				} while (cursor.moveToNext());

			}
			cursor.close();
			connection.close();
		}
		
		// The array is filled by looking up keys 1 to size. It is therefore ordered by id, not by
		// DEFAULT_SORT, and holds every word only when the ids run from 1 without gaps. For
		// example, ids 1, 2 and 4 give size 3, and the slots hold words 1, 2 and null.
		WordDefinition[] definitions = new WordDefinition[WORDS.size()];
		for (int index = 1; index <= WORDS.size(); index++) {
			definitions[index - 1] = WORDS.get(index);
		}
		return definitions;
	}

	@Override
	public WordDefinition[] getRegularWords() {
		return getWordsByType(0);
	}

	@Override
	public WordDefinition[] getRareWords() {
		return getWordsByType(1);
	}

	@Override
	public boolean addWordDefinition(WordDefinition newWordDefinition) throws Exception {
		
		// Loads the cache if needed and compares the new word with every cached word using
		// case-sensitive equals; a match throws with the word_exists text.
		WordDefinition[] words = getAllWords();
		
		String newWord = newWordDefinition.getWord();
		
		for (WordDefinition wordDefinition : words) {
			if (wordDefinition.getWord().equals(newWord)) {
				throw new RuntimeException(
						(String) context.getText(R.string.word_exists));
			}
		}

		connection = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		// The code column is the word's first character in upper case, so "abate" gives "A"; an
		// empty word throws here.
		values.put(ApplicationConstants.WordsTable.COL_CODE, String.valueOf(newWordDefinition.getWord().charAt(0)).toUpperCase());
		values.put(ApplicationConstants.WordsTable.COL_DEFINITION, newWordDefinition.getDefinition());
		values.put(ApplicationConstants.WordsTable.COL_DESCRIPTION, newWordDefinition.getDescription());
		values.put(ApplicationConstants.WordsTable.COL_LAST_VISITED, 0L);
		values.put(ApplicationConstants.WordsTable.COL_PARTS_OF_SPEECH, newWordDefinition.getPartsOfSpeech());
		values.put(ApplicationConstants.WordsTable.COL_RARE_WORD, 0);
		values.put(ApplicationConstants.WordsTable.COL_RATING, 0);
		
		StringBuilder dbSynonyms = new StringBuilder();
		
		String[] synonyms = newWordDefinition.getSynonyms(); 
		// Joins the trimmed synonyms with DELIMITER_SYNONYMS, the form that getAllWords splits
		// again. For example, " calm" and "ease " become calm and ease with one delimiter between
		// them. The synonyms array must not be null.
		for (String synonym : synonyms) {
			if (dbSynonyms.length() > 0) {
				dbSynonyms.append(ApplicationConstants.DELIMITER_SYNONYMS);
			}
			dbSynonyms.append(synonym.trim());
		}
		
		values.put(ApplicationConstants.WordsTable.COL_SYNONYMS, dbSynonyms.toString());
		values.put(ApplicationConstants.WordsTable.COL_WORD, newWordDefinition.getWord());
		
		// SQLiteDatabase.insert returns the new row id, or -1 on error, so only a positive value
		// counts as success.
		int newWordId = (int) connection.insert(ApplicationConstants.WordsTable.NAME, null, values);
		connection.close();

		boolean result = true;
		if (newWordId > 0) {
			// The caller's object gets its new id and is then cached.
			newWordDefinition.setId(newWordId);
			WORDS.put(newWordId, newWordDefinition);
		} else {
			Log.w(TAG, "Failed to add new word : " + newWordDefinition.getWord());
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Keeps the cached words whose rare flag equals type: 0 for getRegularWords and 1 for
	 * getRareWords. Like getAllWords, it walks keys 1 to size and skips any missing key.
	 */
	private WordDefinition[] getWordsByType(int type) {
		
		if (WORDS.size() == 0) {
			getAllWords();
		}
		
		List<WordDefinition> words = new ArrayList<WordDefinition>();
		
		for (int index = 1; index <= WORDS.size(); index++) {
			WordDefinition wordDefinition = WORDS.get(index);
			if ( wordDefinition != null) {
				if (wordDefinition.getRareWord() ==  type) {
					words.add(WORDS.get(index));
				}
			}
		}
		
		return words.toArray(new WordDefinition[words.size()]);
	}
	
	@Override
	public List<WordDefinition> getViewedWords() {
		
		if ( WORDS.size() == 0 )
		{
			getAllWords();
		}
		
		List<WordDefinition> viewedRecords = new ArrayList<WordDefinition>();
		
		for ( int i = 1;  i <= WORDS.size();  i++ )
		{
			WordDefinition record = WORDS.get(i);
			if ( record != null )
			{
				// A last-visited value of 0, which addWordDefinition writes for new rows, means
				// the word was never viewed.
				if ( record.getLastVisited() != 0 )
				{
					viewedRecords.add(WORDS.get(i));
				}
			}
		}
		
		Collections.sort(viewedRecords);
		Log.i("View records size is ", viewedRecords.size()+"");
		
		return viewedRecords;
	}
	
	@Override
	public List<WordDefinition> getAllRatedWords()
	{
		if ( WORDS.size() == 0 )
		{
			getAllWords();
		}
		
		List<WordDefinition> words = new ArrayList<WordDefinition>();
		
		for ( int i = 1;  i <= WORDS.size();  i++ )
		{
			WordDefinition wordDefinition = WORDS.get(i);
			if ( wordDefinition != null )
			{
				// A rating of 0, the value new rows get, counts as unrated.
				if ( wordDefinition.getRating() != 0 )
				{
					words.add(WORDS.get(i));
				}
			}
		}
		
		Collections.sort(words);
		
		return words;
	}
	
	@Override
	public List<WordDefinition> getRatedWords(int rating)
	{
		if ( WORDS.size() == 0 )
		{
			getAllWords();
		}
		
		List<WordDefinition> words = new ArrayList<WordDefinition>();
		
		for ( int i = 1;  i <= WORDS.size();  i++ )
		{
			WordDefinition wordDefinition = WORDS.get(i);
			if ( wordDefinition != null )
			{
				// The rating must match exactly, so a rating of 0 returns the unrated words.
				if ( wordDefinition.getRating() == rating )
				{
					words.add(WORDS.get(i));
				}
			}
		}
		
		Collections.sort(words);
		
		return words;
	}
	
	@Override
	public boolean updateWordDefinition(WordDefinition wordDefinition)
	{
		// Only a positive id can be updated; any other id throws a RuntimeException before the
		// database is opened.
		if ( wordDefinition.getId() > 0 )
		{
			connection = this.getWritableDatabase();
			
			ContentValues values = new ContentValues();
			// Only last-visited and rating are written to the table. Changes to other fields of
			// the object reach the cache below but not the table.
			values.put(ApplicationConstants.WordsTable.COL_LAST_VISITED, wordDefinition.getLastVisited());
			values.put(ApplicationConstants.WordsTable.COL_RATING, wordDefinition.getRating());
			
			int numOfUpdates = connection.update(ApplicationConstants.WordsTable.NAME, values, "_id=?", new String[] { String.valueOf(wordDefinition.getId()) });
			connection.close();
			
			boolean result = true;
			// On success, the caller's object replaces the cached entry for that id.
			if ( numOfUpdates > 0 ) 
			{
				WORDS.put(wordDefinition.getId(), wordDefinition);
			}
			else
			{
				Log.w(TAG, String.format("Failed to updated word : '%s' with id : %d", wordDefinition.getWord(), wordDefinition.getId()));
				result = false;
			}
			
			return result;
		}
		else
		{
			throw  new RuntimeException("Missing required proptery value of id");
		}
	}
	
	@Override
	public WordDefinition getWords(int id)
	{
		if ( WORDS.size() == 0 )
		{
			getAllWords();
		}
		
		// The database is queried only when the id is still not cached after the full load. The
		// cursor must then hold a row, because its values are read right after moveToFirst.
		if ( WORDS.size() == 0 || WORDS.get(id) == null )
		{
			connection = this.getReadableDatabase();
			
			Cursor cursor = connection.query(ApplicationConstants.WordsTable.NAME, new String[] { ApplicationConstants.WordsTable.COL_ID,
					ApplicationConstants.WordsTable.COL_WORD, ApplicationConstants.WordsTable.COL_PARTS_OF_SPEECH,
					ApplicationConstants.WordsTable.COL_SYNONYMS, ApplicationConstants.WordsTable.COL_DESCRIPTION,
					ApplicationConstants.WordsTable.COL_DEFINITION, ApplicationConstants.WordsTable.COL_LAST_VISITED,
					ApplicationConstants.WordsTable.COL_RARE_WORD, ApplicationConstants.WordsTable.COL_RATING }, "_id=?",
					new String[] { String.valueOf(id) }, null, null, null, null);
			
			if (cursor != null) {
				cursor.moveToFirst();
			}
			
			ArrayList <String> array = new ArrayList<String>();
			
			// Column 3 of this query holds the synonyms. String.split treats the delimiter as a
			// regular expression, and each part is trimmed.
			String[] syn_array = cursor.getString(3).split(ApplicationConstants.DELIMITER_SYNONYMS);
			
			for (String st : syn_array) {
				array.add(st.trim());
			}
			
			// The record is built from this query's own column order, which differs from the order
			// used in getAllWords.
			WordDefinition record = new WordDefinition(Integer.parseInt(cursor.getString(0)), cursor.getString(1),
					cursor.getString(2), array.toArray(new String[array.size()]), cursor.getString(4), cursor.getString(5),
					Long.parseLong(cursor.getString(6)), Integer.parseInt(cursor.getString(7)), Integer.parseInt(cursor
							.getString(8)));
			
			WORDS.put(id, record);
			
			connection.close();
			cursor.close();
		}
		
		return WORDS.get(id);
	}

}
