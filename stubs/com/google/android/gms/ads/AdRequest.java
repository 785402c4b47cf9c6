// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad request with no settings.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
