/*
 * Lets the user enter a new word with its meaning, description, part of speech and synonyms,
 * checks that each field is filled, asks for confirmation in a dialog, and stores the word through
 * the DAO. onCreate wires the ad banner, fonts, a one-time instruction overlay flagged in
 * preferences, and an autocomplete fed with every stored word. Choosing a suggestion only warns
 * that the word already exists. The options menu and the back and search keys navigate to other
 * screens.
 */
package com.telrenix.grepa.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.telrenix.grepa.GREPApplication;
import com.telrenix.grepa.R;
import com.telrenix.grepa.dao.WordDefinitionDAO;
import com.telrenix.grepa.dao.WordDefinitionDAOImpl;
import com.telrenix.grepa.enums.AppFontFace;
import com.telrenix.grepa.util.AdViewClickListener;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.util.ApplicationUtil;
import com.telrenix.grepa.util.RobotoTypefaceFactory;
import com.telrenix.grepa.vo.WordDefinition;

import java.util.ArrayList;
import java.util.Random;

@SuppressLint("DefaultLocale")
public class AddWordActivity extends Activity {

	/** The Constant TAG. */
	private static final String TAG = AddWordActivity.class.getSimpleName();
	
    /**
     * Default shared preferences; only the ADD_WORD first-visit flag is read and written here.
     */
    private SharedPreferences prefs;

	private EditText editTextmeaning;

	private EditText editTextDesc;

	private EditText editTextpos;

	private EditText editTextsyn;

	private AutoCompleteTextView autoword;

	private Button btnAdd;
	
	private Button btnReset;

	/**
	 * Built in goInsert before the confirmation dialog opens, and read by that dialog's yes
	 * listener when it inserts the word.
	 */
	private WordDefinition newWord;
	
	private LayoutInflater inflater;

	/**
	 * Reinflated on every displayToast call, so each toast gets a fresh view.
	 */
	private View toastLayout;
	private TextView toastText;

	/**
	 * Created in onCreate; goInsert builds a new one only if it is still null.
	 */
	private WordDefinitionDAO wordsDAO = null;
	
	private RelativeLayout instructionLayout;

