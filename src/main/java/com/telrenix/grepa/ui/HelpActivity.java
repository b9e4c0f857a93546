/*
 * Runs a seven-screen help walkthrough in one layout by toggling the visibility of seven screen
 * layouts. Each next button hides its screen and shows the following one, each previous button
 * hides its screen and shows the one before, and a tap on the last screen or on close finishes the
 * activity.
 */
package com.telrenix.grepa.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrenix.grepa.R;

public class HelpActivity extends Activity {

    /**
     * nextN moves from screen N to N+1 and previousN from screen N to N-1; screen 1 has no
     * previous button and screen 7 has no next button.
     */
    private TextView next1, next2, next3, next4, next5, next6;
    private TextView previous2, previous3, previous4, previous5, previous6, previous7;
    private TextView close;
    private RelativeLayout screen1, screen2, screen3, screen4, screen5, screen6, screen7;

    /**
     * The search key opens FindWordActivity from any help screen, and the event is still passed to
     * the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            Intent intent = new Intent(this, FindWordActivity.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_help);

        next1 = (TextView) findViewById(R.id.next1);
        next2 = (TextView) findViewById(R.id.next2);
        next3 = (TextView) findViewById(R.id.next3);
        next4 = (TextView) findViewById(R.id.next4);
        next5 = (TextView) findViewById(R.id.next5);
        next6 = (TextView) findViewById(R.id.next6);

        previous2 = (TextView) findViewById(R.id.previous2);
        previous3 = (TextView) findViewById(R.id.previous3);
        previous4 = (TextView) findViewById(R.id.previous4);
        previous5 = (TextView) findViewById(R.id.previous5);
        previous6 = (TextView) findViewById(R.id.previous6);
        previous7 = (TextView) findViewById(R.id.previous7);

        close = (TextView) findViewById(R.id.close);

        screen1 = (RelativeLayout) findViewById(R.id.screen1);
        screen2 = (RelativeLayout) findViewById(R.id.screen2);
        screen3 = (RelativeLayout) findViewById(R.id.screen3);
        screen4 = (RelativeLayout) findViewById(R.id.screen4);
        screen5 = (RelativeLayout) findViewById(R.id.screen5);
        screen6 = (RelativeLayout) findViewById(R.id.screen6);
        screen7 = (RelativeLayout) findViewById(R.id.screen7);

        // Each forward step hides the current screen before showing the next, so only one screen
        // is visible at a time if only screen1 starts visible.
        next1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                screen1.setVisibility(View.INVISIBLE);
                screen2.setVisibility(View.VISIBLE);

            }
        });

        next2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                screen2.setVisibility(View.INVISIBLE);
                screen3.setVisibility(View.VISIBLE);

            }
        });

        next3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                screen3.setVisibility(View.INVISIBLE);
                screen4.setVisibility(View.VISIBLE);

            }
        });

        next4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                screen4.setVisibility(View.INVISIBLE);
                screen5.setVisibility(View.VISIBLE);

            }
        });

        next5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                screen5.setVisibility(View.INVISIBLE);
                screen6.setVisibility(View.VISIBLE);

            }
        });

        next6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                screen6.setVisibility(View.INVISIBLE);
                screen7.setVisibility(View.VISIBLE);

            }
        });

        // Backward steps mirror the forward ones: hide this screen, show the one before it.
        previous2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                screen2.setVisibility(View.INVISIBLE);
                screen1.setVisibility(View.VISIBLE);

            }
        });

        previous3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                screen3.setVisibility(View.INVISIBLE);
                screen2.setVisibility(View.VISIBLE);

            }
        });

        previous4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                screen4.setVisibility(View.INVISIBLE);
                screen3.setVisibility(View.VISIBLE);

            }
        });

        previous5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                screen5.setVisibility(View.INVISIBLE);
                screen4.setVisibility(View.VISIBLE);

            }
        });

        previous6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                screen6.setVisibility(View.INVISIBLE);
                screen5.setVisibility(View.VISIBLE);

            }
        });

        previous7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                screen7.setVisibility(View.INVISIBLE);
                screen6.setVisibility(View.VISIBLE);

            }
        });

        // The last screen has no next button; tapping anywhere on it closes the walkthrough.
        screen7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();

            }
        });

        // The close button ends the walkthrough from whichever screen contains it.
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();

            }
        });

    }

}
