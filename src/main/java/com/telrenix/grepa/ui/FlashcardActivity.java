/*
 * Shows words from the local word store as swipeable flashcards, one page per card, with banner
 * and interstitial ads around them. onCreate builds the pager and its adapter, then jumps to the
 * page whose word id matches the id saved in shared preferences; onBackPressed writes that id
 * back. For each new page the inner adapter picks a random word, stamps it as visited through the
 * DAO, and fills the page from the viewed-word list at the page index. It also wires the speech,
 * share and rating controls on that page. While building pages the adapter writes the activity's
 * word, partsOfSpeech, current, previous and currentPosition fields.
 */
package com.telrenix.grepa.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.telrenix.grepa.R;
import com.telrenix.grepa.dao.WordDefinitionDAO;
import com.telrenix.grepa.dao.WordDefinitionDAOImpl;
import com.telrenix.grepa.util.AdViewClickListener;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.util.ApplicationUtil;
import com.telrenix.grepa.util.RobotoTypefaceFactory;
import com.telrenix.grepa.vo.WordDefinition;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Serves as its own page-change and ad listener; the page-change callbacks are empty, so all page
 * tracking happens inside the adapter's instantiateItem.
 */
@SuppressLint("DefaultLocale")
public class FlashcardActivity extends Activity implements ViewPager.OnPageChangeListener, AdListener {

    private WordDefinition wordDef = null;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    /**
     * Word chosen by the most recent instantiateItem call; it lives across calls because the
     * picking loop tests it in its condition.
     */
    private WordDefinition word = null;
    /**
     * Capitalized parts of speech of the last card built; when a card's value is null this keeps
     * the previous card's text.
     */
    private String partsOfSpeech;
    /**
     * current and previous hold the page indexes of the latest and the prior instantiateItem
     * calls, compared to tell which way the pager moved.
     */
    private int current;
    private int previous;
    /**
     * Id of the word taken as on screen; read from FLASH_CARD_POSITION with default 1 and saved
     * back on back press.
     */
    private int currentPosition;
    private SharedPreferences pref;
    private RelativeLayout helplayout;

    private InterstitialAd interstitial;

    /**
     * The search key opens FindWordActivity, and the event is still passed to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            Intent intent = new Intent(this, FindWordActivity.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // These item IDs are looked up by ApplicationUtil.getIntentClass in onOptionsItemSelected.
        // FLASH_CARDS is not added.
        menu.add(0, ApplicationConstants.MenuKeys.INFO, 0, R.string.infomenu);
        menu.add(0, ApplicationConstants.MenuKeys.TODAYS_WORD, 0, R.string.word_of_day);
        menu.add(0, ApplicationConstants.MenuKeys.WORD_LIST, 0, R.string.word_list);
        menu.add(0, ApplicationConstants.MenuKeys.RARE_WORD_LIST, 0, R.string.rare_word_list);
        menu.add(0, ApplicationConstants.MenuKeys.ADD_WORD, 0, R.string.add_word);
        menu.add(0, ApplicationConstants.MenuKeys.TEST_YOURSELF, 0, R.string.test_yourself);
        menu.add(0, ApplicationConstants.MenuKeys.WORD_GAME, 0, R.string.word_game);
        menu.add(0, ApplicationConstants.MenuKeys.HELP, 0, R.string.help);
        menu.add(0, ApplicationConstants.MenuKeys.ABOUT, 0, R.string.about);

        // Installs RobotoTypefaceFactory on the layout inflater each time the options menu is
        // created.
        getLayoutInflater().setFactory(new RobotoTypefaceFactory(this));
        return true;
    }

    /**
     * Shows the help overlay; a tap on the overlay hides it again, and the listener stays attached
     * for later calls.
     */
    public void displayInstructions() {
        helplayout.setVisibility(View.VISIBLE);
        helplayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                helplayout.setVisibility(View.INVISIBLE);

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal = true;
        // ApplicationUtil maps the menu item id to an activity class; a null result means no
        // mapping, and the item goes to the superclass instead.
        Class<? extends Activity> intentClazz = ApplicationUtil
                .getIntentClass(item.getItemId());
        if (intentClazz != null) {
            Intent intent = new Intent(this, intentClazz);
            // The list type extra is 0 for the word list and 1 for the rare word list.
            if (item.getItemId() == ApplicationConstants.MenuKeys.WORD_LIST) {
                intent.putExtra(ApplicationConstants.IntentKeys.WORD_LIST_TYPE, 0);
            } else if (item.getItemId() == ApplicationConstants.MenuKeys.RARE_WORD_LIST) {
                intent.putExtra(ApplicationConstants.IntentKeys.WORD_LIST_TYPE, 1);
            }
            startActivity(intent);
        } else {
            returnVal = super.onOptionsItemSelected(item);
        }
        return returnVal;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_flashcard);

