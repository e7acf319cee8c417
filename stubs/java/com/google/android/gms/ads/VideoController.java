// Stand-in for Google Mobile Ads' VideoController: part of a native ad, which the stand-in never delivers.
package com.google.android.gms.ads;

public final class VideoController {
    VideoController() {
    }
}
