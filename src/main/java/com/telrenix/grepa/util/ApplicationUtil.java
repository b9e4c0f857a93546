/*
 * Static helpers for splitting delimited text, scrambling a word's letters and choosing the
 * activity for a dashboard menu index. The menu mapping links the MenuKeys constants to the UI and
 * game activity classes. None of the methods keep state between calls.
 */
package com.telrenix.grepa.util;

import android.app.Activity;

import com.telrenix.grepa.game.GameActivity;
import com.telrenix.grepa.ui.AboutActivity;
import com.telrenix.grepa.ui.AddWordActivity;
import com.telrenix.grepa.ui.FlashcardActivity;
import com.telrenix.grepa.ui.HelpActivity;
import com.telrenix.grepa.ui.SyllabusActivity;
import com.telrenix.grepa.ui.TestYourselfActivity;
import com.telrenix.grepa.ui.WordListActivity;
import com.telrenix.grepa.ui.WordOfTheDayActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ApplicationUtil {

    /**
     * Returns null, not an empty array, when the input is null or only whitespace; callers must
     * check for null. Example: " a, b ,c" with "," splits into " a", " b ", "c" and is trimmed to
     * "a", "b", "c". Empty pieces in the middle are kept ("a,,b" gives "a", "", "b"), while
     * trailing empty pieces are dropped by split.
     */
    public static String[] parseStringByDelimiter(String string, String delimiter) {
        String[] strings = null;
        if (string != null && !string.trim().isEmpty()) {
            // The delimiter is read as a regex, so a delimiter such as "." or "|" has to be
            // escaped by the caller.
            strings = string.split(delimiter);
            for (int i = 0; i < strings.length; i++) {
                strings[i] = strings[i].trim();
            }
        }

        return strings;
    }

    /**
     * A null word throws NullPointerException at word.length(). The result has the same characters
     * in random order and can come back equal to the input, for example for one letter or for
     * repeated letters such as "aa".
     */
    public static String shuffleTheWord(String word) {

        List<Character> characters = new ArrayList<Character>(word.length());
        for (char character : word.toCharArray()) {
            characters.add(character);
        }

        // Uses the default random source, so the order differs between runs and can't be
        // reproduced.
        Collections.shuffle(characters);
        char[] shuffledArray = new char[characters.size()];

        for (int i = 0; i < shuffledArray.length; i++) {
            shuffledArray[i] = characters.get(i);
        }

        return new String(shuffledArray);
    }

    /**
     * HOME and FLASH_CARDS both open the flashcard screen, and both word list keys share one
     * activity. Any index without a case, including FAVOURITE (11), REPORT_ISSUE (12) or a
     * negative value, returns null.
     */
    public static Class<? extends Activity> getIntentClass(int dashBoardOptionIndex) {

        Class<? extends Activity> intentClazz = null;
        switch (dashBoardOptionIndex) {
            case ApplicationConstants.MenuKeys.TODAYS_WORD:
                intentClazz = WordOfTheDayActivity.class;
                break;
            case ApplicationConstants.MenuKeys.HOME:
            case ApplicationConstants.MenuKeys.FLASH_CARDS:
                intentClazz = FlashcardActivity.class;
                break;
            case ApplicationConstants.MenuKeys.WORD_LIST:
            case ApplicationConstants.MenuKeys.RARE_WORD_LIST:
                intentClazz = WordListActivity.class;
                break;
            case ApplicationConstants.MenuKeys.WORD_GAME:
                intentClazz = GameActivity.class;
                break;
            case ApplicationConstants.MenuKeys.ADD_WORD:
                intentClazz = AddWordActivity.class;
                break;
            case ApplicationConstants.MenuKeys.TEST_YOURSELF:
                intentClazz = TestYourselfActivity.class;
                break;
            case ApplicationConstants.MenuKeys.INFO:
                intentClazz = SyllabusActivity.class;
                break;
            case ApplicationConstants.MenuKeys.HELP:
                intentClazz = HelpActivity.class;
                break;
            case ApplicationConstants.MenuKeys.ABOUT:
                intentClazz = AboutActivity.class;
                break;
        }
        return intentClazz;
    }
}