        // add the ad view and load ad
        AdView ad = (AdView) findViewById(R.id.adView);
        ad.loadAd(new AdRequest());

        // The activity is the interstitial's listener, so onReceiveAd shows it as soon as it has
        // loaded.
        interstitial = new InterstitialAd(FlashcardActivity.this,
                "YOUR_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(this);

        LinearLayout ad_lay = (LinearLayout) findViewById(R.id.adlay);
        // One random index chooses both the background image and the click listener's target, so
        // both refer to the same APP_IMAGES entry; with five images the index is 0 to 4.
        Random random = new Random();
        int position = random
                .nextInt(ApplicationConstants.PlayStore.APP_IMAGES.length);
        ad_lay.setBackgroundResource(ApplicationConstants.PlayStore.APP_IMAGES[position]);
        ad_lay.setOnClickListener(new AdViewClickListener(this, position));

        viewPager = (ViewPager) findViewById(R.id.Gallery);
        adapter = new ViewPagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);

        pref = getApplicationContext().getSharedPreferences(ApplicationConstants.PreferenceKeys.FLASH_CARD,
                MODE_PRIVATE);
        currentPosition = pref.getInt(ApplicationConstants.PreferenceKeys.FLASH_CARD_POSITION, 1);
        WordDefinitionDAO record = new WordDefinitionDAOImpl(this);
        List<WordDefinition> viewedrecordlist = record.getViewedWords();
        int lastVisitedRecord = 0;
        helplayout = (RelativeLayout) findViewById(R.id.help_layout);
        // 0 means the instructions were never shown; 1 is committed before they are displayed, so
        // the overlay appears on the first launch only.
        if (pref.getInt(ApplicationConstants.PreferenceKeys.FLASH_CARDS_INSTURCTION, 0) == 0) {
            pref.edit().putInt(ApplicationConstants.PreferenceKeys.FLASH_CARDS_INSTURCTION, 1).commit();
            displayInstructions();
        }

