/*
 * Shows a dialog with no title that asks the user to rate the app and saves the answer in the
 * default shared preferences. Each of the three buttons stores "Rate", "Later" or "Never" under
 * the status key and then closes the dialog. The rate button also opens this app's own Play Store
 * page. The status value is the only state shared with other code, through the preferences.
 */
package com.telrenix.grepa.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telrenix.grepa.R;

public class AppRater {
    SharedPreferences prf;

    public void showRateDialog(final Context mContext, final Editor editor) {

        // This has to be assigned before the listeners are built, because the later and never
        // listeners call prf.edit() in a field initializer as soon as they are created.
        prf = PreferenceManager.getDefaultSharedPreferences(mContext);

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate_app);

        TextView rateNow = (TextView) dialog.findViewById(R.id.rate);
        rateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rate listener gets its editor at click time, while the other two got theirs
                // when the dialog was built; all three commit to the same preferences.
                final Editor editor = prf.edit();
                if (editor != null) {
                    // Removing the key and then putting it in the same editor leaves only the new
                    // value, and commit() writes it to storage synchronously before the Play Store
                    // page opens.
                    editor.remove(ApplicationConstants.PreferenceKeys.KEY_STATUS);
                    editor.putString(ApplicationConstants.PreferenceKeys.KEY_STATUS, ApplicationConstants.KEY_RATE);
                    editor.commit();
                }

                // The package name makes the link point to the listing of whatever app is running
                // this code.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id="
                                + mContext.getPackageName())));
                dialog.dismiss();
            }
        });

        TextView laterView = (TextView) dialog.findViewById(R.id.later);
        laterView.setOnClickListener(new View.OnClickListener() {
            // This editor is made once per dialog, when the listener is created, and not on each
            // click.
            final Editor editor = prf.edit();

            public void onClick(View v) {
                if (editor != null) {
                    editor.remove(ApplicationConstants.PreferenceKeys.KEY_STATUS);
                    editor.putString(ApplicationConstants.PreferenceKeys.KEY_STATUS, ApplicationConstants.KEY_LATER);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });

        TextView neverView = (TextView) dialog.findViewById(R.id.never);
        neverView.setOnClickListener(new View.OnClickListener() {
            final Editor editor = prf.edit();

            public void onClick(View v) {
                if (editor != null) {
                    editor.remove(ApplicationConstants.PreferenceKeys.KEY_STATUS);
                    editor.putString(ApplicationConstants.PreferenceKeys.KEY_STATUS, ApplicationConstants.KEY_NEVER);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
