/*
 * Lets the user report a correction for a dictionary word and send it by email. onCreate loads
 * every word through WordDefinitionDAOImpl and feeds the names to an autocomplete field. When a
 * suggestion is picked, that word's full record is stored in wordDefinition. goSubmit joins the
 * non-empty correction fields into mailbody and hands an ACTION_SEND intent to a mail app, but
 * only if a record is stored and its word still matches the typed text. Otherwise it shows a
 * custom toast and starts this screen again.
 */
package com.telrenix.grepa.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.telrenix.grepa.vo.WordDefinition;

import de.akquinet.android.androlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ReportActivity extends Activity {

	private AutoCompleteTextView autoWord;

	private EditText editTextMeaning, editTextDesc, editTextSyn, editTextPos;

	private Button btnSubmit, btnReset;

	private Typeface light;

	private LayoutInflater inflater;

	private View toastlayout;

	private TextView toasttext;

	private ArrayAdapter<String> adapter;

	/**
	 * Prefix that every report body starts with; goSubmit compares the finished body with it to
	 * tell whether any correction field was filled.
	 */
	private String mailbody = "Error at :";

	private WordDefinitionDAO wordsDAO = null;

	/**
	 * Every word from the DAO, loaded once in onCreate; it supplies the autocomplete names and is
	 * searched again when a suggestion is picked.
	 */
	private WordDefinition words[] = null;

	/**
	 * Full record of the last picked suggestion, or null when that pick matched no loaded word;
	 * goSubmit will not send without it.
	 */
	private WordDefinition wordDefinition = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_report);

		// Ad mob ad loading
		AdView ad = (AdView) findViewById(R.id.adView);
		ad.loadAd(new AdRequest());
		// Random background
		LinearLayout ad_lay = (LinearLayout) findViewById(R.id.adlay);
		Random random = new Random();
		// nextInt returns 0 up to length minus 1, so APP_IMAGES needs at least one entry; the same
		// index goes to the click listener, so a tap matches the image shown.
		int position = random.nextInt(ApplicationConstants.PlayStore.APP_IMAGES.length);
		ad_lay.setBackgroundResource(ApplicationConstants.PlayStore.APP_IMAGES[position]);
		ad_lay.setOnClickListener(new AdViewClickListener(this, position));

		autoWord = (AutoCompleteTextView) findViewById(R.id.sword);
		editTextMeaning = (EditText) findViewById(R.id.smean);
		editTextDesc = (EditText) findViewById(R.id.sdesc);
		editTextSyn = (EditText) findViewById(R.id.ssyn);
		editTextPos = (EditText) findViewById(R.id.spspeech);
		btnSubmit = (Button) findViewById(R.id.submit);
		btnReset = (Button) findViewById(R.id.btn_reset);

		GREPApplication application = (GREPApplication) getApplication();
		light = application.getApplicationFont(AppFontFace.LIGHT.value());
		btnSubmit.setTypeface(light);
		btnReset.setTypeface(light);

		inflater = getLayoutInflater();
		wordsDAO = new WordDefinitionDAOImpl(this);

		words = wordsDAO.getAllWords();

		List<String> strings = new ArrayList<String>();

		for (WordDefinition word : words) {

			String mTitleRaw = word.getWord();
			strings.add(mTitleRaw);
		}

		String[] mString = strings.toArray(new String[strings.size()]);

		adapter = new ArrayAdapter<String>(this, R.layout.row_list_item, mString);

		autoWord.setAdapter(adapter);

		autoWord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				String mSelected_word = (String) parent.getItemAtPosition(pos);
				// Matches the picked name ignoring case, then fetches the full record by id. A
				// match breaks out and keeps its result, while each non-matching word resets the
				// field to null, so no match leaves it null.
				for (WordDefinition word : words) {

					if (word.getWord().equalsIgnoreCase(mSelected_word)) {

						wordDefinition = wordsDAO.getWords(word.getId());
						break;
					} else {
						wordDefinition = null;
					}
				}
			}
		});

	}

	/**
	 * An empty word field only shows a prompt; it neither sends nor restarts the screen.
	 */
	public void goSubmit(View view) {

		if ((autoWord.getText().toString()).equals("")) {
			displayToast(getString(R.string.enter_word));
		} else {

			// Each submit builds its body afresh from the prefix.
			mailbody = "Error at :";
			// Each filled field adds a labelled line: Meaning "dull" and Synonyms "boring" give
			// "Error at :\nMeaning: dull\nSynonyms: boring". With all four fields empty the body
			// stays equal to the prefix.
			if (!(editTextMeaning.getText().toString()).equals("")) {
				mailbody += "\nMeaning: " + editTextMeaning.getText().toString();
			}
			if (!(editTextDesc.getText().toString()).equals("")) {
				mailbody += "\nDefinition: " + editTextDesc.getText().toString();
			}
			if (!(editTextPos.getText().toString()).equals("")) {
				mailbody += "\nParts of Speech: " + editTextPos.getText().toString();
			}
			if (!(editTextSyn.getText().toString()).equals("")) {
				mailbody += "\nSynonyms: " + editTextSyn.getText().toString();
			}

			try {
				// Sending needs both a picked record and at least one filled field; if either is
				// missing, the valid-data toast is shown.
				if (wordDefinition != null & !mailbody.equals("Error at :")) {
					// The typed text may have been edited after the pick, so the stored word must
					// still equal it, ignoring case.
					if (wordDefinition.getWord().equalsIgnoreCase(autoWord.getText().toString())) {
						Log.i(mailbody);
						Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
						String aEmailList[] = { getString(R.string.mail_feedback_email)};

						emailIntent.setType("text/plain");
						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
						emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.mail_feedback_subject) + " "
								+ wordDefinition.getWord());
						emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mailbody);

						// startActivity throws ActivityNotFoundException when no app handles
						// ACTION_SEND; the catch turns this, or any other exception here, into the
						// unsupported-device toast.
						startActivity(emailIntent);

						displayToast(getString(R.string.submit_success));
						// The mail composer stays on top; this screen keeps the report.
						return;

					} else {
						displayToast(getString(R.string.please_enter_valid_data));
					}
				} else {
					displayToast(getString(R.string.please_enter_valid_data));
				}
			} catch (Exception ex) {
				displayToast(getString(R.string.your_device_not_supporting));
			}
			// The screen is started again after every attempt that did not open the mail.
			Intent intent = new Intent(this, ReportActivity.class);
			startActivity(intent);
		}
	}

	public void goReset(View view) {

		String empty = getString(R.string.empty_content_desc);
		// Only the text fields change; wordDefinition keeps the last pick, so it still counts if
		// the same word is typed again.
		autoWord.setText(empty);
		editTextMeaning.setText(empty);
		editTextDesc.setText(empty);
		editTextSyn.setText(empty);
		editTextPos.setText(empty);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The default handling finishes this screen before HomeActivity is started.
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
	}

	private void displayToast(String title) {
		// A new toast view is inflated on every call and shown short, with no gravity and no
		// offset.
		toastlayout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
		toasttext = (TextView) toastlayout.findViewById(R.id.textView1);
		toasttext.setText(title);

		Toast toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastlayout);
		toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
		toast.show();
	}
}
