/*
 * Holds the constants shared by the app: menu indexes, intent extra keys, preference keys, the
 * words table schema and the promoted-app store data. Only nested static holders and literals are
 * declared, so reading them never needs set-up. Several groups work as indexes: the menu keys are
 * switched on when choosing an activity, and the three store arrays are read with one shared
 * index.
 */
package com.telrenix.grepa.util;

import com.telrenix.grepa.R;

public final class ApplicationConstants {

    /**
     * String.split reads this as a regex; a comma has no special meaning there, so it splits on
     * each literal comma.
     */
    public static final String DELIMITER_SYNONYMS = ",";
    /**
     * The %s placeholder is meant to be filled with String.format, which puts the content inside a
     * justified body with 3px padding on each side.
     */
    public static final String TEMPLATE_HTML = "<html><body style=\"text-align:justify;padding-right:3px;padding-left:3px\"> %s </body></httml>";
    public static final String MIME_TYPE_HTML = "text/html";
    public static final String ENCODING_UTF8 = "utf-8";

    /**
     * Dashboard option indexes; ApplicationUtil.getIntentClass maps them to activities, and it
     * returns null for FAVOURITE and REPORT_ISSUE because they have no case there.
     */
    public static final class MenuKeys {
        public static final int INFO = 0;
        public static final int TODAYS_WORD = 1;
        public static final int WORD_LIST = 2;
        public static final int RARE_WORD_LIST = 3;
        public static final int FLASH_CARDS = 4;
        public static final int ADD_WORD = 5;
        public static final int TEST_YOURSELF = 6;
        public static final int WORD_GAME = 7;
        public static final int HELP = 8;
        public static final int ABOUT = 9;
        public static final int HOME = 10;

        public static final int FAVOURITE = 11;
        public static final int REPORT_ISSUE = 12;
    }

    /**
     * Extra names are prefixed with the package so they don't clash with extras from other
     * sources.
     */
    public static final class IntentKeys {
        public static final String DISPLAY_WORD = "com.telrenix.grepa.intent.DISPLAY_WORD";
        public static final String SELECTED_SYLLABUS_ITEM = "com.telrenix.grepa.intent.SELECTED_SYLLABUS_ITEM";
        public static final String WORD_LIST_TYPE = "com.telrenix.grepa.intent.WORD_LIST_TYPE";
        public static final String RATE_WORD = "com.telrenix.grepa.intent.RATE_WORD";
        public static final String SCORE = "com.telrenix.grepa.intent.SCORE";

    }

    /**
     * Most keys equal their constant names, but KEY_COUNTER, KEY_STATUS and KEY_VERSION_CODE use
     * short lowercase strings, so changing any value breaks reading of preferences already saved.
     */
    public static final class PreferenceKeys {
        public static final String ADD_WORD = "ADD_WORD";
        public static final String TEMP_STORE = "TEMP_STORE";
        public static final String TEMP_VALUE = "TEMP_VALUE";
        public static final String FLASH_CARD_POSITION = "FLASH_CARD_POSITION";
        public static final String REFRESH_TIME = "REFRESH_TIME";
        public static final String FLASH_CARD = "FLASH_CARD";
        public static final String GAME_SCORE = "GAME_SCORE";
        public static final String GIVE_UP = "GIVE_UP";
        public static final String HINT = "HINT";
        public static final String GAME_INSTURCTION = "GAME_INSTURCTION";
        public static final String GAME_INSTURCTION_NEW_GAME = "GAME_INSTURCTION_NEW_GAME";
        public static final String FLASH_CARDS_INSTURCTION = "FLASH_CARDS_INSTURCTION";
        public static final String WORD_LIST_INSTURCTION = "WORD_LIST_INSTURCTION";
        public static final String MAIN_INSTRUCTION = "MAIN_INSTRUCTION";
        public static final String LEVEL_MODE = "LEVEL_MODE";
        public static final String COUNTER = "COUNTER";
        public static final String KEY_COUNTER = "counter";
        /**
         * AppRater stores one of KEY_RATE, KEY_LATER or KEY_NEVER under this key.
         */
        public static final String KEY_STATUS = "status";
        public static final String UNDO = "UNDO";
        public static final String KEY_VERSION_CODE = "v_code";
    }

    public static final class WordsTable {
        public static final String NAME = "WORDS";
        /**
         * Android cursor adapters require a column named _id, so this name has to stay as it is.
         */
        public static final String COL_ID = "_id";
        public static final String COL_WORD = "WORD";
        public static final String COL_CODE = "CODE";
        public static final String COL_PARTS_OF_SPEECH = "PARTS_OF_SPEECH";
        public static final String COL_DEFINITION = "DEFINITION";
        public static final String COL_SYNONYMS = "SYNONYMS";
        public static final String COL_RATING = "RATING";
        public static final String COL_RARE_WORD = "RARE_WORD";
        public static final String COL_LAST_VISITED = "LAST_VISITED";
        public static final String COL_DESCRIPTION = "DESCRIPTION";

        public static final String QUERY_DROP = "DROP TABLE IF EXISTS " + NAME;
        /**
         * An ORDER BY clause that sorts by the WORD column, alphabetically ascending.
         */
        public static final String DEFAULT_SORT = "WORD ASC";
        /**
         * Row limit for word queries, meant to be larger than the number of stored words.
         */
        public static final int DEFAULT_LIMIT = 5300;
    }

    /**
     * Three parallel arrays: the same index refers to the same app in each, and
     * AdViewClickListener reads MARKET_APPS and STORE_APPS with one index. Reordering one array
     * without the others breaks that match.
     */
    public static final class PlayStore {
        /**
         * The market scheme is opened by an installed store app; it is only the fallback when the
         * web link finds no handler.
         */
        public static final String[] MARKET_APPS = {
                "market://details?id=com.telrenix.questify",
                "market://details?id=com.telrenix.eseva.app",
                "market://details?id=com.telrenix.kirana",
                "market://details?id=com.telrenix.busdocket.app",
                "market://details?id=com.kubical.ES",
                "market://details?id=com.telrenix.universities.activities"
        };
        public static final String[] STORE_APPS = {
                "http://play.google.com/store/apps/details?id=com.telrenix.questify",
                "http://play.google.com/store/apps/details?id=com.telrenix.eseva.app",
                "http://play.google.com/store/apps/details?id=com.telrenix.kirana",
                "http://play.google.com/store/apps/details?id=com.telrenix.busdocket.app",
                "http://play.google.com/store/apps/details?id=com.kubical.ES",
                "http://play.google.com/store/apps/details?id=com.telrenix.universities.activities"
        };

        /**
         * Advert image for each app, in the same order as the two link arrays.
         */
        public static final int[] APP_IMAGES = {
                R.drawable.questify_ad,
                R.drawable.eseva_ad,
                R.drawable.kirana_ad,
                R.drawable.busdocket_ad,
                R.drawable.twofour_ad,
                R.drawable.info_ad
        };
    }

    public static final class GameOptions {
        public static final int EXIT = 0;
        public static final int HELP = 1;
        public static final int BACK = 2;
        /**
         * Values 3 to 5 are not used, so LANDSCAPE does not follow the sequence of the three
         * options before it.
         */
        public static final int LANDSCAPE = 6;

    }



    /**
     * The rating answers written under PreferenceKeys.KEY_STATUS; stored data is compared against
     * these exact strings.
     */
    public static final String KEY_RATE = "Rate";
    public static final String KEY_LATER = "Later";
    public static final String KEY_NEVER = "Never";

}
