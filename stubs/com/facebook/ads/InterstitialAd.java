/*
 * Stand-in for the ad network's SDK, an ad service that is not served and has no network here.
 * Only the members that Preparation and Quiz call.
 */
package com.facebook.ads;

import android.content.Context;

/** Loading succeeds at once, and a shown ad is closed at once. */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Drops the listener, so no callback reaches the screen after it is gone. */
    public void destroy() {
        listener = null;
        loaded = false;
    }

    /**
     * Fires displayed and then dismissed at once; the SDK waits for the user to close the ad.
     */
    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
    }
}
