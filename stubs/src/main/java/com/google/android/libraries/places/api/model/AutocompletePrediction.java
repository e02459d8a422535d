// Stand-in for Places SDK 3.x com.google.android.libraries.places.api.model.AutocompletePrediction: one
// suggested place for the typed text.
package com.google.android.libraries.places.api.model;

public final class AutocompletePrediction {
    private final String placeId;
    private final String fullText;

    public AutocompletePrediction(String placeId, String fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }
}
