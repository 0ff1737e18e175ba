// Stand-in for Play Services' AdRequest: an empty request, built as the real one is.
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * Has only build(), while the real Builder also has setters such as addKeyword.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
