/*
 * Stand-in for the ad network's SDK, an ad service that is not served and has no network here.
 * Only the members that Preparation and Quiz call.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A plain empty view in the banner's place; there is no ad to load into it. */
public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Does nothing, unlike the SDK, which requests a banner.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
