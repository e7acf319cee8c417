// Small replacement for Tenor's Android core SDK (TagsResponse), written from the project's callers.
package com.tenor.android.core.response.impl;

import com.tenor.android.core.model.impl.Tag;

import java.util.List;

public class TagsResponse {
    private List<Tag> tags;

    public List<Tag> getTags() {
        return tags;
    }
}
