package com.telrenix.grepa.dao;

import com.telrenix.grepa.vo.WordDefinition;

import java.util.List;

/**
 * Reads and writes word definitions. Methods returning a List give it sorted by the
 * WordDefinition's own ordering; methods returning an array give no sort.
 */
public interface WordDefinitionDAO {
	
	/**
	 * Add a new word definition in the database.
	 * 
	 * @param wordDefinition a word definition
	 * @return true if record is added successfully else false.
	 * @throws Exception 
	 */
	public boolean addWordDefinition(WordDefinition wordDefinition) throws Exception;

	/**
	 * Get all rare words.
	 * 
	 * @return an array of word
	 */
	public WordDefinition[] getRareWords();

	/**
	 * Get all regular words.
	 * 
	 * @return an array of word
	 */
	public WordDefinition[] getRegularWords();
	
	/**
	 * Get all words.
	 * 
	 * @return an array of word
	 */
	public WordDefinition[] getAllWords();
	
	/**
	 * Update the word definition.
	 * 
	 * @param wordDefinition a word definition
	 * @return true if word definition record is updated successfully else false.
	 */
	public boolean updateWordDefinition(WordDefinition wordDefinition);

	/**
	 * Get all words that have been visited, sorted.
	 * 
	 * @return a list of word
	 */
	public List<WordDefinition> getViewedWords();

	/**
	 * Get all words with the given rating, sorted.
	 * 
	 * @param rating the rating to match
	 * @return a list of word
	 */
	public List<WordDefinition> getRatedWords(int rating);

	/**
	 * Get all words that have a rating, sorted.
	 * 
	 * @return a list of word
	 */
	public List<WordDefinition> getAllRatedWords();
	
	/**
	 * Get the word definition.
	 * 
	 * @param id the id of the word.
	 * @return a word definition.
	 */
	public WordDefinition getWords(int id);
}