        // Keeps the last index whose id equals the saved id; with no match the pager stays at page
        // 0. Example: saved id 42 found at index 3 opens page 3.
        for (int i = 0; i < viewedrecordlist.size(); i++) {
            if (viewedrecordlist.get(i).getId() == currentPosition) {
                lastVisitedRecord = i;
            }
        }
        viewPager.setCurrentItem(lastVisitedRecord);
    }

    public void onBackPressed() {
        super.onBackPressed();
        // The id is committed after super.onBackPressed, which still runs because the activity
        // finishes only once this method returns.
        pref.edit().putInt(ApplicationConstants.PreferenceKeys.FLASH_CARD_POSITION, currentPosition).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the text-to-speech engine owned by the adapter.
        adapter.mTextToSpeech.shutdown();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    /**
     * Builds each flashcard page; the card count comes from the filtered record list, while page
     * content is read from the viewed-word list by page index.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private static final int INDEX_OF_ANIMATED_VIEW = 0;
        /**
         * Re-read from the DAO after each page is built, so it grows as words get a last-visited
         * time.
         */
        public List<WordDefinition> mViewedrecordlist;
        private Context mContext;
        private WordDefinition[] listwords;
        /**
         * Only words with a definition, parts of speech and synonyms, so each page has data for
         * every field.
         */
        private ArrayList<WordDefinition> mRecordlist;
        private String[] mSyn_array;
        private TextToSpeech mTextToSpeech;
        private WordDefinitionDAO mRecord;
        private RatingBar mRatingbar;
        private TextView mLike;
        private static final int OLD_PAGE_LENGTH = 0;

        public ViewPagerAdapter(Context context) {
            mContext = context;
            mRecord = new WordDefinitionDAOImpl(context);

            listwords = mRecord.getAllWords();

            mRecordlist = new ArrayList<WordDefinition>();

            for (WordDefinition wd : listwords) {
                if (wd.getDefinition() != null && wd.getPartsOfSpeech() != null
                        && wd.getSynonyms() != null)
                    mRecordlist.add(wd);
            }

            System.out.println("FLASH CARDS LENGTH " + mRecordlist.size());

            // Engine is created with an empty init listener; speak calls made before it finishes
            // initializing are not queued by this code.
            mTextToSpeech = new TextToSpeech(getApplicationContext(),
                    new TextToSpeech.OnInitListener() {

                        @Override
                        public void onInit(int arg0) {

                        }
                    });

        }

        @Override
        public int getCount() {
            return mRecordlist.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return arg0 == ((View) arg1);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.activity_flashtext,
                    container, false);

            // Picks random words until one is not yet in the viewed list; once the viewed list is
            // as long as the record list any pick ends the loop. Each check re-queries the DAO.
            do {
                Random rand = new Random();
                // Requires a non-empty record list; with none, end is -1 and Random.nextInt
                // receives 0, which throws IllegalArgumentException.
                int i = getRandomWithExclusion(rand, 0, mRecordlist.size() - 1);
                word = mRecordlist.get(i);
            } while (mRecord.getViewedWords().contains(word)
                    && (!(mRecord.getViewedWords().size() == mRecordlist.size())));

            // Stamping the visit time and saving it is what adds the word to the DAO's viewed list
            // read next.
            word.setLastVisited(new Date().getTime());

            mRecord.updateWordDefinition(word);
            mViewedrecordlist = mRecord.getViewedWords();

            final TextView word1 = (TextView) itemView.findViewById(R.id.word);
            TextView def = (TextView) itemView
                    .findViewById(R.id.definition);
            TextView meaning = (TextView) itemView
                    .findViewById(R.id.meaning);
            ListView syn = (ListView) itemView.findViewById(R.id.syn);
            TextView pos = (TextView) itemView
                    .findViewById(R.id.partsofspeech);
            ImageView speech = (ImageView) itemView.findViewById(R.id.speek);
            speech.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Looks up the word at click time, using the position captured when the page
                    // was built.
                    mTextToSpeech.speak(mViewedrecordlist.get(position)
                            .getWord(), -1, null);

                }
            });

            // Capitalizes only the first letter: "NOUN" becomes "Noun".
            if (mViewedrecordlist.get(position).getPartsOfSpeech() != null) {
                partsOfSpeech = mViewedrecordlist.get(position)
                        .getPartsOfSpeech().substring(0, 1).toUpperCase()
                        + mViewedrecordlist.get(position).getPartsOfSpeech()
                        .substring(1).toLowerCase();
            }
            // Copied into a final local so the share listener keeps this card's value even after
            // the field changes for later pages.
            final String cardPartsOfSpeech = partsOfSpeech;

            // A value of "na" in any case becomes "Na" and shows as empty text.
            if ("Na".equalsIgnoreCase(partsOfSpeech))
                pos.setText("");
            else if (partsOfSpeech != null)
                pos.setText(partsOfSpeech);

            word1.setText(mViewedrecordlist.get(position).getWord());

            String descstr = mViewedrecordlist.get(position).getDescription();
            // Splits on commas and rejoins trimmed parts with ", ": "a ,b,  c" becomes "a, b, c".
            if (descstr != null) {
                String arr[] = descstr.split(",");
                StringBuilder definition = new StringBuilder();
                definition.append(arr[0].trim());
                for (int j = 1; j < arr.length; j++) {
                    definition.append(", " + arr[j].trim());
                }

                def.setText(definition);
            }
            if (mViewedrecordlist.get(position).getDefinition() != null) {
                // Each occurrence of the token "Kubical" is shown as "'s".
                meaning.setText(mViewedrecordlist.get(position).getDefinition()
                        .replace("Kubical", "'s"));
            }
            if (mViewedrecordlist.get(position).getSynonyms() != null) {
                syn.setAdapter(new ArrayAdapter<String>(FlashcardActivity.this,
                        R.layout.syn_list_row, mViewedrecordlist.get(position)
                        .getSynonyms()));
            }
            // Provisional; the direction check below overwrites it whenever the viewed list has
            // more than one entry.
            currentPosition = mViewedrecordlist.get(position).getId();

            ((ViewPager) container).addView(itemView);

            ImageView share = (ImageView) itemView.findViewById(R.id.share);
            RatingBar ratingBar = (RatingBar) itemView
                    .findViewById(R.id.ratingBar1);

            share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    System.out.println(mViewedrecordlist.get(position)
                            .getWord());

                    String[] synonyms = mViewedrecordlist.get(position)
                            .getSynonyms();
                    // Synonyms are trimmed and joined with DELIMITER_SYNONYMS, the delimiter added
                    // only between items; syn stays null when the word has no synonyms.
                    StringBuilder dbSynonyms = new StringBuilder();
                    String syn = null;

                    if (synonyms != null) {
                        for (String string : synonyms) {
                            if (dbSynonyms.length() > 0)
                                dbSynonyms.append(ApplicationConstants.DELIMITER_SYNONYMS);

                            dbSynonyms.append(string.trim());
                        }
                        syn = dbSynonyms.toString();

                    }

                    Intent shareIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    shareIntent
                            .putExtra(
                                    android.content.Intent.EXTRA_TEXT,
                                    mViewedrecordlist.get(position).getWord()
                                            + "\n\t \t \tDefinition: "
                                            + mViewedrecordlist.get(position)
                                            .getDescription()
                                            + "\n\t \t \tMeaning: "
                                            + mViewedrecordlist.get(position)
                                            .getDefinition()
                                            + "\n\t \t \tParts of Speech: "
                                            + cardPartsOfSpeech
                                            + "\n\t \t \tSynonym: " + syn);
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                            "Subject");
                    startActivity(Intent.createChooser(shareIntent,
                            "Share using"));

                }
            });

            // The rating bar's float is cast to int when saved, so 3.5 stars is stored as 3.
            ratingBar.setRating(mViewedrecordlist.get(position).getRating());
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating,
                                            boolean fromUser) {
                    mViewedrecordlist.get(position).setRating((int) rating);
                    mRecord.updateWordDefinition(mViewedrecordlist
                            .get(position));
                }
            });

            // Moving forward (previous 2, new page 3) sets currentPosition to the id at index 2;
            // otherwise it takes the id at position + 1.
            current = position;

            if (previous < current) {
                previous = current;
                if (mViewedrecordlist.size() > 1)
                    currentPosition = mViewedrecordlist.get(position - 1)
                            .getId();
            } else {
                previous = current;
                if (mViewedrecordlist.size() > 1)
                    currentPosition = mViewedrecordlist.get(position + 1)
                            .getId();

            }

            return itemView;
        }

        /**
         * Returns a value in the inclusive range start..end: start 0 and end 4 give 0 to 4.
         */
        public int getRandomWithExclusion(Random rand, int start, int end) {
            int random = start + rand.nextInt(end - start + 1);

            return random;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

    }

    @Override
    public void onDismissScreen(Ad arg0) {

    }

    @Override
    public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
    }

    @Override
    public void onLeaveApplication(Ad arg0) {
    }

    @Override
    public void onPresentScreen(Ad arg0) {
    }

    /**
     * Only the interstitial is shown here; other ads reaching this listener are ignored.
     */
    @Override
    public void onReceiveAd(Ad ad) {
        if (ad == interstitial) {
            interstitial.show();
        }
    }
}
