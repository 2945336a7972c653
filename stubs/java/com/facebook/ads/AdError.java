/* Stand-in for the Facebook Audience Network ad SDK (an ad service, not rebuilt here): only the
 * members the app calls. It delivers a plain test ad at once, with no network. */
package com.facebook.ads;

/**
 * Carries only a message, unlike the SDK's AdError, which also has an error code.
 */
public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
