// Stand-in for Google Mobile Ads' MediaContent: part of a native ad, which the stand-in never delivers.
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
