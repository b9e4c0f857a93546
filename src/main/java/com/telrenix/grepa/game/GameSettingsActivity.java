/*
 * Settings screen for the game. It loads the word refresh time, the hint, undo and give-up
 * switches and the stored high score from default shared preferences into its widgets. Edits are
 * saved only when the back key is pressed, after the time text is parsed and forced into the 10 to
 * 600 range. Clearing the high score commits at once. The options menu leaves without saving the
 * edits.
 */
package com.telrenix.grepa.game;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telrenix.grepa.GREPApplication;
import com.telrenix.grepa.R;
import com.telrenix.grepa.enums.AppFontFace;
import com.telrenix.grepa.ui.HomeActivity;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.util.RobotoTypefaceFactory;

public class GameSettingsActivity extends Activity
{

    private SharedPreferences prefs;
    private EditText wordrefreshtime;
    private CheckBox checkhint,checkundo,checkgiveup;
    private TextView highscore;
    /**
     * Holds the parsed refresh time between the parse and the save in onBackPressed; nothing else
     * reads it.
     */
    private int time;
    private Button btnscoreclear;
    private Typeface typeRegular;
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView( R.layout.activity_game_settings );
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        wordrefreshtime = (EditText) findViewById(R.id.edit_time);
        checkhint = (CheckBox) findViewById(R.id.check_hint);
        checkundo = (CheckBox) findViewById(R.id.check_undo);
        checkgiveup =  (CheckBox) findViewById(R.id.check_giveup);
        GREPApplication application = (GREPApplication) getApplication();
        // Loads the regular face through the application by its enum code 2; only the clear button
        // uses it.
        typeRegular = application.getApplicationFont(AppFontFace.REGULAR.value());
        // All three switches default to checked when their keys are absent.
        checkhint.setChecked(prefs.getBoolean(ApplicationConstants.PreferenceKeys.HINT, true));
        checkundo.setChecked(prefs.getBoolean(ApplicationConstants.PreferenceKeys.UNDO,true));
        checkgiveup.setChecked(prefs.getBoolean(ApplicationConstants.PreferenceKeys.GIVE_UP,true));
        highscore = (TextView) findViewById(R.id.high_score);

        btnscoreclear = (Button) findViewById(R.id.clear);
        btnscoreclear.setTypeface(typeRegular);
        // The refresh time defaults to 60 and is turned into text by string concatenation.
        wordrefreshtime.setText(prefs.getInt(ApplicationConstants.PreferenceKeys.REFRESH_TIME,60)+"");
        highscore.setText(""+prefs.getInt(ApplicationConstants.PreferenceKeys.GAME_SCORE,0));



        btnscoreclear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Resets the stored score to 0 at once, separately from the save done by the back
                // key.
                prefs.edit().putInt(ApplicationConstants.PreferenceKeys.GAME_SCORE,0).commit();
                highscore.setText("0");
            }
        });

    }



    @Override
    public void onBackPressed() {
        // super runs first, so the screen is already finishing while the values are read and
        // saved.
        super.onBackPressed();
        try
        {

            // Empty or non-numeric text, such as "" or "abc", throws NumberFormatException, so the
            // time falls back to 60. A number too large for int, such as 99999999999, fails here
            // in the same way.
            time = Integer.parseInt(wordrefreshtime.getText().toString());

        } catch (NumberFormatException e) {

            Toast.makeText(this, "Invalid time. Set to default 60 sec",
                    Toast.LENGTH_LONG).show();
            time = 60;

        }
        // The range is inclusive: 10 and 600 are kept, while 9 or 601 are replaced by 60. The
        // fallback of 60 from the catch always passes this check.
        if (time > 600 || time < 10) {
            Toast.makeText(
                    this,
                    "Don't enter grater than 600 sec and less than 10 sec. Set to default time 60 sec",
                    Toast.LENGTH_LONG).show();
            time = 60;
        }


        // All four values go through one editor and are committed together.
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(ApplicationConstants.PreferenceKeys.REFRESH_TIME,time);
        editor.putBoolean(ApplicationConstants.PreferenceKeys.HINT,checkhint.isChecked());
        editor.putBoolean(ApplicationConstants.PreferenceKeys.UNDO, checkundo.isChecked());
        editor.putBoolean(ApplicationConstants.PreferenceKeys.GIVE_UP, checkgiveup.isChecked());

        editor.commit();

        Intent intent = new Intent(GameSettingsActivity.this,GameActivity.class);
        // CLEAR_TOP removes any activities above an existing GameActivity in the task before it is
        // shown.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // BACK and EXIT must match the cases in onOptionsItemSelected; any other id goes to the
        // home screen.
        menu.add(0, ApplicationConstants.GameOptions.BACK, 0, getString(R.string.back));
        menu.add(0, ApplicationConstants.GameOptions.EXIT, 0, getString(R.string.exit));
        // The shared factory gives menu text the regular app font.
        getLayoutInflater().setFactory(new RobotoTypefaceFactory(this));

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case ApplicationConstants.GameOptions.EXIT:{

                Intent intent = new Intent(GameSettingsActivity.this,HomeActivity.class);
                startActivity(intent);
                break;

            }
            case ApplicationConstants.GameOptions.BACK:{

                // Returns to the game menu without saving the edited time or switches, unlike the
                // back key.
                Intent intent = new Intent(GameSettingsActivity.this,GameActivity.class);
                startActivity(intent);
                break;

            }

            default:{

                Intent intent = new Intent(GameSettingsActivity.this,HomeActivity.class);
                startActivity(intent);
                break;

            }
        }
        // True for every id, marking the selection as handled.
        return true;
    }
}
