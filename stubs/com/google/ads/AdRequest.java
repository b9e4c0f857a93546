// Stand-in for the legacy Google AdMob SDK (an ad service, not served by any registry): a request
// for an ad. It carries nothing; no ad is fetched.
package com.google.ads;

/**
 * The real legacy AdMob AdRequest also holds targeting settings such as keywords and test devices,
 * none of which this stub has.
 */
public class AdRequest {

    /** Why an ad was not received; the stand-in never reports one. */
    public enum ErrorCode {
    }
}
