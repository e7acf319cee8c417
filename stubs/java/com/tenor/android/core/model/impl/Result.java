// Small replacement for Tenor's Android core SDK (Result), written from the project's callers.
package com.tenor.android.core.model.impl;

import com.google.gson.annotations.SerializedName;
import com.tenor.android.core.model.IGif;

import java.util.List;

/** One GIF of a search or trending answer. */
public class Result implements IGif {
    private String id;
    @SerializedName("hasaudio")
    private boolean hasAudio;
    @SerializedName("bg_color")
    private String placeholderColorHex;
    @SerializedName("media")
    private List<MediaCollection> medias;

    @Override
    public String getId() {
        return id;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public String getPlaceholderColorHex() {
        return placeholderColorHex;
    }

    public List<MediaCollection> getMedias() {
        return medias;
    }
}
