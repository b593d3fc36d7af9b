// Stand-in for Google Mobile Ads: the interstitial callbacks, all no-ops until overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
