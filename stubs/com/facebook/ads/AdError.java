// Stand-in for the Facebook Audience Network SDK, which no registry serves: only the members this
// app calls. There is no ad network here, so every load fails through its listener.
package com.facebook.ads;

public class AdError {
    static final AdError NO_NETWORK = new AdError("No ad network is reachable");

    private final String message;

    AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError: " + message;
    }
}
