/*
 * Opens the store listing of one promoted app when a view is clicked, with the app chosen by a
 * fixed index into the store link arrays. It tries the web store link first and uses the market
 * link only when no activity can open the first.
 */
package com.telrenix.grepa.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class AdViewClickListener implements View.OnClickListener {

    private Activity activity = null;
    /**
     * Selects one entry in both store link arrays, so it has to be between 0 and 5 for the six
     * entries shown.
     */
    private int index = -1;

    public AdViewClickListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        try {
            intent.setData(Uri.parse(ApplicationConstants.PlayStore.STORE_APPS[index]));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            intent.setData(Uri.parse(ApplicationConstants.PlayStore.MARKET_APPS[index]));
            activity.startActivity(intent);
        }
    }

}
