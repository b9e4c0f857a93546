/*
 * Mutable value for a dictionary word. Screens fill it through setters or the full constructor,
 * pass it between activities as a Parcelable, and order it by last-visit time. The Parcel
 * constructor and writeToParcel must list the fields in the same order and with the same types,
 * since the parcel holds only the values in sequence. Adding a field means adding it to both
 * methods at the same position.
 */
package com.telrenix.grepa.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One dictionary word, a row of the WORDS table. It travels between screens as a Parcelable, and
 * sorts by the time it was last visited, so a word viewed just now sorts last.
 */
public class WordDefinition implements Parcelable, Comparable<WordDefinition> {

	private int id;
	private String word;
	/**
	 * Assigned only by setCode or when read from a parcel. Neither public constructor sets it and
	 * it has no getter, so it is null until set.
	 */
	private String code;
	private String partsOfSpeech;
	private String[] synonyms;
	private String definition;
	private String description;
	private long lastVisited;
	private int rareWord;
	private int rating;

	public WordDefinition() {
	}

	/**
	 * Description comes before definition in this parameter list, the reverse of the field order.
	 * Callers passing arguments by position must follow this signature.
	 */
	public WordDefinition(int id, String word, String partsOfSpeech, String[] synonyms,
			String description, String definition, long lastVisited, int rareWord, int rating) {
		this.id = id;
		this.word = word;
		this.partsOfSpeech = partsOfSpeech;
		this.synonyms = synonyms;
		this.description = description;
		this.definition = definition;
		this.lastVisited = lastVisited;
		this.rareWord = rareWord;
		this.rating = rating;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. createStringArray reads
	 * back the length and elements written by writeStringArray.
	 */
	private WordDefinition(Parcel in) {
		id = in.readInt();
		word = in.readString();
		code = in.readString();
		partsOfSpeech = in.readString();
		synonyms = in.createStringArray();
		definition = in.readString();
		description = in.readString();
		lastVisited = in.readLong();
		rareWord = in.readInt();
		rating = in.readInt();
	}

	public static final Parcelable.Creator<WordDefinition> CREATOR = new Parcelable.Creator<WordDefinition>() {

		@Override
		public WordDefinition createFromParcel(Parcel in) {
			return new WordDefinition(in);
		}

		@Override
		public WordDefinition[] newArray(int size) {
			return new WordDefinition[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(word);
		dest.writeString(code);
		dest.writeString(partsOfSpeech);
		dest.writeStringArray(synonyms);
		dest.writeString(definition);
		dest.writeString(description);
		dest.writeLong(lastVisited);
		dest.writeInt(rareWord);
		dest.writeInt(rating);
	}

	@Override
	public int compareTo(WordDefinition another) {
		// Long.compare gives the right sign for any two timestamps, which subtracting and casting
		// to int would not. For example, 5 against 9 gives a negative value, so the word visited
		// at 5 sorts first.
		return Long.compare(lastVisited, another.lastVisited);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPartsOfSpeech() {
		return partsOfSpeech;
	}

	public void setPartsOfSpeech(String partsOfSpeech) {
		this.partsOfSpeech = partsOfSpeech;
	}

	public String[] getSynonyms() {
		return synonyms;
	}

	public void setSynonyms(String[] synonyms) {
		this.synonyms = synonyms;
	}

	public String getDefinition() {
		return definition;
	}

	public void setDefinition(String definition) {
		this.definition = definition;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getLastVisited() {
		return lastVisited;
	}

	public void setLastVisited(long lastVisited) {
		this.lastVisited = lastVisited;
	}

	public int getRareWord() {
		return rareWord;
	}

	public void setRareWord(int rareWord) {
		this.rareWord = rareWord;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}
}
