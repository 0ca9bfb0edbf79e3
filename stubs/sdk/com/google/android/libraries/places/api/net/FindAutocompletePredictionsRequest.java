// Stand-in for Google's Places autocomplete request, which can't reach its service from here: what
// PlacesClient sends to the backend stand-in.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

import java.util.List;

/**
 * Holds only query, country, session token and types filter, with no getters; the library's
 * request also takes location bias, restriction, origin and several countries.
 */
public final class FindAutocompletePredictionsRequest {
    final String query;
    final String country;
    final AutocompleteSessionToken sessionToken;
    final List<String> typesFilter;

    private FindAutocompletePredictionsRequest(Builder builder) {
        query = builder.query;
        country = builder.country;
        sessionToken = builder.sessionToken;
        typesFilter = builder.typesFilter;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String query = "";
        private String country;
        private AutocompleteSessionToken sessionToken;
        private List<String> typesFilter;

        private Builder() {
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken token) {
            sessionToken = token;
            return this;
        }

        public Builder setTypesFilter(List<String> types) {
            typesFilter = types;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(this);
        }
    }
}
