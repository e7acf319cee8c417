// Small replacement for Tenor's Android core SDK (GifsResponse), written from the project's callers.
package com.tenor.android.core.response.impl;

import com.tenor.android.core.model.impl.Result;

import java.util.List;

/** One page of GIFs; next is the position to ask for the following page ("" at the end). */
public class GifsResponse {
    private List<Result> results;
    private String next;

    public List<Result> getResults() {
        return results;
    }

    public String getNext() {
        return next;
    }
}
