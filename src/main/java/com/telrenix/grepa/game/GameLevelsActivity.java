/*
 * Difficulty picker that stores the chosen level as an int under LEVEL_MODE in default shared
 * preferences, with easy as 0, medium as 1 and hard as 2. On create it highlights the stored
 * level. Each tap commits its own value and restyles all three views, so one highlighted button
 * remains. The back key and the menu leave for the game menu or the home screen without changing
 * the stored level.
 */
package com.telrenix.grepa.game;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telrenix.grepa.R;
import com.telrenix.grepa.ui.HomeActivity;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.util.RobotoTypefaceFactory;

public class GameLevelsActivity extends Activity
{

    private SharedPreferences pref;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView( R.layout.activity_game_levels );
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // The ids are not in visual order: lvl3 is bound to the hard view and lvl2 to the medium
        // view.
        final TextView easyMode = ( TextView ) findViewById( R.id.lvl1 );
        final TextView hardMode = ( TextView ) findViewById( R.id.lvl3 );
        final TextView mediumMode = ( TextView ) findViewById( R.id.lvl2 );
        // Reads the same default preferences file that the game menu and settings screens use.
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing key reads as 0 and highlights easy. Any other value besides 0 or 1, such as 2
        // or 5, falls into the last branch and highlights hard.
        int usermode = pref.getInt(ApplicationConstants.PreferenceKeys.LEVEL_MODE, 0);
        if (usermode == 0) {
            easyMode.setBackgroundResource(R.drawable.game_level_selected);
            easyMode.setTextColor(getResources().getColor(R.color.violet));
        } else if (usermode == 1) {
            mediumMode.setBackgroundResource(R.drawable.game_level_selected);
            mediumMode.setTextColor(getResources().getColor(R.color.violet));
        } else {
            hardMode.setBackgroundResource(R.drawable.game_level_selected);
            hardMode.setTextColor(getResources().getColor(R.color.violet));
        }
        // Selects easy: highlights this view, commits 0 synchronously on the main thread, then
        // gives the other two views the plain background and white text.
        easyMode.setOnClickListener( new View.OnClickListener()
        {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onClick( View v )
            {
                easyMode.setBackgroundResource( R.drawable.game_level_selected );
                easyMode.setTextColor(getResources().getColor(R.color.violet));
                SharedPreferences.Editor ed = pref.edit();
                ed.putInt(ApplicationConstants.PreferenceKeys.LEVEL_MODE, 0);
                ed.commit();
                mediumMode.setBackgroundResource( R.drawable.game_buttonbackground );
                mediumMode.setTextColor(Color.WHITE);
                hardMode.setBackgroundResource( R.drawable.game_buttonbackground );
                hardMode.setTextColor(Color.WHITE);
            }
        } );

        // Same steps as the easy handler, storing 1 and resetting the hard and easy views.
        mediumMode.setOnClickListener( new View.OnClickListener()
        {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onClick( View v )
            {
                mediumMode.setBackgroundResource( R.drawable.game_level_selected );
                mediumMode.setTextColor(getResources().getColor(R.color.violet));
                SharedPreferences.Editor ed = pref.edit();
                ed.putInt(ApplicationConstants.PreferenceKeys.LEVEL_MODE, 1);
                ed.commit();
                hardMode.setBackgroundResource( R.drawable.game_buttonbackground );
                hardMode.setTextColor(Color.WHITE);
                easyMode.setBackgroundResource( R.drawable.game_buttonbackground );
                easyMode.setTextColor(Color.WHITE);
            }
        } );
        // Same steps again, storing 2, the value the create-time check treats as hard.
        hardMode.setOnClickListener( new View.OnClickListener()
        {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onClick( View v )
            {
                hardMode.setBackgroundResource( R.drawable.game_level_selected );
                hardMode.setTextColor(getResources().getColor(R.color.violet));
                SharedPreferences.Editor ed = pref.edit();
                ed.putInt(ApplicationConstants.PreferenceKeys.LEVEL_MODE, 2);
                ed.commit();
                mediumMode.setBackgroundResource( R.drawable.game_buttonbackground );
                mediumMode.setTextColor(Color.WHITE);
                easyMode.setBackgroundResource( R.drawable.game_buttonbackground );
                easyMode.setTextColor(Color.WHITE);
            }
        } );
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // BACK and EXIT must match the cases in onOptionsItemSelected. Any unknown id
        // goes to HomeActivity.
        menu.add(0, ApplicationConstants.GameOptions.BACK, 0, getString(R.string.back));
        menu.add(0, ApplicationConstants.GameOptions.EXIT, 0, getString(R.string.exit));

        // The shared factory gives menu text the regular app font.
        getLayoutInflater().setFactory(new RobotoTypefaceFactory(this));

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // BACK opens the game menu and EXIT opens the home screen; neither case finishes this
        // screen or touches LEVEL_MODE.
        switch (item.getItemId()) {

            case ApplicationConstants.GameOptions.EXIT:{

                Intent intent = new Intent(GameLevelsActivity.this,HomeActivity.class);
                startActivity(intent);
                break;

            }
            case ApplicationConstants.GameOptions.BACK:{

                // Unlike onBackPressed, this intent sets no CLEAR_TOP flag.
                Intent intent = new Intent(GameLevelsActivity.this,GameActivity.class);
                startActivity(intent);
                break;

            }

            // Any id not added in onCreateOptionsMenu also goes to the home screen.
            default:{

                Intent intent = new Intent(GameLevelsActivity.this,HomeActivity.class);
                startActivity(intent);
                break;

            }
        }
        // True for every id, marking the selection as handled.
        return true;
    }

    /**
     * super finishes this screen, and GameActivity is then started with CLEAR_TOP as the back
     * target, so the game screen below is reused rather than stacked again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(GameLevelsActivity.this,GameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
}
