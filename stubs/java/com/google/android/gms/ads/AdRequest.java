// Stand-in for Google Mobile Ads 19.x AdRequest (not served here): a plain request value.
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
