// Stand-in for Google's Places prediction, which can't reach its service from here: one address
// the backend stand-in proposed.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

import java.util.List;

public final class AutocompletePrediction {
    private final String placeId;
    private final String fullText;
    private final List<String> placeTypes;

    public AutocompletePrediction(String placeId, String fullText, List<String> placeTypes) {
        this.placeId = placeId;
        this.fullText = fullText;
        this.placeTypes = placeTypes;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The whole description, with no part styled. */
    public SpannableString getFullText(CharacterStyle matchStyle) {
        return new SpannableString(fullText);
    }

    public List<String> getPlaceTypes() {
        return placeTypes;
    }
}
