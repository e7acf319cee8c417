// Stand-in for Google Mobile Ads' InitializationStatus: the (empty) status the stand-in reports after initialize.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
