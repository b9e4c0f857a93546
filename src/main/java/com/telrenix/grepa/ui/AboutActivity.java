/*
 * Shows the about screen with a banner ad, a randomly chosen promotional image, and an HTML
 * description assembled from string resources. The search key opens the word finder on top of this
 * screen. goWeb opens a store search for the developer's apps, trying the market app first and
 * falling back to the web store.
 */
package com.telrenix.grepa.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.telrenix.grepa.R;
import com.telrenix.grepa.util.AdViewClickListener;
import com.telrenix.grepa.util.ApplicationConstants;
import com.telrenix.grepa.util.RobotoRegularTextView;

import java.util.Random;

public class AboutActivity extends Activity {
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		
		AdView ad = (AdView) findViewById(R.id.adView);
    	ad.loadAd(new AdRequest());
    	LinearLayout ad_lay = (LinearLayout) findViewById(R.id.adlay);
    	
    	Random rnd = new Random();
    	// nextInt(length) yields 0 to length-1; with three images it picks 0, 1 or 2, and that
    	// same index sets the background and is handed to AdViewClickListener.
    	int position =rnd.nextInt(ApplicationConstants.PlayStore.APP_IMAGES.length);
    	ad_lay.setBackgroundResource(ApplicationConstants.PlayStore.APP_IMAGES[position]);
    	ad_lay.setOnClickListener(new AdViewClickListener(this,position));
    	
    	
    	// Joins the about, contact, info, suggestion and email resources with HTML breaks and a
    	// paragraph; the text is then wrapped in TEMPLATE_HTML through String.format, so the
    	// template needs a %s slot for the description to appear.
    	StringBuilder desc = new StringBuilder(getText(R.string.about_desc));
    	desc.append("<br /> <br />");
    	desc.append("<p style='font-size:20''>"+getText(R.string.contact_us)+"</p>");
    	desc.append(getText(R.string.more_info));
    	desc.append("<br />");
    	desc.append("<br />");
    	desc.append(getText(R.string.for_suggestions));
    	desc.append("<br />");
    	desc.append(getText(R.string.email_us));
    	
    	RobotoRegularTextView txtDesc = (RobotoRegularTextView) findViewById(R.id.desc_about);
    	txtDesc.setText(Html.fromHtml(String.format(ApplicationConstants.TEMPLATE_HTML,
                desc.toString())));
    	
    	TextView textView = (TextView) findViewById(R.id.nav_apps);
    	// The underline covers the whole label, from index 0 to its length, so the full "click
    	// here" text reads as a link.
    	SpannableString content = new SpannableString("click here");
    	content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
    	textView.setText(content);

	}
	
	
	
	

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The search key opens FindWordActivity, but the event still reaches the superclass, so
        // default key handling runs as well.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
        	Intent intent = new Intent(this, FindWordActivity.class);
            startActivity(intent);
        }
        
        
        return super.onKeyDown(keyCode, event);
    }
	

	public void goWeb(View v){
    	Intent i = new Intent(Intent.ACTION_VIEW);
    	// startActivity throws when no app handles the market: URI; the catch then reuses the same
    	// intent with an https store URL carrying the same query.
    	try{
    		i.setData(Uri.parse("market://search?q=sample+devhouse&c=apps"));
    		startActivity(i);
		}catch(Exception ex){
			// No market app installed: fall back to the web store
			i.setData(Uri.parse("https://play.google.com/store/search?q=sample+devhouse&c=apps"));
			startActivity(i);
		}
    	
    }

}
