// Small replacement for Tenor's Android core SDK (SearchSuggestionResponse), written from the project's callers.
package com.tenor.android.core.response.impl;

import java.util.List;

public class SearchSuggestionResponse {
    private List<String> results;

    public List<String> getResults() {
        return results;
    }
}
