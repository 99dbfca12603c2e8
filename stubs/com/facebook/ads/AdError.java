/*
 * Stand-in for the ad network's SDK, an ad service that is not served and has no network here.
 * Only the members that Preparation and Quiz call.
 */
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
