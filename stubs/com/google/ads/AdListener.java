// Stand-in for the legacy Google AdMob SDK (an ad service, not served by any registry): the
// callbacks an ad's owner implements. The stand-in never calls them.
package com.google.ads;

public interface AdListener {

    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

    void onPresentScreen(Ad ad);

    void onDismissScreen(Ad ad);

    void onLeaveApplication(Ad ad);
}
