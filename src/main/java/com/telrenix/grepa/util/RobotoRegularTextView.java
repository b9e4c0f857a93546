/*
 * Applies the application's shared regular typeface to a TextView as it is built, so layouts get
 * the font without any code.
 */
package com.telrenix.grepa.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telrenix.grepa.GREPApplication;
import com.telrenix.grepa.enums.AppFontFace;

/**
 * A TextView for layouts that draws its text in the application's regular font.
 */
public class RobotoRegularTextView extends TextView {

    public RobotoRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires the application context to be a GREPApplication, which supplies the
        // fonts. Only this two-argument constructor, the one layout inflation calls, exists.
        GREPApplication application = (GREPApplication) context.getApplicationContext();
        setTypeface(application.getApplicationFont(AppFontFace.REGULAR.value()));
    }
}
