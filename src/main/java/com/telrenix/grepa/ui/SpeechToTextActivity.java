/*
 * Takes speech recognizer results from the starting intent's extras under EXTRA_RESULTS and looks
 * them up among all stored words. If any candidate equals a word, ignoring case, that word's full
 * record opens in WordDescriptionActivity. Otherwise a long custom toast reports that the word
 * does not exist. The screen finishes in every case, and a tap on its layout or the back key also
 * finishes it.
 */
package com.telrenix.grepa.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrenix.grepa.R;
import com.telrenix.grepa.dao.WordDefinitionDAO;
import com.telrenix.grepa.dao.WordDefinitionDAOImpl;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.vo.WordDefinition;

import java.util.ArrayList;

public class SpeechToTextActivity extends Activity {

	private WordDefinitionDAO wordDao;

	private WordDefinition[] words;

	private LayoutInflater inflater;

	protected static final int RESULT_SPEECH = 1;

	private View toastLayout;

	private TextView toastText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_transparent_speechtotext);

		LinearLayout lay = (LinearLayout) findViewById(R.id.lay);
		lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		inflater = getLayoutInflater();
		wordDao = new WordDefinitionDAOImpl(this);
		words = wordDao.getAllWords();

		ArrayList<String> voice_resulit_text = this.getIntent().getExtras()
				.getStringArrayList(RecognizerIntent.EXTRA_RESULTS);

		if (voice_resulit_text != null) {
			WordDefinition word_def = null;
			// The break leaves only the inner loop, so the outer loop runs through every word and
			// the last match in DAO order wins. If words A and C both match candidates, C's record
			// is opened.
			for (WordDefinition wd : words) {

				for (String str : voice_resulit_text) {
					if (wd.getWord().equalsIgnoreCase(str)) {
						word_def = wordDao.getWords(wd.getId());
						break;
					}
				}
			}
			if (word_def != null) {
				Intent intent = new Intent(this, WordDescriptionActivity.class);
				intent.putExtra(ApplicationConstants.IntentKeys.DISPLAY_WORD, word_def);
				startActivity(intent);
				this.finish();
			} else {
				toastLayout = inflater.inflate(R.layout.toast_layout,
						(ViewGroup) findViewById(R.id.toast_layout_root));
				toastText = (TextView) toastLayout.findViewById(R.id.textView1);
				toastText.setText(R.string.no_word_exist);
				Toast toast = new Toast(this);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(toastLayout);
				toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
				toast.show();
				this.finish();
			}
		} else {
			// With no result list in the extras there is nothing to look up.
			this.finish();
		}
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}
}
