/*
 * Game menu screen, locked to sensor landscape, that zeroes the shared static game tallies and
 * bounces its three text buttons. Taps on those buttons open the new game, level and settings
 * screens. On the first launch it shows an instruction overlay: the preference flag is written
 * before the overlay is shown, so it appears by itself only once, and the HELP menu item can show
 * it again through displayInstructions. The back key and the remaining menu items lead to
 * HomeActivity.
 */
package com.telrenix.grepa.game;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrenix.grepa.R;
import com.telrenix.grepa.ui.HomeActivity;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.util.RobotoTypefaceFactory;

public class GameActivity extends Activity implements Animation.AnimationListener
{

    /**
     * Public static flag that is reset to false on each onCreate; nothing in this class sets it to
     * true.
     */
    public static boolean instructions;
    private LinearLayout instructionlay;

    private SharedPreferences prefs;

    private TextView btnNewGame, btnLevel, btnSettings;

    /**
     * Game tallies are public static, so they outlive this activity instance; onCreate sets each
     * of them back to zero.
     */
    public static int finalscore,totalwords,giveUpwords,correctansweredwords,wrongansweredwords,hintcount;

    private Animation animBounce;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
	protected void onCreate(final Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);

	    // requestWindowFeature must run before setContentView, or the framework throws an
	    // AndroidRuntimeException.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView( R.layout.activity_game );
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        btnNewGame = ( TextView ) findViewById( R.id.text1 );
        btnLevel = ( TextView ) findViewById( R.id.text3 );
        btnSettings = ( TextView ) findViewById( R.id.text4 );
        // Every create starts the tallies from zero, whatever a previous game left in these
        // statics.
        finalscore=0;
        totalwords=0;
        giveUpwords=0;
        correctansweredwords=0;
        wrongansweredwords=0;
        hintcount=0;
        instructions=false;
        instructionlay = (LinearLayout) findViewById(R.id.instruction_lay);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as false, so a fresh install shows the overlay. The flag is
        // committed first, so every later create skips the overlay.
        if(!prefs.getBoolean(ApplicationConstants.PreferenceKeys.GAME_INSTURCTION,false)){

            prefs.edit().putBoolean(ApplicationConstants.PreferenceKeys.GAME_INSTURCTION,true).commit();
            displayInstructions();

        }

        // One Animation instance is started on all three buttons, so they share its timing; the
        // listener methods at the end of the class are empty.
        animBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        animBounce.setAnimationListener(this);

        btnNewGame.startAnimation(animBounce);
        btnLevel.startAnimation(animBounce);
        btnSettings.startAnimation(animBounce);

        btnSettings.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                Intent slideactivity = new Intent(GameActivity.this,
                        GameSettingsActivity.class);
                startActivity(slideactivity);
                overridePendingTransition(R.anim.animation1, R.anim.animation2);
            }
        });

        btnLevel.setOnClickListener( new View.OnClickListener()
        {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onClick( View v )
            {
                // Any Throwable from this block falls back to starting the level screen again,
                // without the custom transition.
                try {
                    Intent slideactivity = new Intent(GameActivity.this,
                            GameLevelsActivity.class);
                    startActivity(slideactivity);
                    overridePendingTransition(R.anim.animation1, R.anim.animation2);
                } catch (Throwable ee) {
                    Intent slideactivity = new Intent(GameActivity.this,
                            GameLevelsActivity.class);
                    startActivity(slideactivity);
                }
            }
        });

        btnNewGame.setOnClickListener( new View.OnClickListener()
        {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onClick( View v )
            {
                // Same pattern as the level button, but this catch only covers Exception, not
                // Errors.
                try {

                    Intent slideactivity = new Intent(GameActivity.this,
                            StartGameActivity.class);
                    startActivity(slideactivity);
                    overridePendingTransition(R.anim.animation1, R.anim.animation2);
                } catch (Exception ee) {
                    Intent slideactivity = new Intent(GameActivity.this,
                            StartGameActivity.class);
                    startActivity(slideactivity);
                }
            }
        });

	}

    @Override
    public void onBackPressed() {
        // super finishes this screen, then HomeActivity is started with no intent flags.
        super.onBackPressed();
        Intent intent = new Intent(GameActivity.this,HomeActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // EXIT and HELP must match the cases in onOptionsItemSelected. Any other id
        // also goes to HomeActivity.
        menu.add(0, ApplicationConstants.GameOptions.EXIT, 0, getString(R.string.exit));
        menu.add(0, ApplicationConstants.GameOptions.HELP, 0, getString(R.string.help));

        // Installs the app's typeface factory on this activity's inflater, so views it inflates
        // after this call use it.
        LayoutInflater li = getLayoutInflater();
        li.setFactory(new RobotoTypefaceFactory(this));

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case ApplicationConstants.GameOptions.EXIT:{
                Intent intent = new Intent(GameActivity.this,HomeActivity.class);
                startActivity(intent);
                break;
            }
            case ApplicationConstants.GameOptions.HELP:{

                displayInstructions();
                break;
            }

            default:{
                Intent intent = new Intent(GameActivity.this,HomeActivity.class);
                startActivity(intent);
                break;
            }
        }
        // Returns true for every id, so each selection counts as handled.
        return true;
    }
    /**
     * Shows the overlay and lets a tap on it hide it again. INVISIBLE keeps the overlay's layout
     * space, unlike GONE, and each call replaces the click listener.
     */
    public void displayInstructions() {

        instructionlay.setVisibility(View.VISIBLE);

        instructionlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instructionlay.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * The three AnimationListener callbacks are required by the interface and do nothing.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
