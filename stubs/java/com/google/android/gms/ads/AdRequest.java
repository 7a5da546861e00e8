// Stand-in for Google Mobile Ads' AdRequest: the ads service is not rebuilt here; a request asks for nothing.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    /**
     * The Builder takes no settings.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
