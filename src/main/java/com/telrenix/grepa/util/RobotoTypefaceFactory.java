/*
 * A layout inflater factory that builds plain TextViews and icon menu item views itself so it can
 * give them the app's regular font. The font is loaded once through the application object and
 * kept in a static field, so every instance shares it. For any other tag, or when creation fails,
 * it returns null, and the inflater then creates the view its default way.
 */
package com.telrenix.grepa.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telrenix.grepa.GREPApplication;
import com.telrenix.grepa.enums.AppFontFace;

public class RobotoTypefaceFactory implements LayoutInflater.Factory {
    private static Typeface robotoRegular = null;
    private Activity activity = null;

    public RobotoTypefaceFactory(Activity activity) {
        this.activity = activity;
        // Only the first instance loads the font; later instances reuse the static value even if
        // they come from a different activity.
        if (robotoRegular == null) {
            GREPApplication application = (GREPApplication) activity.getApplication();
            robotoRegular = application.getApplicationFont(AppFontFace.REGULAR.value());
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {

        // Names are compared exactly, ignoring case, so TextView subclasses and fully qualified
        // names other than the menu item view are not matched.
        if (name.equalsIgnoreCase("TextView") || name.equalsIgnoreCase("com.android.internal.view.menu.iconmenuitemview")) {
            try {
                final View view = LayoutInflater.from(context).createView(name,
                        name.contains(".") ? null : "android.widget.", attrs);

                // The font is set later on this thread's looper instead of right away; the Handler
                // needs a looper on the inflating thread, and the cast requires both matched view
                // types to be TextView subclasses.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ((TextView) view).setTypeface(robotoRegular);
                    }
                });
                return view;
            } catch (InflateException ie) {
                // The package name is the log tag; after logging, control falls through to return
                // null, so default inflation gets a second try.
                Log.e(activity.getPackageName(), ie.getMessage());
                ie.printStackTrace();
            } catch (ClassNotFoundException cnfe) {
                Log.e(activity.getPackageName(), cnfe.getMessage());
                cnfe.printStackTrace();
            }
        }

        return null;
    }
}
