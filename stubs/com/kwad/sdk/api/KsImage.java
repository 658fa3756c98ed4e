// Stand-in for the KS ad SDK: one image of a native ad.
package com.kwad.sdk.api;

public class KsImage {
    public String imageUrl;

    public KsImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isValid() {
        return imageUrl != null && !imageUrl.isEmpty();
    }
}
