// Stand-in for the legacy Google AdMob SDK (an ad service, not served by any registry): a
// full-screen ad. Nothing is loaded, so the listener is never called and show has nothing to show.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {

    /**
     * Both arguments are dropped, while the real InterstitialAd keeps them to request its ad.
     */
    public InterstitialAd(Activity activity, String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * The listener is not stored, unlike the real class, which calls it back as the ad loads or
     * fails.
     */
    public void setAdListener(AdListener listener) {
    }

    public void show() {
    }
}
