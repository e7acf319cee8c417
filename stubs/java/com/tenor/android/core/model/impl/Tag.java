// Small replacement for Tenor's Android core SDK (Tag), written from the project's callers.
package com.tenor.android.core.model.impl;

import com.google.gson.annotations.SerializedName;

/** One tag of the tags answer: its label, search term and image. */
public class Tag {
    private String name;
    @SerializedName("searchterm")
    private String searchTerm;
    private String image;

    /** Tags carry no id of their own; the search term names them. */
    public String getId() {
        return searchTerm;
    }

    public String getName() {
        return name;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public String getImage() {
        return image;
    }
}
