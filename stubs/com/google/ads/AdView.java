// Stand-in for the legacy Google AdMob SDK (an ad service, not served by any registry): the banner
// view a layout holds. It stays empty and takes no room; loadAd fetches and shows nothing.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    /**
     * Passes the attributes only to FrameLayout; the real AdView also reads its ad unit and size
     * from them.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