	/**
	 * Light typeface from the application, applied to the screen buttons and to the confirmation
	 * dialog buttons.
	 */
	private Typeface light;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// These ids are passed to ApplicationUtil.getIntentClass, and WORD_LIST and RARE_WORD_LIST
		// are also checked there, so renumbering changes which screen opens.
		menu.add(0, ApplicationConstants.MenuKeys.INFO, 0, R.string.infomenu);
		menu.add(0, ApplicationConstants.MenuKeys.TODAYS_WORD, 0, R.string.word_of_day);
		menu.add(0, ApplicationConstants.MenuKeys.WORD_LIST, 0, R.string.word_list);
		menu.add(0, ApplicationConstants.MenuKeys.RARE_WORD_LIST, 0, R.string.rare_word_list);
		menu.add(0, ApplicationConstants.MenuKeys.FLASH_CARDS, 0, R.string.flashcards);
		menu.add(0, ApplicationConstants.MenuKeys.TEST_YOURSELF, 0, R.string.test_yourself);
		menu.add(0, ApplicationConstants.MenuKeys.WORD_GAME, 0, R.string.word_game);
		menu.add(0, ApplicationConstants.MenuKeys.HELP, 0, R.string.help);
		menu.add(0, ApplicationConstants.MenuKeys.ABOUT, 0, R.string.about);
		// Installs RobotoTypefaceFactory on this activity's layout inflater while the menu is
		// being built.
		getLayoutInflater().setFactory(new RobotoTypefaceFactory(this));
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids that getIntentClass maps to no class go to the superclass; for mapped ids, returning
		// true marks the item handled.
		boolean retValue = true;
		Class<? extends Activity> intentClazz = ApplicationUtil
				.getIntentClass(item.getItemId());
		if (intentClazz != null) {
			Intent intent = new Intent(this, intentClazz);
			// WORD_LIST and RARE_WORD_LIST open the same screen, told apart by WORD_LIST_TYPE 0 or 1.
			if (item.getItemId() == ApplicationConstants.MenuKeys.WORD_LIST) {
				intent.putExtra(ApplicationConstants.IntentKeys.WORD_LIST_TYPE,
						0);
			} else if (item.getItemId() == ApplicationConstants.MenuKeys.RARE_WORD_LIST) {
				intent.putExtra(ApplicationConstants.IntentKeys.WORD_LIST_TYPE,
						1);
			}
			startActivity(intent);
		} else {
			retValue = super.onOptionsItemSelected(item);
		}
		return retValue;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_word);
		
		AdView ad = (AdView) findViewById(R.id.adView);
    	ad.loadAd(new AdRequest());
    	LinearLayout ad_lay = (LinearLayout) findViewById(R.id.adlay);
    	
    	Random rnd = new Random();
    	// Same random promotional image pick as the about screen: an index in 0 to length-1 drives
    	// both the background and the click listener.
    	int position =rnd.nextInt(ApplicationConstants.PlayStore.APP_IMAGES.length);
    	ad_lay.setBackgroundResource(ApplicationConstants.PlayStore.APP_IMAGES[position]);
    	ad_lay.setOnClickListener(new AdViewClickListener(this,position));
		
		GREPApplication application = (GREPApplication) getApplication();
		light = application.getApplicationFont(AppFontFace.LIGHT.value());
		autoword = (AutoCompleteTextView) findViewById(R.id.sword);
		editTextmeaning = (EditText) findViewById(R.id.smean);
		editTextDesc = (EditText) findViewById(R.id.sdesc);
		editTextsyn = (EditText) findViewById(R.id.ssyn);
		editTextpos = (EditText) findViewById(R.id.spspeech);
		btnAdd = (Button) findViewById(R.id.button1);
		btnReset = (Button) findViewById(R.id.btn_reset);
		inflater = getLayoutInflater();
		btnAdd.setTypeface(light);
		btnReset.setTypeface(light);
		
		instructionLayout= (RelativeLayout) findViewById(R.id.help_layout);
		 prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Show the instruction overlay only on first visit
		if(!prefs.getBoolean(ApplicationConstants.PreferenceKeys.ADD_WORD, false)){
			// The flag is committed before the overlay appears, so it shows on the first visit
			// only, even if the user leaves without tapping it.
			prefs.edit().putBoolean(ApplicationConstants.PreferenceKeys.ADD_WORD, true).commit();
			instructionLayout.setVisibility(View.VISIBLE);
			
			instructionLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tapping anywhere on the overlay hides it; INVISIBLE keeps its layout space
					// but stops drawing it.
					instructionLayout.setVisibility(View.INVISIBLE);
					
				}
			});
			
		}
		

		wordsDAO = new WordDefinitionDAOImpl(this);
		// Fetches all words on the UI thread, unlike DatabaseMgmtTask; only each word's text feeds
		// the autocomplete list.
		WordDefinition[] words = wordsDAO.getAllWords();
		ArrayList<String> strings = new ArrayList<String>();
		for (WordDefinition wd : words) {
			strings.add(wd.getWord());
		}
		String[] mString = strings.toArray(new String[strings.size()]);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.row_list_item, mString);
		autoword.setAdapter(adapter);
		
		// Picking a suggestion means the typed text matches a stored word, so the only reaction is
		// a warning toast, and the field keeps the chosen word.
		autoword.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
					displayToast(getResources().getString(R.string.word_exists));
			}
		});
	}
	
	
	
	

     @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
    		Intent intent = new Intent(this, FindWordActivity.class);
    		startActivity(intent);
    	}
        
        // Back opens HomeActivity with CLEAR_TOP, which drops activities above an existing
        // HomeActivity, then finishes this screen; super.onKeyDown still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
		}

        return super.onKeyDown(keyCode, event);
	
	}
     
    
	/**
	 * Validates the input fields and asks for confirmation before adding the new word.
	 *
	 * @param view the view
	 */
	public void goInsert(View view) {
		// Fields are checked in screen order and only the first empty one is reported;
		// whitespace-only text passes because nothing is trimmed.
		if (autoword.getText().toString().equals("")) {
			displayToast(getResources().getString(R.string.enter_word));
		} else if (editTextmeaning.getText().toString().equals("")) {
			displayToast(getResources().getString(R.string.enter_meaning));
		} else if (editTextDesc.getText().toString().equals("")) {
			displayToast(getResources().getString(R.string.enter_description));
		} else if (editTextpos.getText().toString().equals("")) {
			displayToast(getResources().getString(R.string.enter_partsofspeech));
		} else if (editTextsyn.getText().toString().equals("")) {
			displayToast(getResources().getString(R.string.synonym_seperator));
		} else {
			newWord = new WordDefinition();
			// The word is uppercased with the default locale, which the class-level DefaultLocale
			// suppression covers, and its first letter becomes the code; for example, "abate"
			// gives word "ABATE" and code "A". The empty check above keeps subSequence(0, 1) in
			// range.
			final String word = autoword.getText().toString().toUpperCase();
			newWord.setCode(word.subSequence(0, 1).toString());
			newWord.setDefinition(editTextmeaning.getText().toString());
			newWord.setDescription(editTextDesc.getText().toString());
			newWord.setPartsOfSpeech(editTextpos.getText().toString());
			// The synonym text is split on DELIMITER_SYNONYMS by ApplicationUtil before it is
			// stored.
			newWord.setSynonyms(ApplicationUtil.parseStringByDelimiter(editTextsyn
					.getText().toString(), ApplicationConstants.DELIMITER_SYNONYMS));
			newWord.setWord(word);
			
			if(wordsDAO == null){
				wordsDAO = new WordDefinitionDAOImpl(this);
			}
			 
			// Nothing is saved until yes is pressed; the dialog reuses the dialog_test_result
			// layout with this screen's title and question text.
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_test_result);
			Button yes = (Button) dialog.findViewById(R.id.yes);
			Button no = (Button) dialog.findViewById(R.id.no);
			TextView title= (TextView) dialog.findViewById(R.id.textView1);
			TextView qtn= (TextView) dialog.findViewById(R.id.textView2);
			title.setText(R.string.word_added);
			qtn.setText(R.string.ques_add_new_word);
			yes.setTypeface(light);
			no.setTypeface(light);
			dialog.show();
			
			// The listeners are attached after show(), which is fine because clicks are delivered
			// later on the UI thread.
			yes.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						// Any RuntimeException from the DAO is reported as a duplicate word; other
						// exceptions are only logged, with no toast.
						wordsDAO.addWordDefinition(newWord);
						AddWordActivity.this.displayToast(AddWordActivity.this.getResources().getString(R.string.added));
					} catch (RuntimeException exp) {
						Log.w(TAG, "Duplicate word found for : " + word);
						AddWordActivity.this.displayToast(AddWordActivity.this.getResources()
								.getString(R.string.word_exists));
						exp.printStackTrace();
					} catch (Exception exception) {
						Log.e(TAG, "Exception while inserting word : " + word);
						exception.printStackTrace();
					}
					// The fields are cleared and the dialog closed whether the insert succeeded or
					// failed.
					goReset(AddWordActivity.this.findViewById(R.id.btn_reset));
					dialog.cancel();
				}
			});
			
			no.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// No just closes the dialog and leaves every field filled, so the entry can be
					// edited and submitted again.
					dialog.cancel();
				}
			});
		}
	}

	/**
	 * Clears all input fields.
	 *
	 * @param view the view
	 */
	public void goReset(View view) {
		// Each field is set to the empty_content_desc resource string rather than a literal.
		String empty = getString(R.string.empty_content_desc);
		autoword.setText(empty);
		editTextmeaning.setText(empty);
		editTextDesc.setText(empty);
		editTextsyn.setText(empty);
		editTextpos.setText(empty);
	}

	
	private void displayToast(String title) {
		// Inflates the custom toast layout, puts the message in its text view, and shows it
		// through a new Toast for LENGTH_SHORT.
		toastLayout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) findViewById(R.id.toast_layout_root));
		toastText= (TextView) toastLayout.findViewById(R.id.textView1);
		toastText.setText(title);
		Toast toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastLayout);
		toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
		toast.show();
	}

}
